package org.britevel.android.model;

/** The app's current connection configuration: none until one is chosen. */
public final class AppConnectCfg {
    public static final AppConnectCfg INSTANCE = new AppConnectCfg();

    public SelectConnectCfg current;

    /** Whether cfg is the current configuration, the camera aside. */
    public boolean equalsIgnoreCamera(SelectConnectCfg cfg) {
        return current != null && cfg != null && current.kind.equals(cfg.kind);
    }
}
