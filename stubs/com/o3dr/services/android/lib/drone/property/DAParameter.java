package com.o3dr.services.android.lib.drone.property;

/** Stand-in for the vehicle library's parameter: name, value and MAVLink type. */
public class DAParameter {
    public final String name;
    public double value;
    public final int type;

    public DAParameter(String name, double value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
