package org.britevel.android.activities.base;

/**
 * The same serial link over the H16's socket bridge: the app's endpoint appEndpoint talks to the
 * bridge's endpoint DroneManager.
 */
public abstract class BaseSocketSerialActivity extends BaseSerialPortActivity {

    public String DroneManager;
    public String appEndpoint;

    @Override
    public String portName() {
        return DroneManager;
    }
}
