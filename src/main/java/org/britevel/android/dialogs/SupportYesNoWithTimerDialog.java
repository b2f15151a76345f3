/*
 * Shows a message with a single OK under the host's child fragment manager and dismisses it from
 * LibKit's handler after 5000 ms. dismissAllowingStateLoss lets the close happen even after the
 * host has saved its state.
 */
package org.britevel.android.dialogs;

import androidx.fragment.app.Fragment;

import com.skydroid.tower.basekit.utils.common.LibKit;

/** A result message that closes itself after SECONDS. */
public class SupportYesNoWithTimerDialog extends BaseDialogFragment {
    public static final int SECONDS = 5;

    public static SupportYesNoWithTimerDialog show(Fragment host, String title, String msg, DialogListener listener) {
        SupportYesNoWithTimerDialog dialog = new SupportYesNoWithTimerDialog()
                .show(host.getChildFragmentManager(), "timer_dialog", title, msg, null, true, true, listener);
        LibKit.INSTANCE.postDelayed(dialog::dismissAllowingStateLoss, SECONDS * 1000L);
        return dialog;
    }
}
