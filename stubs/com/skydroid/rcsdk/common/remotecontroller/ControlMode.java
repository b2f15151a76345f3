package com.skydroid.rcsdk.common.remotecontroller;

/** Stand-in for the remote-controller SDK: the stick modes. */
public enum ControlMode {
    USA, JP, USA_R, JP_R
}
