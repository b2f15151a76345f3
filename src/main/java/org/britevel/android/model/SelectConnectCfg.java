package org.britevel.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A connection configuration: how the app reaches the vehicle, and the camera with it. */
public class SelectConnectCfg implements Serializable {
    public final String kind;
    public final String camera;

    public SelectConnectCfg(String kind, String camera) {
        this.kind = kind;
        this.camera = camera;
    }

    /** The connection kinds the app supports. */
    public static List<SelectConnectCfg> getSupportCfg() {
        List<SelectConnectCfg> list = new ArrayList<>();
        for (String kind : new String[]{"Handset UART", "UDP", "TCP", "Bluetooth"}) {
            list.add(new SelectConnectCfg(kind, "X30"));
        }
        return list;
    }
}
