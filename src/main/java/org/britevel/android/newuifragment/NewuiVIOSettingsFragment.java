/*
 * Reads VIO_ENABLED from the module when the view is created and sets the switch from the reply.
 * The apply button shows a loading dialog, then sends the switch's current state with a callback
 * that holds this fragment.
 */
package org.britevel.android.newuifragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.skydroid.fly.rover.R;

import app.ui.callbacks.VioSettingsCallback;

import command.CommandCallback;
import command.CommandSender;

import org.britevel.android.newuibase.NewUIBaseFragment;

import ui.LoadingDialog;

/** The VIO module's setting (VIO on or off): read from the module, applied to it. */
public class NewuiVIOSettingsFragment extends NewUIBaseFragment {

    public CompoundButton vioEnabled;

    @Override
    public View createView() {
        return inflateLayout(R.layout.newui_fragment_vio_settings);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vioEnabled = (CompoundButton) findView(R.id.vio_enabled_switch);
        findView(R.id.vio_apply_btn).setOnClickListener(v -> {
            LoadingDialog.show(requireActivity());
            // Sends 1 or 0, matching the "=1" test that refreshViews uses on the reply.
            CommandSender.send("SET VIO_ENABLED " + (vioEnabled.isChecked() ? 1 : 0), new VioSettingsCallback(this));
        });
        // Runs after vioEnabled is found, because the reply writes to it.
        refreshViews();
    }

    /** Shows the settings as the module has them. */
    public void refreshViews() {
        CommandSender.send("GET VIO_ENABLED", new CommandCallback() {
            @Override
            public void onCmdSuccess(String response) {
                // Only a reply ending in "=1" checks the switch; for example, "VIO_ENABLED=0" or
                // any other text unchecks it.
                vioEnabled.setChecked(response.endsWith("=1"));
            }

            // Errors and timeouts leave the switch as it was.
            @Override
            public void onCmdError(int executionError, String response) {
            }

            @Override
            public void onCmdTimeout(String response) {
            }
        });
    }
}
