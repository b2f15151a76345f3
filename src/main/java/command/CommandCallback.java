package command;

/** The answer to a command sent to one of the vehicle's modules, on the main thread. */
public abstract class CommandCallback {
    public abstract void onCmdSuccess(String response);

    public abstract void onCmdError(int executionError, String response);

    public abstract void onCmdTimeout(String response);
}
