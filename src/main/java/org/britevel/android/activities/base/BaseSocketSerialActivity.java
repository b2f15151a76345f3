package org.britevel.android.activities.base;

/**
 * The same serial link over the H16's socket bridge: the app's endpoint appEndpoint talks to the
 * bridge's endpoint bridgeEndpoint.
 */
public abstract class BaseSocketSerialActivity extends BaseSerialPortActivity {

    public String bridgeEndpoint;
    public String appEndpoint;

    @Override
    public String portName() {
        return bridgeEndpoint;
    }
}
