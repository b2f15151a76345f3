package com.skydroid.yunlala.uavsdk.common;

import com.skydroid.MAVLink.common.msg_param_value;

/** Stand-in for the vehicle SDK's parameter value, wrapping the MAVLink message. */
public class ParamValue {
    public final msg_param_value msg;

    public ParamValue(msg_param_value msg) {
        this.msg = msg;
    }
}
