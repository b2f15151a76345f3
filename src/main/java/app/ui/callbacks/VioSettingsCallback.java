/*
 * Ends a VIO settings command. Whichever of success, error or timeout arrives, it logs the
 * response, dismisses the loading dialog and refreshes the fragment's views. It then shows a toast
 * naming the outcome.
 */
package app.ui.callbacks;

import com.skydroid.tower.basekit.utils.LogUtils;
import com.skydroid.tower.basekit.utils.common.ToastShow;
import com.skydroid.userlib.R;

import command.CommandCallback;

import org.britevel.android.newuifragment.NewuiVIOSettingsFragment;

import ui.LoadingDialog;

public final class VioSettingsCallback extends CommandCallback {
    public final NewuiVIOSettingsFragment fragment;

    @Override
    public void onCmdSuccess(String response) {
        LogUtils.INSTANCE.test("cxc-NewuiVIOSettingsFragment-setParams-onCmdSuccess-msg= " + response);
        // The dialog is dismissed before refreshViews on every path, so the wait indicator closes
        // even when the command fails or times out.
        LoadingDialog.dismiss();
        this.fragment.refreshViews();
        ToastShow.INSTANCE.showMsg(R.string.message_tip_operation_succeed);
    }

    public VioSettingsCallback(NewuiVIOSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCmdError(int executionError, String msg) {
        LogUtils.INSTANCE.test("cxc-NewuiVIOSettingsFragment-setParams-onCmdError-msg= " + msg + " executionError= " + executionError);
        LoadingDialog.dismiss();
        this.fragment.refreshViews();
        ToastShow.INSTANCE.showMsg(R.string.message_tip_operation_failed);
    }

    @Override
    public void onCmdTimeout(String response) {
        LogUtils.INSTANCE.test("cxc-NewuiVIOSettingsFragment-setParams-onCmdTimeout-msg= " + response);
        LoadingDialog.dismiss();
        this.fragment.refreshViews();
        // A timeout reuses the not-connected message rather than the failure message used for
        // errors.
        ToastShow.INSTANCE.showMsg(R.string.app_public_file_not_connect);
    }
}
