package com.skydroid.tower.basekit.utils.common;

import android.content.Context;
import android.os.Handler;

/** Stand-in for the maker's basekit: the application context and the main-thread handler. */
public final class LibKit {
    public static final LibKit INSTANCE = new LibKit();
    private Context context;
    private Handler handler;

    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
