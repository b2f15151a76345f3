package app.ui.callbacks;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.o3dr.services.android.lib.drone.property.DALogEntry;
import com.skydroid.fly.rover.R;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.newuifragment.NewuiVSLogDownloadFragment;

import share.FileShare;

public final class LogShareDialogListener implements BaseDialogFragment.DialogListener {
    public final DALogEntry logEntry;
    public final FragmentActivity activity;
    public final NewuiVSLogDownloadFragment fragment;

    @Override
    public final void onDialogYes(BaseDialogFragment dialogFragment, String date, Object obj, int temperature) {
        Activity hostActivity = activity;
        DALogEntry entry = this.logEntry;
        NewuiVSLogDownloadFragment logFragment = this.fragment;
        hostActivity.getString(R.string.select_file_to_share);
        FileShare.shareFile(hostActivity, entry.c());
        logFragment.refreshLogList(true);
    }

    @Override
    public void onDialogNo(String date, boolean z) {
    }

    public LogShareDialogListener(FragmentActivity fragmentActivity, DALogEntry logEntry, NewuiVSLogDownloadFragment fragment) {
        this.activity = fragmentActivity;
        this.logEntry = logEntry;
        this.fragment = fragment;
    }
}
