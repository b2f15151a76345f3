/*
 * Confirming the dialog shares the log entry's file through FileShare and then refreshes the
 * fragment's log list, passing true each time; declining does nothing.
 */
package app.ui.callbacks;

import androidx.fragment.app.FragmentActivity;

import com.o3dr.services.android.lib.drone.property.DALogEntry;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.newuifragment.NewuiVSLogDownloadFragment;

import share.FileShare;

public final class LogShareDialogListener implements BaseDialogFragment.DialogListener {
    public final DALogEntry logEntry;
    public final FragmentActivity activity;
    public final NewuiVSLogDownloadFragment fragment;

    @Override
    public final void onDialogYes(BaseDialogFragment dialogFragment, String tag, Object payload, int checkboxChecked) {
        // The share call comes before the refresh, so the list is reloaded only after sharing has
        // been started for the entry captured at construction.
        FileShare.shareFile(activity, logEntry.c());
        fragment.refreshLogList(true);
    }

    @Override
    public void onDialogNo(String tag, boolean isCheckboxChecked) {
    }

    public LogShareDialogListener(FragmentActivity fragmentActivity, DALogEntry logEntry, NewuiVSLogDownloadFragment fragment) {
        this.activity = fragmentActivity;
        this.logEntry = logEntry;
        this.fragment = fragment;
    }
}
