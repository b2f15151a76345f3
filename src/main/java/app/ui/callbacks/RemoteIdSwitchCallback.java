/*
 * Reports the result of a command sent from the Remote ID screen. Timeout and error each show one
 * toast. Success logs, may show a restart notice dialog, and then shows a success toast.
 */
package app.ui.callbacks;

import com.skydroid.fly.rover.R;
import com.skydroid.tower.basekit.utils.LogUtils;
import com.skydroid.tower.basekit.utils.common.ToastShow;

import command.CommandCallback;

import org.britevel.android.newuifragment.NewuiRemoteIDFragment;
import org.britevel.android.newuifragment.NewuiSupportYesNoDialog;

public class RemoteIdSwitchCallback extends CommandCallback {

    public final NewuiRemoteIDFragment fragment;

    public RemoteIdSwitchCallback(NewuiRemoteIDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCmdTimeout(String response) {
        ToastShow.INSTANCE.showMsg(R.string.app_public_file_not_connect);
    }

    @Override
    public void onCmdSuccess(String response) {
        LogUtils.INSTANCE.test("cxc-setSwitchOnOff-onCmdSuccess-");
        // The notice appears only when the fragment's showRestartTip flag is set, and its buttons
        // go to the fragment's dialogListener. requireActivity throws IllegalStateException if the
        // fragment is no longer attached.
        if (fragment.showRestartTip) {
            NewuiSupportYesNoDialog.showDialog(this.fragment.requireActivity().getSupportFragmentManager(), "Dialog_Remote_ID_Send_UAS_ID_Restart", this.fragment.getString(R.string.app_public_tips), this.fragment.getString(R.string.setup_remote_id_switch_note), false, true, this.fragment.dialogListener);
        }
        ToastShow.INSTANCE.showMsg(com.skydroid.userlib.R.string.message_tip_operation_succeed);
    }

    @Override
    public void onCmdError(int executionError, String response) {
        ToastShow.INSTANCE.showMsg(com.skydroid.userlib.R.string.message_tip_operation_failed);
    }
}
