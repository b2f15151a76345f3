package org.britevel.android.fragments.helpers;

import androidx.fragment.app.Fragment;

import core.AppRuntime;
import hw.Vehicle;

import java.util.function.Consumer;

/**
 * A fragment that follows the vehicle connection while it is started: onApiConnected() when it
 * starts and whenever the vehicle connects or disconnects (read drone.isConnected()),
 * onApiDisconnected() when it stops following.
 */
public abstract class ApiListenerFragment extends Fragment {

    public final Vehicle drone = AppRuntime.getInstance().drone;

    public final Consumer<String> vehicleListener = this::onVehicleEvent;

    public abstract void onApiConnected();

    public abstract void onApiDisconnected();

    /** An event from the vehicle, on the main thread. */
    public void onVehicleEvent(String event) {
        if (Vehicle.CONNECTED.equals(event) || Vehicle.DISCONNECTED.equals(event)) {
            onApiConnected();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        drone.addListener(vehicleListener);
        onApiConnected();
    }

    @Override
    public void onStop() {
        super.onStop();
        drone.removeListener(vehicleListener);
        onApiDisconnected();
    }
}
