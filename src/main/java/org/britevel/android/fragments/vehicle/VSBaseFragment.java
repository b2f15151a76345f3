/*
 * Gives each vehicle settings page its layout, a parameter feed and a way to write parameters.
 * Subclasses supply the layout id and bind their views in initFragmentView, which onCreateView
 * calls. onAttributesUpdated runs once on start if the vehicle already holds parameters, and again
 * on each PARAMETERS_RECEIVED while the page is started. setParameters sends each parameter
 * through ParameterManager and counts the unanswered writes for isBusy.
 */
package org.britevel.android.fragments.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.o3dr.services.android.lib.drone.property.DAParameter;
import com.o3dr.services.android.lib.drone.property.DAParameters;
import com.skydroid.MAVLink.common.msg_param_value;
import com.skydroid.fly.rover.R;
import com.skydroid.tower.basekit.utils.common.ToastShow;
import com.skydroid.yunlala.uavsdk.common.ParamValue;
import com.skydroid.yunlala.uavsdk.manager.ParameterManager;

import java.util.List;

import org.britevel.android.fragments.helpers.ApiListenerFragment;

import hw.Vehicle;

/**
 * A page of the vehicle settings drawer: its layout, the vehicle's parameters while started
 * (onAttributesUpdated, also once on start when they are already there) and writing them.
 */
public abstract class VSBaseFragment extends ApiListenerFragment {

    public Context appContext;
    private int pendingWrites;

    public abstract int getLayoutId();

    public abstract void initFragmentView(View view);

    /** The vehicle's parameters changed (or arrived). */
    public abstract void onAttributesUpdated(String attributeEvent, Intent intent);

    public int getMenuId() {
        return 0;
    }

    public int getPageType() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the application context, which stays valid after this page detaches from its
        // activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        initFragmentView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without this, parameters that arrived before the page started would never reach it,
        // because the listener added in super.onStart only sees later events.
        if (!((DAParameters) drone.getAttribute(Vehicle.PARAMETERS)).isEmpty()) {
            onAttributesUpdated(Vehicle.PARAMETERS_RECEIVED, new Intent(Vehicle.PARAMETERS_RECEIVED));
        }
    }

    @Override
    public void onApiConnected() {
    }

    @Override
    public void onApiDisconnected() {
    }

    @Override
    public void onVehicleEvent(String event) {
        super.onVehicleEvent(event);
        // super handles connect and disconnect, and only a parameter arrival is passed on, wrapped
        // in an Intent whose action is the event name.
        if (Vehicle.PARAMETERS_RECEIVED.equals(event)) {
            onAttributesUpdated(event, new Intent(event));
        }
    }

    /** Toasts and returns true when the vehicle is not connected. */
    public boolean checkDroneDisconnected() {
        if (!drone.isConnected()) {
            ToastShow.INSTANCE.showMsg(R.string.message_tip_connect_drone_before_proceeding);
            return true;
        }
        return false;
    }

    public void onParametersNotLoaded() {
        ToastShow.INSTANCE.showMsg(R.string.message_tip_parameters_not_loaded);
    }

    public void showInvalidTip() {
        ToastShow.INSTANCE.showMsg(R.string.message_tip_invalid_value);
    }

    /** True while a write of setParameters is unanswered. */
    public boolean isBusy() {
        return pendingWrites > 0;
    }

    /** Writes each parameter to the vehicle; false when it is not connected. */
    public boolean setParameters(List<DAParameter> parameters, Object tag) {
        // Nothing is sent or counted while the vehicle is disconnected.
        if (!drone.isConnected()) {
            return false;
        }
        for (DAParameter parameter : parameters) {
            msg_param_value msg = new msg_param_value();
            msg.param_index = -1;
            msg.param_type = parameter.type;
            msg.setParam_Id(parameter.name);
            // The value is narrowed to float, so a double such as 0.1 is sent as the nearest
            // float.
            msg.param_value = (float) parameter.value;
            // Counting before the call keeps an answer that returns at once from taking the count
            // below zero. Every answer decrements the count, error or not. Example: three
            // parameters raise it to 3, and isBusy stays true until the third answer arrives.
            pendingWrites++;
            ParameterManager.getInstance().setParameter(new ParamValue(msg), error -> pendingWrites--);
        }
        // An empty list sends nothing and still returns true.
        return true;
    }
}
