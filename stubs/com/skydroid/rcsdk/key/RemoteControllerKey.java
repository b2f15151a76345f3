package com.skydroid.rcsdk.key;

import com.skydroid.rcsdk.common.remotecontroller.ControlMode;

/** Stand-in for the remote-controller SDK's keys: the channels, the H16's channels, the stick mode. */
public final class RemoteControllerKey {
    public static final RemoteControllerKey INSTANCE = new RemoteControllerKey();

    /** A value of the remote controller. */
    public static final class Key<T> {
        public final String name;

        Key(String name) {
            this.name = name;
        }
    }

    private final Key<int[]> channels = new Key<>("channels");
    private final Key<int[]> h16Channels = new Key<>("h16Channels");
    private final Key<ControlMode> controlMode = new Key<>("controlMode");

    public Key<int[]> getKeyChannels() {
        return channels;
    }

    public Key<int[]> getKeyH16Channels() {
        return h16Channels;
    }

    public Key<ControlMode> getKeyControlMode() {
        return controlMode;
    }
}
