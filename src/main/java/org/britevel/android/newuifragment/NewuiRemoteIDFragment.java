/*
 * Sends SET RID_SWITCH with 1 or 0 each time the switch changes and marks that a restart tip is
 * due. The command's callback receives this fragment, so it can reach showRestartTip and
 * dialogListener, whose Yes reboots the drone.
 */
package org.britevel.android.newuifragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.skydroid.fly.rover.R;

import app.ui.callbacks.RemoteIdSwitchCallback;

import command.CommandSender;

import core.AppRuntime;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.newuibase.NewUIBaseFragment;

/** Switches the vehicle's Remote ID broadcasting on or off; the change takes effect after a restart. */
public class NewuiRemoteIDFragment extends NewUIBaseFragment {

    /**
     * Becomes true at the first change of the switch.
     */
    public boolean showRestartTip;

    /** Yes to the restart question restarts the vehicle. */
    public final BaseDialogFragment.DialogListener dialogListener = new BaseDialogFragment.DialogListener() {
        @Override
        public void onDialogYes(BaseDialogFragment dialogFragment, String tag, Object payload, int checkboxChecked) {
            // Any Yes reboots the drone, whatever the tag, payload or checkbox state.
            AppRuntime.getInstance().drone.reboot();
        }

        @Override
        public void onDialogNo(String tag, boolean isCheckboxChecked) {
        }
    };

    @Override
    public View createView() {
        return inflateLayout(R.layout.newui_fragment_remote_id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CompoundButton) findView(R.id.remote_id_switch)).setOnCheckedChangeListener((button, checked) -> {
            showRestartTip = true;
            CommandSender.send("SET RID_SWITCH " + (checked ? 1 : 0), new RemoteIdSwitchCallback(this));
        });
    }
}
