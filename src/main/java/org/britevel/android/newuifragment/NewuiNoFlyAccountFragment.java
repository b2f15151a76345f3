package org.britevel.android.newuifragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.o3dr.services.android.lib.drone.property.DAHome;
import com.skydroid.fly.rover.R;

import core.AppRuntime;
import hw.Vehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.britevel.android.newuibase.NewUIBaseFragment;

import service.NoFlyChecker;

/**
 * What the no-fly account pages share: four fields (account id, account secret, the position
 * checked, the result) and a check of the vehicle's home against the no-fly zones.
 */
public abstract class NewuiNoFlyAccountFragment extends NewUIBaseFragment {

    public final List<EditText> editTexts = new ArrayList<>();

    /** The callback that shows the check's result for this home. */
    public abstract NoFlyChecker.Callback createNoFlyCallback(DAHome home);

    /** The account that the check is made for. */
    public abstract String account();

    @Override
    public View createView() {
        return inflateLayout(R.layout.newui_fragment_nofly_account);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editTexts.clear();
        for (int id : new int[]{R.id.account_id_et, R.id.account_secret_et, R.id.account_position_et, R.id.account_result_et}) {
            editTexts.add((EditText) findView(id));
        }
        findView(R.id.account_check_btn).setOnClickListener(v -> {
            DAHome home = (DAHome) AppRuntime.getInstance().drone.getAttribute(Vehicle.HOME);
            editTexts.get(2).setText(String.format(Locale.US, "%.6f, %.6f", home.latitude, home.longitude));
            NoFlyChecker.check(home, account(), createNoFlyCallback(home));
        });
    }

    /** The text of the result field: the home position and the service's message. */
    public String formatNoFlyResult(DAHome home, String msg) {
        return String.format(Locale.US, "%.6f, %.6f: %s", home.latitude, home.longitude, msg);
    }
}
