package org.britevel.android.utils.common;

public final class AppBusinessUtils {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** The packet's check byte: the XOR of all its bytes, header included. */
        public byte checksum(byte[] bytes) {
            byte check = 0;
            for (byte b : bytes) {
                check ^= b;
            }
            return check;
        }
    }
}
