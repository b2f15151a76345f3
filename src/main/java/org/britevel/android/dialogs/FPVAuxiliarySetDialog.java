/*
 * Shows the photo mode and delay choices as two radio groups inside the base dialog and writes
 * each choice straight into CameraSettings.INSTANCE. The groups start on the current values. A
 * choice takes effect as soon as its button is checked, not when OK is pressed, so closing with
 * Back keeps it.
 */
package org.britevel.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import camera.CameraSettings;

import com.skydroid.fly.rover.R;

import org.britevel.android.fragments.video.x30.X30VideoFragment;
import org.britevel.android.fragments.video.x30.enums.DelayTime;
import org.britevel.android.fragments.video.x30.enums.PhotoTakeMode;

/** The auxiliary settings: how a photo is taken and the delay of a delayed one, kept in CameraSettings. */
public class FPVAuxiliarySetDialog extends BaseDialogFragment {

    public static FPVAuxiliarySetDialog show(FragmentActivity activity, X30VideoFragment fragment) {
        // No message, no check box, a single OK and no listener, so OK only closes the dialog.
        return new FPVAuxiliarySetDialog().show(activity.getSupportFragmentManager(), "fpv_auxiliary_set",
                activity.getString(R.string.auxiliary_settings), null, null, true, true, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_fpv_auxiliary_set, null);
        CameraSettings settings = CameraSettings.INSTANCE;
        RadioGroup modes = view.findViewById(R.id.photo_mode_group);
        RadioGroup delays = view.findViewById(R.id.delay_group);
        // The current values are checked before the listeners are set, so this initial check
        // writes nothing back into the settings.
        modes.check(settings.photoTakeMode.viewId);
        delays.check(settings.delayTime.viewId);
        modes.setOnCheckedChangeListener((group, id) -> {
            // Matches the checked view id back to its enum constant. An id that no constant has,
            // such as -1 when the group is cleared, leaves the setting as it was.
            for (PhotoTakeMode mode : PhotoTakeMode.values()) {
                if (mode.viewId == id) {
                    settings.photoTakeMode = mode;
                }
            }
        });
        delays.setOnCheckedChangeListener((group, id) -> {
            for (DelayTime delay : DelayTime.values()) {
                if (delay.viewId == id) {
                    settings.delayTime = delay;
                }
            }
        });
        dialog.setView(view);
        return dialog;
    }
}
