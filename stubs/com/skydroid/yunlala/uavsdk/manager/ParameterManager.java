package com.skydroid.yunlala.uavsdk.manager;

import com.skydroid.yunlala.uavsdk.callback.CompletionCallback;
import com.skydroid.yunlala.uavsdk.common.ParamValue;

import hw.Vehicle;

/** Stand-in for the vehicle SDK's parameter manager: writes one parameter to the vehicle. */
public final class ParameterManager {
    private static final ParameterManager INSTANCE = new ParameterManager();

    public static ParameterManager getInstance() {
        return INSTANCE;
    }

    public void setParameter(ParamValue value, CompletionCallback callback) {
        Vehicle.current().writeParameter(value.msg.getParam_Id(), value.msg.param_value, value.msg.param_type, callback);
    }
}
