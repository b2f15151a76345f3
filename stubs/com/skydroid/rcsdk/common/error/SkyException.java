package com.skydroid.rcsdk.common.error;

/** Stand-in for the remote-controller SDK's error. */
public class SkyException extends Exception {
    public SkyException(String message) {
        super(message);
    }
}
