/*
 * Opens the gimbal settings title in the base dialog with a single OK button and no listener, so
 * OK only closes it. The caller decides whether Back or a tap outside may close it too.
 */
package org.britevel.android.dialogs;

import androidx.fragment.app.FragmentActivity;

import com.skydroid.fly.rover.R;

import org.britevel.android.fragments.video.x30.X30VideoFragment;

/** The gimbal settings dialog: its title and a close button. */
public class FPVGimbalSetDialog extends BaseDialogFragment {

    public static FPVGimbalSetDialog show(FragmentActivity activity, boolean cancelable, X30VideoFragment fragment) {
        return new FPVGimbalSetDialog().show(activity.getSupportFragmentManager(), "fpv_gimbal_set",
                activity.getString(R.string.gimbal_settings), null, null, cancelable, true, null);
    }
}
