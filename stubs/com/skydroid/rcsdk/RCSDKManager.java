package com.skydroid.rcsdk;

import com.skydroid.rcsdk.common.DeviceType;
import com.skydroid.rcsdk.common.remotecontroller.ControlMode;

/**
 * Stand-in for the remote controller (a device) and its SDK: a device type, 16 channel values and
 * a stick mode, which a test may set; with failReads set, reads fail.
 */
public final class RCSDKManager {
    public static final RCSDKManager INSTANCE = new RCSDKManager();

    public DeviceType deviceType = DeviceType.H12;
    public final int[] channels = {1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500};
    public ControlMode controlMode = ControlMode.USA;
    public boolean failReads;

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /** The sticks and switches moved: new channel values, which the listeners hear. */
    public void setChannels(int... values) {
        int[] old = channels.clone();
        System.arraycopy(values, 0, channels, 0, values.length);
        KeyManager.INSTANCE.changed(old, channels.clone());
    }
}
