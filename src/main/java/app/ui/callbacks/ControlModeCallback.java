/*
 * Receives the result of reading the remote controller's control mode, shows it on the HG series
 * screen as an index and confirms with a toast. A failed read is only logged, with no message to
 * the user.
 */
package app.ui.callbacks;

import com.skydroid.fly.rover.R;
import com.skydroid.rcsdk.common.callback.CompletionCallbackWith;
import com.skydroid.rcsdk.common.error.SkyException;
import com.skydroid.rcsdk.common.remotecontroller.ControlMode;
import com.skydroid.tower.basekit.utils.LogUtils;
import com.skydroid.tower.basekit.utils.common.ToastShow;

import org.britevel.android.newuifragment.HandsHGSeriesFragment;

public final class ControlModeCallback implements CompletionCallbackWith {
    public final HandsHGSeriesFragment fragment;

    @Override
    public void onSuccess(Object obj) {
        ControlMode mode = (ControlMode) obj;
        // Switching on a null enum throws NullPointerException, so this check guards the switch; a
        // null result skips the index update but still shows the success toast.
        if (mode != null) {
            HandsHGSeriesFragment host = this.fragment;
            // Maps USA, JP, USA_R and JP_R to 0 to 3 in that order, so JP_R gives 3; any other
            // value leaves the index as it was.
            switch (mode) {
                case USA:
                    host.setControlModeIndex(0);
                    break;
                case JP:
                    host.setControlModeIndex(1);
                    break;
                case USA_R:
                    host.setControlModeIndex(2);
                    break;
                case JP_R:
                    host.setControlModeIndex(3);
                    break;
            }
        }
        ToastShow.INSTANCE.showMsg(this.fragment.getString(R.string.read_successful));
    }

    public ControlModeCallback(HandsHGSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(SkyException e) {
        LogUtils.INSTANCE.test("" + e);
    }
}
