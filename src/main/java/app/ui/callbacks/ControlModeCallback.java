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
        ControlMode it = (ControlMode) obj;
        if (it != null) {
            HandsHGSeriesFragment host = this.fragment;
            int i2 = 1;
            switch (it) {
                case USA:
                    host.setControlModeIndex(0);
                    break;
                case JP:
                    host.setControlModeIndex(i2);
                    break;
                case USA_R:
                    host.setControlModeIndex(2);
                    break;
                case JP_R:
                    i2 = 3;
                    host.setControlModeIndex(i2);
                    break;
            }
        }
        ToastShow toastShow = ToastShow.INSTANCE;
        String string = this.fragment.getString(R.string.read_successful);
        toastShow.showMsg(string);
    }

    public ControlModeCallback(HandsHGSeriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(SkyException e) {
        LogUtils.INSTANCE.test("" + e);
    }
}
