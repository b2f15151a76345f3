package packet;

import com.skydroid.tower.basekit.utils.common.String2ByteArrayUtils;

import org.britevel.android.utils.common.AppBusinessUtils;

public final class PacketHelper {

    /** Appends the check byte, in hex, computed over the packet's bytes so far. */
    public static void finishPacket(StringBuilder sb, String expression, AppBusinessUtils.Companion utils,
                                    String2ByteArrayUtils hex) {
        sb.append(hex.byte2Hex(utils.checksum(hex.hexStr2Bytes(sb.toString()))));
    }
}
