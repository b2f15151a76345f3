/*
 * Lets the user choose the AHRS_ORIENTATION value in a paged view and write it. ViewpagerHelper
 * shows the adapter's orientations, and each parameter update moves the pager to the current
 * value. The step button asks for confirmation of the page on show, and yes writes that page's
 * orientation. The button stays disabled until onApiConnected finds the drone connected. Both the
 * click and yes read the pager's current index, so the value written is whatever page is showing
 * when yes is pressed. On rover or boat firmware, an accepted write is followed by a message
 * dialog.
 */
package org.britevel.android.newuifragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.o3dr.services.android.lib.drone.property.DAParameter;
import com.o3dr.services.android.lib.drone.property.DAParameters;
import com.skydroid.tower.basekit.utils.common.CacheHelper;
import com.skydroid.tower.basekit.utils.common.ToastShow;
import com.skydroid.userlib.R;

import java.util.ArrayList;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.dialogs.SupportYesNoDialog;
import org.britevel.android.fragments.vehicle.VSBaseFragment;
import org.britevel.android.helpers.ViewpagerHelper;
import org.britevel.android.ui.adapter.VSHeadOrientationAdapter;

import model.HeadOrientation;

public class NewuiVSHeadOrientationBigFragment extends VSBaseFragment implements View.OnClickListener, BaseDialogFragment.DialogListener{

    /**
     * Created only on the first initFragmentView, with that view's current-orientation label, and
     * kept afterwards.
     */
    public VSHeadOrientationAdapter headOrientationAdapter;

    /**
     * Bound to each new view in initFragmentView and reset in onDestroy.
     */
    public final ViewpagerHelper viewpagerHelper = new ViewpagerHelper();

    /**
     * Assigned in initFragmentView. onApiConnected enables it only when drone.isConnected() is
     * true.
     */
    public Button stepButton;

    @Override
    public int getLayoutId() {
      return com.skydroid.fly.rover.R.layout.newui_fragment_drawerlayout_vehicle_set_head_orientation_big;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onApiConnected() {
        super.onApiConnected();
        if (drone.isConnected()) {
            stepButton.setEnabled(true);
        } else {
            stepButton.setEnabled(false);
        }
    }

    @Override
    public void initFragmentView(View view) {
        TextView currentOrientation = view.findViewById(com.skydroid.fly.rover.R.id.head_orientation_current_tv);
        if(headOrientationAdapter == null) {
            headOrientationAdapter = VSHeadOrientationAdapter.create(currentOrientation,true);
        }
        viewpagerHelper.bind(view);
        // The page count is taken from the adapter, so the pager and the adapter list the same
        // orientations.
        viewpagerHelper.setup(headOrientationAdapter, headOrientationAdapter.getItemCount(),null);
        stepButton = view.findViewById(com.skydroid.fly.rover.R.id.buttonStep);
        // Disabled until onApiConnected reports a connected drone, so no confirm dialog opens
        // before then.
        stepButton.setEnabled(false);
        stepButton.setOnClickListener(this);
    }

    @Override
    public void onAttributesUpdated(String attributeEvent, Intent intent) {
        DAParameters daParameters = (DAParameters) drone.getAttribute("com.o3dr.services.android.lib.attribute.PARAMETERS");
        if(daParameters.isEmpty())
            return;
        DAParameter dParam = daParameters.getParameter("AHRS_ORIENTATION");
        if(dParam != null) {
            // updateSelection returns the index of the orientation that matches the parameter, and
            // the pager jumps to that page.
            int index = headOrientationAdapter.updateSelection(dParam);
            viewpagerHelper.setCurrentIndex(index);
            headOrientationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int index = viewpagerHelper.getCurrentIndex();
        // A negative index means no page is current, so no dialog is shown.
        if(index < 0) {
            ToastShow.INSTANCE.showLongMsg(R.string.message_tip_operation_failed);
            return;
        }
        HeadOrientation headOrientation = headOrientationAdapter.getHeadOrientation(index);

        // No payload is attached. onDialogYes reads the current page again instead.
        NewuiSupportYesNoDialog.show(getActivity(),
                "confirm_modify_parameters_dialog_tag",
                getString(com.skydroid.fly.rover.R.string.message_be_sure_to_change_to, getString(headOrientation.nameRes)),
                null, Boolean.FALSE, this);
    }

    @Override
    public void onDialogNo(String dialogTag, boolean isCheckboxChecked) {

    }

    @Override
    public void onDialogYes(BaseDialogFragment dialogFragment,String dialogTag, @Nullable Object payload, int checkboxChecked) {
        if (checkDroneDisconnected()) {
            return;
        }
        int index = viewpagerHelper.getCurrentIndex();
        // Checked again, because the pager may have changed while the dialog was open.
        if(index < 0) {
            ToastShow.INSTANCE.showLongMsg(R.string.message_tip_operation_failed);
            return;
        }
        HeadOrientation headOrientation = headOrientationAdapter.getHeadOrientation(index);
        ArrayList<DAParameter> parameters = new ArrayList<>();
        parameters.add(new DAParameter("AHRS_ORIENTATION",headOrientation.value,2));
        // The message appears only when setParameters returns true and the firmware is rover or
        // boat.
        if (setParameters(parameters,null)) {
            if(CacheHelper.INSTANCE.getAppConfig().isRoverOrBoatFirmware) {
                // The title drops both the ASCII colon and the full-width colon, so for example
                // "Orientation:" becomes "Orientation".
                SupportYesNoDialog.showMessage(getChildFragmentManager(),"Head_Orientation_Calibration_Dialog_TAG",appContext.getString(com.skydroid.fly.rover.R.string.setup_vehicle_set_head_orientation)
                    .replace(":","").replace("\uff1a",""),appContext.getString(com.skydroid.fly.rover.R.string.setup_vehicle_set_head_orientation_successful_tip),
                    false,false,null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //Clean up the view pager helper
        viewpagerHelper.reset();
    }
}
