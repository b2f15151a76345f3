package org.britevel.android.activities;

import org.britevel.android.activities.base.BackUpBaseSelectDevicesActivity;
import org.britevel.android.fragments.devices.BaseDevicesFragment;

/** The connection selection screen: one page per supported configuration. */
public class SelectDevicesActivity extends BackUpBaseSelectDevicesActivity {

    @Override
    public BaseDevicesFragment createFragment() {
        return new BaseDevicesFragment();
    }
}
