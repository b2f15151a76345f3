package org.britevel.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.skydroid.tower.basekit.utils.common.LibKit;

/** Initialises the app-wide objects that the screens read. */
public class RoverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LibKit.INSTANCE.init(this, new Handler(Looper.getMainLooper()));
    }
}
