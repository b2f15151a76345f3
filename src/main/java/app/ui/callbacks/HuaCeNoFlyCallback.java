/*
 * Shows the outcome of a no-fly check on the HuaCe account screen. Success shows a toast with the
 * returned message and failure shows a fixed message. The formatted result is then written into
 * the fourth field.
 */
package app.ui.callbacks;

import android.widget.EditText;

import com.o3dr.services.android.lib.drone.property.DAHome;
import com.skydroid.fly.rover.R;
import com.skydroid.tower.basekit.utils.common.ToastShow;

import org.britevel.android.newuifragment.NewuiHuaCeAccountFragment;

import service.NoFlyChecker;

public final class HuaCeNoFlyCallback implements NoFlyChecker.Callback {
    public final DAHome home;
    public final NewuiHuaCeAccountFragment fragment;

    @Override
    public void onResult(boolean succeed, String msg, int code) {
        if (succeed) {
            ToastShow.INSTANCE.showMsg(msg);
        } else {
            ToastShow.INSTANCE.showMsg(fragment.getString(R.string.remid_nofly_out_and_can_fly));
        }
        // This runs on both outcomes; get(3) needs editTexts to hold at least four entries, else
        // it throws, while a null entry there is skipped.
        EditText it = this.fragment.editTexts.get(3);
        if (it != null) {
            it.setText(this.fragment.formatNoFlyResult(this.home, msg));
        }
    }

    public HuaCeNoFlyCallback(NewuiHuaCeAccountFragment fragment, DAHome home) {
        this.fragment = fragment;
        this.home = home;
    }
}
