package hw;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Device stand-in: the vehicle's Remote ID and VIO modules. They keep their settings and answer
 * "SET NAME VALUE" and "GET NAME" with "NAME=VALUE" (code 0) a moment later. A test may make a
 * SET answer with an error code (setError) or the modules stay silent.
 */
public final class Modules {
    public static final Modules INSTANCE = new Modules();

    public interface Reply {
        void onReply(int code, String text);
    }

    public final Map<String, String> settings = new LinkedHashMap<>();
    public int setError;
    public boolean silent;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Modules() {
        settings.put("RID_SWITCH", "0");
        settings.put("VIO_ENABLED", "0");
    }

    public void send(String command, Reply reply) {
        String[] f = command.split(" ");
        if (silent || !settings.containsKey(f[1])) {
            return;
        }
        int code = f[0].equals("SET") ? setError : 0;
        if (f[0].equals("SET") && code == 0) {
            settings.put(f[1], f[2]);
        }
        handler.postDelayed(() -> reply.onReply(code, code == 0 ? f[1] + "=" + settings.get(f[1]) : "error " + code),
                Vehicle.ANSWER_DELAY);
    }
}
