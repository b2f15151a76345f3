/*
 * Sets up the shared helpers before any screen runs. LibKit gets a main-thread handler, the
 * vehicle connection is opened and stored in AppRuntime, and the app config's rover-or-boat flag
 * follows the vehicle. A parameter reset on the vehicle is passed on as a ResetParamsEvent on
 * EventBus.
 */
package org.britevel.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.skydroid.tower.basekit.model.ResetParamsEvent;
import com.skydroid.tower.basekit.utils.common.CacheHelper;
import com.skydroid.tower.basekit.utils.common.LibKit;

import core.AppRuntime;
import hw.Vehicle;

import org.greenrobot.eventbus.EventBus;

/** Initialises the app-wide objects that the screens read, and the one vehicle connection. */
public class RoverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LibKit.INSTANCE.init(this, new Handler(Looper.getMainLooper()));
        // This must be stored before any ApiListenerFragment is created, because those fragments
        // read AppRuntime's drone in a field initialiser.
        Vehicle drone = Vehicle.open();
        AppRuntime.getInstance().drone = drone;
        CacheHelper.INSTANCE.getAppConfig().isRoverOrBoatFirmware = drone.roverOrBoat;
        drone.addListener(event -> {
            if (Vehicle.CONNECTED.equals(event)) {
                // Read again on every connection, so the flag matches the vehicle now connected.
                CacheHelper.INSTANCE.getAppConfig().isRoverOrBoatFirmware = drone.roverOrBoat;
            } else if (Vehicle.PARAMETERS_RESET.equals(event)) {
                EventBus.getDefault().post(new ResetParamsEvent(true));
            }
        });
    }
}
