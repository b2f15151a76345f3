package hw;

import android.os.Handler;
import android.os.Looper;

import com.o3dr.services.android.lib.drone.property.DAHome;
import com.o3dr.services.android.lib.drone.property.DALogEntry;
import com.o3dr.services.android.lib.drone.property.DAParameter;
import com.o3dr.services.android.lib.drone.property.DAParameters;
import com.skydroid.yunlala.uavsdk.callback.CompletionCallback;
import com.skydroid.yunlala.uavsdk.common.error.SkyError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Device stand-in: the vehicle at the other end of the link. It keeps a parameter table seeded
 * from vehicle-params.txt, its home, its logs (vehicle-logs.txt), its firmware version and type
 * and its connected, armed and log-flashing state, which a test may set. It answers over the main thread a moment later, as a
 * link would; with silent set it sends no answers, parameter lists or reset reports.
 */
public final class Vehicle {
    public static final String CONNECTED = "com.o3dr.services.android.lib.attribute.event.STATE_CONNECTED";
    public static final String DISCONNECTED = "com.o3dr.services.android.lib.attribute.event.STATE_DISCONNECTED";
    public static final String PARAMETERS_RECEIVED = "com.o3dr.services.android.lib.attribute.event.PARAMETERS_RECEIVED";
    public static final String PARAMETERS_RESET = "com.o3dr.services.android.lib.attribute.event.PARAMETERS_RESET";
    public static final String PARAMETERS = "com.o3dr.services.android.lib.attribute.PARAMETERS";
    public static final String HOME = "com.o3dr.services.android.lib.attribute.HOME";
    public static final long ANSWER_DELAY = 50;
    public static final long RESET_DELAY = 500;

    private static Vehicle current;

    public boolean connected = true;
    public boolean armed;
    public boolean logFlashing;
    public boolean roverOrBoat = true;
    public int[] firmware = {2, 2, 3};
    public boolean silent;
    public boolean commandsFail;
    public int reboots;
    /** Every parameter write that landed, "NAME=value", in order. */
    public final List<String> writes = new ArrayList<>();
    public final Map<String, DAParameter> table = new LinkedHashMap<>();
    /** The home position: latitude, longitude. */
    public double[] home = {22.5, 113.9};
    /** The logs on the vehicle, by id, seeded from vehicle-logs.txt. */
    public final Map<Integer, byte[]> logs = new LinkedHashMap<>();
    private boolean parametersSent;
    private final List<Consumer<String>> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Vehicle() {
        loadDefaults();
        for (String line : readData(Vehicle.class, "vehicle-logs.txt")) {
            String[] f = line.split(" ", 2);
            logs.put(Integer.parseInt(f[0]), f[1].getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The lines of a stand-in's data file beside its class, without blanks and # comments. */
    public static List<String> readData(Class<?> owner, String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                owner.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return lines;
    }

    /** A new vehicle on the link, the one that the SDK's managers talk to. */
    public static Vehicle open() {
        current = new Vehicle();
        return current;
    }

    public static Vehicle current() {
        return current;
    }

    private void loadDefaults() {
        for (String line : readData(Vehicle.class, "vehicle-params.txt")) {
            String[] f = line.split("\\s+");
            table.put(f[0], new DAParameter(f[0], Double.parseDouble(f[1]), Integer.parseInt(f[2])));
        }
    }

    public void addListener(Consumer<String> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<String> listener) {
        listeners.remove(listener);
    }

    private void fire(String event) {
        for (Consumer<String> listener : listeners) {
            listener.accept(event);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isArmed() {
        return armed;
    }

    public boolean isLogFlashing() {
        return logFlashing;
    }

    public void connect() {
        connected = true;
        fire(CONNECTED);
    }

    public void disconnect() {
        connected = false;
        parametersSent = false;
        fire(DISCONNECTED);
    }

    public void reboot() {
        reboots++;
    }

    /** The home position, or the parameters as last sent to the app: empty until it has asked for them. */
    public Object getAttribute(String type) {
        if (HOME.equals(type)) {
            return new DAHome(home[0], home[1]);
        }
        List<DAParameter> copy = new ArrayList<>();
        if (PARAMETERS.equals(type) && parametersSent) {
            for (DAParameter p : table.values()) {
                copy.add(new DAParameter(p.name, p.value, p.type));
            }
        }
        return new DAParameters(copy);
    }

    public void requestParameters() {
        if (connected && !silent) {
            handler.postDelayed(() -> {
                parametersSent = true;
                fire(PARAMETERS_RECEIVED);
            }, ANSWER_DELAY);
        }
    }

    public void writeParameter(String name, double value, int type, CompletionCallback callback) {
        if (!connected) {
            handler.post(() -> callback.onResult(new SkyError("not connected")));
            return;
        }
        table.put(name, new DAParameter(name, value, type));
        writes.add(name + "=" + (float) value);
        if ("FRAM_ERAS_EN".equals(name) && value == 1 && reportsReset()) {
            handler.postDelayed(() -> resetToDefaults(true), RESET_DELAY);
        }
        handler.postDelayed(() -> {
            callback.onResult(null);
            if (parametersSent) {
                fire(PARAMETERS_RECEIVED);
            }
        }, ANSWER_DELAY);
    }

    /** Firmware from 2.2.3 (rover, boat) or 2.4.0 (others) reports the end of a reset. */
    public boolean reportsReset() {
        return Arrays.compare(firmware, roverOrBoat ? new int[]{2, 2, 3} : new int[]{2, 4, 0}) >= 0;
    }

    private void resetToDefaults(boolean report) {
        table.clear();
        loadDefaults();
        if (report && !silent) {
            fire(PARAMETERS_RESET);
        }
    }

    public List<DALogEntry> getLogEntries() {
        List<DALogEntry> entries = new ArrayList<>();
        for (Map.Entry<Integer, byte[]> log : logs.entrySet()) {
            entries.add(new DALogEntry(log.getKey(), log.getValue().length));
        }
        return entries;
    }

    /** Sends the log's bytes a moment later. */
    public void readLog(int id, Consumer<byte[]> answer) {
        if (connected && !silent) {
            handler.postDelayed(() -> answer.accept(logs.get(id).clone()), ANSWER_DELAY);
        }
    }

    /** Save (1) or reset to defaults (2); the answer is (result, ack), 1 for done. */
    public void sendParamCommand(int command, BiConsumer<Integer, Integer> answer) {
        if (silent) {
            return;
        }
        handler.postDelayed(() -> {
            int ok = commandsFail ? 0 : 1;
            if (command == 2 && ok == 1) {
                resetToDefaults(false);
            }
            answer.accept(ok, ok);
        }, ANSWER_DELAY);
    }
}
