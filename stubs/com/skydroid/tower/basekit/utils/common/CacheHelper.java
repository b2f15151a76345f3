package com.skydroid.tower.basekit.utils.common;

/** Stand-in for the maker's basekit cache: the app's configuration and the reset step. */
public final class CacheHelper {
    public static final CacheHelper INSTANCE = new CacheHelper();
    private final AppConfig appConfig = new AppConfig();
    private int resetDefaultStep;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public int getResetDefaultStep() {
        return resetDefaultStep;
    }

    public void setResetDefaultStep(int step) {
        resetDefaultStep = step;
    }

    public static final class AppConfig {
        public boolean isRoverOrBoatFirmware = true;
    }
}
