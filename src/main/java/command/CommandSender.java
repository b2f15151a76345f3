/*
 * Sends one command through Modules, and only the first of the reply and the time-out reaches the
 * callback, on LibKit's handler.
 */
package command;

import android.os.Handler;

import com.skydroid.tower.basekit.utils.common.LibKit;

import hw.Modules;

/** Sends a command to the vehicle's modules: the reply, its error, or a time-out after TIMEOUT_MILLIS. */
public final class CommandSender {
    public static final long TIMEOUT_MILLIS = 3000;

    public static void send(String command, CommandCallback callback) {
        Handler handler = LibKit.INSTANCE.getHandler();
        // The time-out and the reply share this flag and run on the same handler, so whichever
        // runs first sets it and the other is ignored. Example: a reply at 3.5 s comes after the 3
        // s time-out has fired, and it is dropped.
        boolean[] answered = {false};
        Runnable timeout = () -> {
            answered[0] = true;
            callback.onCmdTimeout(command);
        };
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
        Modules.INSTANCE.send(command, (code, text) -> handler.post(() -> {
            if (answered[0]) {
                return;
            }
            answered[0] = true;
            handler.removeCallbacks(timeout);
            // Code 0 counts as success, and any other code goes to onCmdError with the text.
            if (code == 0) {
                callback.onCmdSuccess(text);
            } else {
                callback.onCmdError(code, text);
            }
        }));
    }
}
