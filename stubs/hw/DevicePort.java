package hw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Device stand-in: the handset's internal UART (H12) and the H16's socket bridge, by port or
 * endpoint name. It keeps the bytes the app wrote, in order, and hands the app the bytes that a
 * caller (a test, the start runner) gives it. It makes up no replies.
 */
public final class DevicePort {
    private static final Map<String, DevicePort> PORTS = new HashMap<>();

    public final String name;
    public final List<byte[]> written = new ArrayList<>();
    private Consumer<byte[]> reader;

    private DevicePort(String name) {
        this.name = name;
    }

    public static synchronized DevicePort get(String name) {
        return PORTS.computeIfAbsent(name, DevicePort::new);
    }

    public static synchronized Map<String, DevicePort> all() {
        return new HashMap<>(PORTS);
    }

    public static DevicePort open(String name, Consumer<byte[]> reader) {
        DevicePort port = get(name);
        port.reader = reader;
        return port;
    }

    public synchronized void write(byte[] bytes) {
        written.add(bytes);
    }

    /** Bytes arriving from the device; dropped while the port is closed. */
    public void receive(byte[] bytes) {
        Consumer<byte[]> r = reader;
        if (r != null) {
            r.accept(bytes);
        }
    }

    public void close() {
        reader = null;
    }
}
