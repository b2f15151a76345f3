package org.britevel.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.skydroid.fly.rover.R;

/**
 * The app's dialog: a title (red when the tag ends with Title_Color_FF0000), a message, an
 * optional check box, Yes and No (or a single OK when yesOnly). Yes / OK hands the listener the
 * tag it was shown with, its payload and 100 when the box is ticked, 0 when not.
 */
public class BaseDialogFragment extends DialogFragment {

    public interface DialogListener {
        void onDialogYes(BaseDialogFragment dialogFragment, String tag, Object payload, int checkboxChecked);

        void onDialogNo(String tag, boolean isCheckboxChecked);
    }

    public DialogListener listener;
    public Object payload;
    public CheckBox checkBox;

    /** Fills the dialog in and shows it under the tag. */
    public <T extends BaseDialogFragment> T show(FragmentManager fm, String tag, String title, String msg, String checkText,
                                                 boolean cancelable, boolean yesOnly, DialogListener listener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("check", checkText);
        args.putBoolean("yesOnly", yesOnly);
        setArguments(args);
        setCancelable(cancelable);
        this.listener = listener;
        // A result that arrives while the screen is in the background is shown when it returns.
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        fm.executePendingTransactions();
        @SuppressWarnings("unchecked") T self = (T) this;
        return self;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        SpannableString title = new SpannableString(args.getString("title", ""));
        if (getTag() != null && getTag().endsWith("Title_Color_FF0000")) {
            title.setSpan(new ForegroundColorSpan(Color.RED), 0, title.length(), 0);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(args.getString("msg"))
                .setPositiveButton(args.getBoolean("yesOnly") ? R.string.dialog_ok : R.string.dialog_yes, (d, w) -> {
                    if (listener != null) {
                        listener.onDialogYes(this, getTag(), payload, checkBox != null && checkBox.isChecked() ? 100 : 0);
                    }
                });
        if (args.getString("check") != null) {
            checkBox = new CheckBox(requireContext());
            checkBox.setId(R.id.dialog_check_box);
            checkBox.setText(args.getString("check"));
            builder.setView(checkBox);
        }
        if (!args.getBoolean("yesOnly")) {
            builder.setNegativeButton(R.string.dialog_no, (d, w) -> {
                if (listener != null) {
                    listener.onDialogNo(getTag(), checkBox != null && checkBox.isChecked());
                }
            });
        }
        return builder.create();
    }
}
