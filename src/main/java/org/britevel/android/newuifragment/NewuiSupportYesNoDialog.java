/*
 * Two static helpers, each creating a new dialog and calling the inherited show with null in the
 * fifth argument, where the log page passes a checkbox label.
 */
package org.britevel.android.newuifragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.britevel.android.dialogs.SupportYesNoDialog;

/** The new UI's Yes/No dialog; the body is SupportYesNoDialog's. */
public class NewuiSupportYesNoDialog extends SupportYesNoDialog {

    public static NewuiSupportYesNoDialog show(FragmentActivity activity, String tag, String title, String msg,
                                               Boolean cancelable, DialogListener listener) {
        // A null cancelable counts as false, and the dialog is never yes-only.
        return new NewuiSupportYesNoDialog().show(activity.getSupportFragmentManager(), tag, title, msg, null,
                Boolean.TRUE.equals(cancelable), false, listener);
    }

    public static NewuiSupportYesNoDialog showDialog(FragmentManager fm, String tag, String title, String msg,
                                                     boolean cancelable, boolean yesOnly, DialogListener listener) {
        // Takes the fragment manager directly and exposes the yes-only flag.
        return new NewuiSupportYesNoDialog().show(fm, tag, title, msg, null, cancelable, yesOnly, listener);
    }
}
