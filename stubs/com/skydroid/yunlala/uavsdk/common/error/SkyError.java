package com.skydroid.yunlala.uavsdk.common.error;

/** Stand-in for the vehicle SDK's error. */
public class SkyError {
    public final String description;

    public SkyError(String description) {
        this.description = description;
    }
}
