package com.skydroid.yunlala.uavsdk.callback;

import com.skydroid.yunlala.uavsdk.common.error.SkyError;

/** Stand-in for the vehicle SDK's callback: null on success. */
public interface CompletionCallback {
    void onResult(SkyError error);
}
