package com.o3dr.services.android.lib.drone.property;

/** Stand-in for the vehicle library's home position. */
public class DAHome {
    public final double latitude;
    public final double longitude;

    public DAHome(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
