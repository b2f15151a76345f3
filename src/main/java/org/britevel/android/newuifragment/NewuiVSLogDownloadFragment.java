/*
 * Lists the drone's log entries and marks those whose local file exists. Tapping a row asks
 * whether to download that log, with a share-when-downloaded checkbox, and passes the entry to a
 * listener. The fragment is registered on EventBus while its view exists. Each DALogEntry posted
 * to it refreshes the list and, when the entry's e flag is set, asks whether to share that log.
 */
package org.britevel.android.newuifragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.o3dr.services.android.lib.drone.property.DALogEntry;
import com.skydroid.fly.rover.R;

import app.ui.callbacks.AccountOrLogDialogListener;
import app.ui.callbacks.LogShareDialogListener;

import core.AppRuntime;
import core.ParamRequester;

import java.io.File;

import org.britevel.android.newuibase.NewUIBaseFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The vehicle's logs: tap one to download it, and share it once downloaded when asked to. */
public class NewuiVSLogDownloadFragment extends NewUIBaseFragment {

    /**
     * Reuses the frame-class row layout, whose item_name text is filled in convert.
     */
    public final BaseQuickAdapter<DALogEntry, BaseViewHolder> logAdapter =
            new BaseQuickAdapter<DALogEntry, BaseViewHolder>(R.layout.item_vs_frame_class) {
                @Override
                protected void convert(BaseViewHolder holder, DALogEntry entry) {
                    // The string is chosen by whether c() is non-null, and the entry's id and size
                    // fill its format arguments.
                    holder.setText(R.id.item_name, getString(entry.c() != null ? R.string.log_row_downloaded : R.string.log_row,
                            entry.id, entry.size));
                }
            };

    @Override
    public View createView() {
        return inflateLayout(R.layout.newui_fragment_log_download);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = (RecyclerView) findView(R.id.log_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(logAdapter);
        // The entry is looked up by position when the row is tapped and handed to the listener
        // with index 1; the HuaCe page uses the same listener class with 0.
        logAdapter.setOnItemClickListener((adapter, v, position) -> new NewuiSupportYesNoDialog().show(
                getParentFragmentManager(), "log_download_dialog_tag", getString(R.string.log_download),
                getString(R.string.log_download_question, logAdapter.getItem(position).id), getString(R.string.share_when_downloaded),
                true, false, new AccountOrLogDialogListener(logAdapter.getItem(position), 1)));
        refreshLogList(true);
        // Registration comes after the list is ready and is undone in onDestroyView, so events
        // only arrive while the view and adapter are in use.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** Lists the vehicle's logs again, each marked downloaded when its file is there. */
    public void refreshLogList(boolean reload) {
        java.util.List<DALogEntry> entries = AppRuntime.getInstance().drone.getLogEntries();
        for (DALogEntry entry : entries) {
            File file = ParamRequester.logFile(entry.id);
            // filePath is recomputed on every refresh, so a log whose file has been deleted loses
            // its path.
            entry.filePath = file.exists() ? file.getPath() : null;
        }
        // Replaces the adapter's data with this list instance and redraws every row.
        logAdapter.setNewInstance(entries);
    }

    /** A log finished downloading. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogDownloaded(DALogEntry entry) {
        // The list is refreshed before the share question, so the finished log is already shown
        // with its new state.
        refreshLogList(true);
        // Only an entry whose e flag is set gets the share question.
        if (entry.e) {
            NewuiSupportYesNoDialog.showDialog(getParentFragmentManager(), "log_share_dialog_tag", getString(R.string.log_download),
                    getString(R.string.log_share_question, entry.id), true, false,
                    new LogShareDialogListener(requireActivity(), entry, this));
        }
    }
}
