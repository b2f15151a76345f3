/*
 * Builds a servo endpoint tuning page with four parameter editors and a front/back wheel radio
 * group. Each time the drone's parameter set updates, every editor gets the parameter named by its
 * view tag, and four reversal flags are cached. A value typed into an editor is written to that
 * editor's parameter and sent alone through setParameters. refreshServoVisibility shows one of
 * each max/min editor pair, chosen from the checked wheel and the cached flags. It runs after the
 * views are built, on each wheel change and after each parameter update.
 */
package org.britevel.android.fragments.vehicle;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.o3dr.services.android.lib.drone.property.DAParameter;
import com.o3dr.services.android.lib.drone.property.DAParameters;
import com.skydroid.fly.rover.R;

import java.util.ArrayList;

import org.britevel.android.view.WDEditParaView;

/** 调参-舵机调节 */
public class VSTuningServoFragment extends VSBaseFragment implements WDEditParaView.OnValueChangedListener{

    /**
     * The order matters: positions 0 and 1 are the servo 1 max/min pair and 2 and 3 the servo 3
     * pair. refreshServoVisibility addresses editViews by exactly these indices.
     */
    public static final int[] SERVO_VIEW_IDS = new int[]{
            R.id.tuning_servo1_max_ep,
            R.id.tuning_servo1_min_ep,
            R.id.tuning_servo3_max_ep,
            R.id.tuning_servo3_min_ep
    };

    /**
     * Built in initFragmentView in the same order as SERVO_VIEW_IDS. It stays null until then,
     * which onAttributesUpdated checks before touching it.
     */
    public WDEditParaView[] editViews;
    public RadioButton frontWheelRb;

    /**
     * These hold the latest parameter set's values. While one of a pair is null,
     * refreshServoVisibility treats that servo as not reversed.
     */
    public DAParameter rc1Reversed;
    public DAParameter rc3Reversed;
    public DAParameter servo1Reversed;
    public DAParameter servo3Reversed;


    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drawerlayout_vehicle_set_tuning_servo;
    }

    @Override
    public void initFragmentView(View fragView) {

        final int len = SERVO_VIEW_IDS.length;
        editViews = new WDEditParaView[len];
        for (int i = 0; i < len; i++) {
            editViews[i] = fragView.findViewById(SERVO_VIEW_IDS[i]);
            // Every editor reports its edits to onValueChanged on this fragment.
            editViews[i].setListener(this);
        }

        frontWheelRb = fragView.findViewById(R.id.tuning_servo_front_wheel_rb);
        final RadioGroup radioGroup = fragView.findViewById(R.id.tuning_servo_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup radioGroup, int id) {
                boolean isFrontWheel;
                switch (id) {
                    case R.id.tuning_servo_front_wheel_rb:
                        isFrontWheel = true;
                        break;
                    case R.id.tuning_servo_back_wheel_rb:
                        isFrontWheel = false;
                        break;
                    default:
                        // Any other id leaves the current visibility as it is, for example -1 when
                        // the group's check is cleared.
                        return;
                }
                refreshServoVisibility(isFrontWheel);
            }
        });
        // Sets the first state from the layout's checked button. The reversal flags are still null
        // here, so both pairs start as not reversed.
        refreshServoVisibility(frontWheelRb.isChecked());
    }

    @Override
    public void onAttributesUpdated(String action, Intent intent) {

        // Parameter updates can arrive before initFragmentView has built the views.
        if(editViews == null || editViews.length < 1){
            return;
        }

        DAParameters parameters = (DAParameters) drone.getAttribute("com.o3dr.services.android.lib.attribute.PARAMETERS");
        if (parameters.isEmpty()) {
            return;
        }

        for (WDEditParaView editView : editViews) {
            if (editView != null) {
                final Object tag = editView.getTag();
                // The editor's tag holds the parameter name. An editor whose name is not found
                // keeps the parameter it already had.
                final String id = tag != null ? tag.toString() : "";
                final DAParameter temp = parameters.getParameter(id);
                if (temp != null) {
                    editView.setParameter(temp);
                }
            }
        }
        // Re-read on every update, so the visibility check below always uses the current reversal
        // values.
        this.rc1Reversed = parameters.getParameter("RC1_REVERSED");
        this.rc3Reversed = parameters.getParameter("RC3_REVERSED");
        this.servo1Reversed = parameters.getParameter("SERVO1_REVERSED");
        this.servo3Reversed = parameters.getParameter("SERVO3_REVERSED");

        refreshServoVisibility(frontWheelRb.isChecked());
    }

    @Override
    public void onValueChanged(int v_id, WDEditParaView v_view, String id, double value, int index) {
        // An edit made while isBusy() is true is dropped and not sent.
        if (isBusy()) {
            return;
        }
        WDEditParaView paraView = v_view;
        if (paraView == null) {
            return;
        }
        if (paraView.isInvalid()) {
            showInvalidTip();
            return;
        }

        ArrayList<DAParameter> parameters = new ArrayList<>();
        // The editor's own parameter object is changed and sent, so the editor and the sent list
        // share the same instance.
        paraView.parameter.setValue(value);
        parameters.add(paraView.parameter);
        setParameters(parameters, null);
    }

    /**
     * A servo counts as reversed only when exactly one of its two flags is set. For example,
     * RC1_REVERSED 1 and SERVO1_REVERSED 0 sum to 1, so rc1 = 1. Sums of 0 or 2 leave rc1 at 0.
     */
    public final void refreshServoVisibility(boolean isFrontWheel){
        int rc1 = 0;
        if (rc1Reversed != null && servo1Reversed != null){
            if ((rc1Reversed.getValue() + servo1Reversed.getValue() == 1))
                rc1 = 1;
        }
        int rc3 = 0;
        if (rc3Reversed != null && servo3Reversed != null){
            if ((rc3Reversed.getValue() + servo3Reversed.getValue() == 1))
                rc3 = 1;
        }
        // Front wheel: not reversed shows max (index 0 or 2), reversed shows min (index 1 or 3).
        // Back wheel swaps each choice.
        if (isFrontWheel){
            if (rc1 == 0){
                editViews[0].setVisibility(View.VISIBLE);
                editViews[1].setVisibility(View.GONE);
            }else{
                editViews[0].setVisibility(View.GONE);
                editViews[1].setVisibility(View.VISIBLE);
            }
            if (rc3 == 0){
                editViews[2].setVisibility(View.VISIBLE);
                editViews[3].setVisibility(View.GONE);
            }else{
                editViews[2].setVisibility(View.GONE);
                editViews[3].setVisibility(View.VISIBLE);
            }
        }else{
            if (rc1 == 0){
                editViews[0].setVisibility(View.GONE);
                editViews[1].setVisibility(View.VISIBLE);
            }else{
                editViews[0].setVisibility(View.VISIBLE);
                editViews[1].setVisibility(View.GONE);
            }
            if (rc3 == 0){
                editViews[2].setVisibility(View.GONE);
                editViews[3].setVisibility(View.VISIBLE);
            }else{
                editViews[2].setVisibility(View.VISIBLE);
                editViews[3].setVisibility(View.GONE);
            }
        }

    }
}
