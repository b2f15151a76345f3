package org.britevel.android.model;

import android.content.SharedPreferences;

import com.skydroid.tower.basekit.utils.common.LibKit;

import prefs.AppPrefs;

/** The app's current connection configuration, its kind kept in the app's settings: none until one is chosen. */
public final class AppConnectCfg {
    public static final AppConnectCfg INSTANCE = new AppConnectCfg();
    public static final String KIND = "connect_cfg_kind";

    /** Makes cfg the current configuration. */
    public void setCurrent(SelectConnectCfg cfg) {
        prefs().edit().putString(KIND, cfg.kind).apply();
    }

    /** Whether cfg is the current configuration, the camera aside. */
    public boolean equalsIgnoreCamera(SelectConnectCfg cfg) {
        return cfg != null && cfg.kind.equals(prefs().getString(KIND, null));
    }

    private static SharedPreferences prefs() {
        return new AppPrefs(LibKit.INSTANCE.getContext()).sharedPreferences;
    }
}
