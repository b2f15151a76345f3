/*
 * Answers each read from RCSDKManager's fields, fails it when failReads is set, and passes channel
 * changes to every listener added.
 */
package com.skydroid.rcsdk;

import com.skydroid.rcsdk.common.callback.CompletionCallbackWith;
import com.skydroid.rcsdk.common.callback.KeyListener;
import com.skydroid.rcsdk.common.error.SkyException;
import com.skydroid.rcsdk.key.RemoteControllerKey;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the remote-controller SDK: reads a key's value, and lets listeners hear the channels. */
public final class KeyManager {
    public static final KeyManager INSTANCE = new KeyManager();

    public final List<KeyListener<int[]>> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> void get(RemoteControllerKey.Key<T> key, CompletionCallbackWith<T> callback) {
        RCSDKManager rc = RCSDKManager.INSTANCE;
        if (rc.failReads) {
            callback.onFailure(new SkyException("no answer from the remote controller"));
        } else {
            callback.onSuccess((T) (key == RemoteControllerKey.INSTANCE.getKeyControlMode() ? rc.controlMode : rc.channels.clone()));
        }
    }

    public void listen(RemoteControllerKey.Key<int[]> key, KeyListener<int[]> listener) {
        listeners.add(listener);
    }

    public void cancelListen(KeyListener<int[]> listener) {
        listeners.remove(listener);
    }

    void changed(int[] old, int[] values) {
        for (KeyListener<int[]> listener : listeners) {
            listener.onValueChange(old, values);
        }
    }
}
