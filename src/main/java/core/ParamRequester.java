package core;

import com.skydroid.tower.basekit.model.SaveParamEvent;

import org.greenrobot.eventbus.EventBus;

/** Asks the vehicle for its parameters and sends it the save and reset commands. */
public final class ParamRequester {
    private static final ParamRequester INSTANCE = new ParamRequester();

    public static ParamRequester getInstance() {
        return INSTANCE;
    }

    /** Asks the vehicle for its parameter list. */
    public void requestParamList(boolean force, boolean quiet) {
        AppRuntime.getInstance().drone.requestParameters();
    }

    /** Reads all parameters again. */
    public void refresh(Object tag) {
        AppRuntime.getInstance().drone.requestParameters();
    }

    /**
     * Sends save (1) or reset to defaults (2); the answer comes as a SaveParamEvent with that rf.
     * False when nothing could be sent.
     */
    public boolean sendParamCommand(int rf) {
        if (!AppRuntime.getInstance().drone.isConnected()) {
            return false;
        }
        AppRuntime.getInstance().drone.sendParamCommand(rf,
                (result, ack) -> EventBus.getDefault().post(new SaveParamEvent(rf, result, ack)));
        return true;
    }
}
