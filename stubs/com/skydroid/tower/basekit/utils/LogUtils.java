package com.skydroid.tower.basekit.utils;

import android.util.Log;

/** Stand-in for the maker's basekit log helper: Android's log. */
public final class LogUtils {
    public static final LogUtils INSTANCE = new LogUtils();

    public void test(String msg) {
        Log.d("test", msg);
    }
}
