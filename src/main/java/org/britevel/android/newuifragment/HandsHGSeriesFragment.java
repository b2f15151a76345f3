/*
 * Shows the handset's stick mode as a radio group and asks the remote controller for its control
 * mode through KeyManager, with a callback that holds this fragment. setControlModeIndex checks
 * the radio button at a given child position.
 */
package org.britevel.android.newuifragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.skydroid.fly.rover.R;
import com.skydroid.rcsdk.KeyManager;
import com.skydroid.rcsdk.key.RemoteControllerKey;

import app.ui.callbacks.ControlModeCallback;

import org.britevel.android.newuibase.NewUIBaseFragment;

/** The handset's stick mode: USA, JP, USA_R, JP_R, read from the remote controller. */
public class HandsHGSeriesFragment extends NewUIBaseFragment {

    public RadioGroup controlModeGroup;

    @Override
    public View createView() {
        return inflateLayout(R.layout.newui_fragment_hands_hg_series);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controlModeGroup = (RadioGroup) findView(R.id.hands_control_mode_group);
        // The request is sent only after controlModeGroup is found, so a reply can already select
        // a button.
        KeyManager.INSTANCE.get(RemoteControllerKey.INSTANCE.getKeyControlMode(), new ControlModeCallback(this));
    }

    /**
     * index is a child position in the group; if it is past the last child, getChildAt returns
     * null and the cast call fails.
     */
    public void setControlModeIndex(int index) {
        ((RadioButton) controlModeGroup.getChildAt(index)).setChecked(true);
    }
}
