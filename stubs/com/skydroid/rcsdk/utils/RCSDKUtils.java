package com.skydroid.rcsdk.utils;

import com.skydroid.rcsdk.RCSDKManager;
import com.skydroid.rcsdk.common.DeviceType;

/** Stand-in for the remote-controller SDK's helper: the same device type as RCSDKManager. */
public final class RCSDKUtils {
    public static DeviceType getDeviceType() {
        return RCSDKManager.INSTANCE.getDeviceType();
    }
}
