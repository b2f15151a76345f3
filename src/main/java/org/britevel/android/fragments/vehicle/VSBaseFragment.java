package org.britevel.android.fragments.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.britevel.android.fragments.helpers.ApiListenerFragment;

import hw.Vehicle;

/** A page of the vehicle settings drawer: its layout, and the vehicle's parameter updates while started. */
public abstract class VSBaseFragment extends ApiListenerFragment {

    public abstract int getLayoutId();

    public abstract void initFragmentView(View view);

    /** The vehicle's parameters changed (or arrived). */
    public abstract void onAttributesUpdated(String attributeEvent, Intent intent);

    public int getMenuId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        initFragmentView(view);
        return view;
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
        if (Vehicle.PARAMETERS_RECEIVED.equals(event)) {
            onAttributesUpdated(event, new Intent(event));
        }
    }
}
