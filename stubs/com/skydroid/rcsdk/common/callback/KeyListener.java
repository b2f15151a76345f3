package com.skydroid.rcsdk.common.callback;

/** Stand-in for the remote-controller SDK: hears each change of a key's value. */
public interface KeyListener<T> {
    void onValueChange(T oldValue, T newValue);
}
