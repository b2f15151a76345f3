package com.skydroid.MAVLink.common;

/** Stand-in for the MAVLink PARAM_VALUE message: the fields the app fills in. */
public class msg_param_value {
    public float param_value;
    public int param_index;
    public int param_type;
    private String param_id;

    public void setParam_Id(String id) {
        this.param_id = id;
    }

    public String getParam_Id() {
        return param_id;
    }
}
