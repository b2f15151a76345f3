/*
 * Shows one connection configuration passed in the arguments and, on a button tap, makes it
 * AppConnectCfg's current one. When the arguments also ask for a jump, it starts MainActivity and
 * finishes the selection screen.
 */
package org.britevel.android.fragments.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.skydroid.fly.rover.R;

import org.britevel.android.activities.MainActivity;
import org.britevel.android.activities.base.BackUpBaseSelectDevicesActivity;
import org.britevel.android.model.AppConnectCfg;
import org.britevel.android.model.SelectConnectCfg;

/** A connection configuration's page: its button makes it the app's current one. */
public class BaseDevicesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_devices, container, false);
        // This page needs a SelectConnectCfg under SELECT_CONNECT_CFG, and requireArguments throws
        // when there are no arguments at all.
        SelectConnectCfg cfg = (SelectConnectCfg) requireArguments().getSerializable(BackUpBaseSelectDevicesActivity.SELECT_CONNECT_CFG);
        ((TextView) view.findViewById(R.id.devices_cfg_tv)).setText(getString(R.string.devices_cfg, cfg.kind, cfg.camera));
        view.findViewById(R.id.devices_connect_btn).setOnClickListener(v -> {
            AppConnectCfg.INSTANCE.setCurrent(cfg);
            if (requireArguments().getBoolean(BackUpBaseSelectDevicesActivity.JUMP_NEW_PAGE)) {
                // No fragment extra is set, so MainActivity falls back to VehicleSetFragment, and
                // finishing keeps Back from returning to the selection screen. getBoolean gives
                // false when the flag is absent, and the page then stays.
                startActivity(new Intent(requireContext(), MainActivity.class));
                requireActivity().finish();
            }
        });
        return view;
    }
}
