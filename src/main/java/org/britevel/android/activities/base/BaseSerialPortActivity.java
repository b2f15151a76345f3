package org.britevel.android.activities.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.skydroid.tower.basekit.utils.common.String2ByteArrayUtils;

import hw.DevicePort;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Talks to the handset over its internal UART: sendData writes hex text as bytes, what the port
 * reads reaches onBytesReceived on the main thread.
 */
public abstract class BaseSerialPortActivity extends FragmentActivity {

    public static final String SERIAL_PORT = "/dev/ttyHS1";

    public Handler handler = new Handler(Looper.getMainLooper());
    public DevicePort port;

    public final Function1<String, Unit> sendData = hex -> {
        if (port != null) {
            port.write(String2ByteArrayUtils.INSTANCE.hexStr2Bytes(hex));
        }
        return Unit.INSTANCE;
    };

    /** The name of the port to open. */
    public String portName() {
        return SERIAL_PORT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        port = DevicePort.open(portName(), bytes -> handler.post(() -> onBytesReceived(bytes)));
        scheduleDelayedRead();
    }

    /** Called once the port is open. */
    public void scheduleDelayedRead() {
    }

    public abstract void onBytesReceived(byte[] bytes);

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        port.close();
        port = null;
    }
}
