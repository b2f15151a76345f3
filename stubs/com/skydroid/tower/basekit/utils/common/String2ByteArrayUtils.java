package com.skydroid.tower.basekit.utils.common;

/** Stand-in for the maker's basekit hex helpers: bytes to upper-case hex text and back. */
public final class String2ByteArrayUtils {
    public static final String2ByteArrayUtils INSTANCE = new String2ByteArrayUtils();

    public String byte2Hex(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    public String bytes2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(byte2Hex(b));
        }
        return sb.toString();
    }

    public byte[] hexStr2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
