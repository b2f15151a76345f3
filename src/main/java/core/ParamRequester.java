package core;

import com.o3dr.services.android.lib.drone.property.DALogEntry;
import com.skydroid.tower.basekit.model.SaveParamEvent;
import com.skydroid.tower.basekit.utils.LogUtils;
import com.skydroid.tower.basekit.utils.common.LibKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Where the log with this id is kept once downloaded. */
    public static File logFile(int id) {
        return new File(new File(LibKit.INSTANCE.getContext().getFilesDir(), "logs"), "log_" + id + ".bin");
    }

    /** Downloads the log into the app's storage, then posts the entry (c() now its file) on EventBus. */
    public void requestLogEntry(DALogEntry entry) {
        AppRuntime.getInstance().drone.readLog(entry.id, bytes -> {
            File file = logFile(entry.id);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                LogUtils.INSTANCE.test("log " + entry.id + " not saved: " + e);
                return;
            }
            entry.filePath = file.getPath();
            EventBus.getDefault().post(entry);
        });
    }
}
