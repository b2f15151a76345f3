package com.skydroid.rcsdk.common;

/** Stand-in for the remote-controller SDK's device types. */
public enum DeviceType {
    G12, H12, H12Pro, H16
}
