/*
 * Lets the user pick the AHRS_ORIENTATION value from a two-column grid and write it. A tap,
 * allowed only while connected, opens a confirm dialog whose payload is the tapped
 * HeadOrientation. Yes writes that orientation's value through setParameters. Attribute updates
 * move the highlight to the value reported by the vehicle. On rover or boat firmware, an accepted
 * write is followed by a message dialog.
 */
package org.britevel.android.newuifragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.o3dr.services.android.lib.drone.property.DAParameter;
import com.o3dr.services.android.lib.drone.property.DAParameters;
import com.skydroid.fly.rover.R;
import com.skydroid.tower.basekit.utils.common.CacheHelper;

import java.util.ArrayList;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.dialogs.SupportYesNoDialog;
import org.britevel.android.fragments.vehicle.VSBaseFragment;
import org.britevel.android.ui.adapter.VSHeadOrientationAdapter;

import model.HeadOrientation;

/**
 * This fragment is used to modify flight controller orientation parameter.
 */
public class NewuiVSHeadOrientationFragment extends VSBaseFragment
        implements OnItemClickListener, BaseDialogFragment.DialogListener {

    /**
     * Built once, on the first initFragmentView, with that view's label and RecyclerView.
     */
    public VSHeadOrientationAdapter headOrientationAdapter;

    @Override
    public int getLayoutId() {
      return R.layout.newui_fragment_drawerlayout_vehicle_set_head_orientation;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void initFragmentView(View view) {
        TextView currentMode = view.findViewById(R.id.head_orientation_current_tv);
        if(headOrientationAdapter == null) {
            headOrientationAdapter = VSHeadOrientationAdapter.create(currentMode,false);
            RecyclerView orientationRecyclerView =
            view.findViewById(R.id.setup_vehicle_set_head_orientation_RecyclerView);
            orientationRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),  2));
            orientationRecyclerView.setAdapter(headOrientationAdapter);
        }
        // Reattached on every view build, so taps on the grid reach onItemClick.
        headOrientationAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // No dialog opens while the drone is disconnected. onDialogYes checks again because the
        // link can drop while the dialog is open.
        if(checkDroneDisconnected())
            return;
        HeadOrientation headOrientation = headOrientationAdapter.getHeadOrientation(position);
        NewuiSupportYesNoDialog confirmDialog = NewuiSupportYesNoDialog.show(getActivity(),
                "confirm_modify_parameters_dialog_tag",
                getString(R.string.message_be_sure_to_change_to, getString(headOrientation.nameRes)),
                null, Boolean.FALSE, this);
        // The orientation travels with the dialog, so onDialogYes writes exactly the tapped item
        // regardless of later selection changes.
        confirmDialog.payload = headOrientation;
    }

    @Override
    public void onAttributesUpdated(String attributeEvent, Intent intent) {
        DAParameters daParameters = (DAParameters) drone.getAttribute("com.o3dr.services.android.lib.attribute.PARAMETERS");
        if(daParameters.isEmpty())
            return;
        // Nothing changes when isEmpty() is true or AHRS_ORIENTATION is absent, so the previous
        // selection stays.
        DAParameter dParam = daParameters.getParameter("AHRS_ORIENTATION");
        if(dParam != null) {
            // Only the highlight changes here, and nothing is written to the vehicle.
            headOrientationAdapter.updateSelection(dParam);
            headOrientationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogNo(String dialogTag, boolean isCheckboxChecked) {

    }

    @Override
    public void onDialogYes(BaseDialogFragment dialogFragment,String dialogTag, @Nullable Object payload, int checkboxChecked) {
        if (checkDroneDisconnected()) {
            return;
        }
        // A null payload or one of another type writes nothing.
        if(payload instanceof HeadOrientation) {
            HeadOrientation headOrientation = (HeadOrientation) payload;
            ArrayList<DAParameter> parameters = new ArrayList<>();
            parameters.add(new DAParameter("AHRS_ORIENTATION",headOrientation.value,2));

            // The follow-up message appears only when setParameters returns true and the firmware
            // is rover or boat. The title drops both the ASCII and the full-width colon.
            if (setParameters(parameters,null)) {
                if(CacheHelper.INSTANCE.getAppConfig().isRoverOrBoatFirmware) {
                    SupportYesNoDialog.showMessage(getChildFragmentManager(),"Head_Orientation_Calibration_Dialog_TAG",appContext.getString(R.string.setup_vehicle_set_head_orientation)
                                    .replace(":","").replace("\uff1a",""),appContext.getString(R.string.setup_vehicle_set_head_orientation_successful_tip),
                            false,false,null);
                }
            }
        }
    }
}
