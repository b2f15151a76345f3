package org.britevel.android.dialogs;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Yes/No questions and messages. */
public class SupportYesNoDialog extends BaseDialogFragment {

    /** A Yes/No question that can be cancelled. */
    public static SupportYesNoDialog showConfirm(FragmentActivity activity, String tag, String title, String msg,
                                                 DialogListener listener) {
        return new SupportYesNoDialog().show(activity.getSupportFragmentManager(), tag, title, msg, null, true, false, listener);
    }

    /** A message; cancelable: Back and a tap outside close it; yesOnly: a single OK button. */
    public static SupportYesNoDialog showMessage(FragmentManager fm, String tag, String title, String msg,
                                                 boolean cancelable, boolean yesOnly, DialogListener listener) {
        return new SupportYesNoDialog().show(fm, tag, title, msg, null, cancelable, yesOnly, listener);
    }
}
