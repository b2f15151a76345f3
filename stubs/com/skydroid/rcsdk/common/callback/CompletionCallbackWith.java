package com.skydroid.rcsdk.common.callback;

import com.skydroid.rcsdk.common.error.SkyException;

/** Stand-in for the remote-controller SDK: the result of one read. */
public interface CompletionCallbackWith<T> {
    void onSuccess(T value);

    void onFailure(SkyException e);
}
