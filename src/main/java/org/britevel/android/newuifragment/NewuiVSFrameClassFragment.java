/*
 * Lets the user pick a vehicle frame class from a grid and write its parameters. Attribute updates
 * read FRAME_CLASS, FRAME_TYPE and SERVO1_FUNCTION into the adapter so the current choice is
 * marked. An item click opens a confirm dialog that carries the chosen item as payload, and yes
 * passes that item's parameter list to setParameters. A write is refused while the drone is
 * disconnected or before FRAME_CLASS and FRAME_TYPE have been read at least once.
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
import com.skydroid.tower.basekit.utils.LogUtils;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.fragments.vehicle.VSBaseFragment;
import org.britevel.android.ui.adapter.VSFrameClassAdapter;

/**
 * Fragment to modify frame class parameters.
 */
public class NewuiVSFrameClassFragment extends VSBaseFragment
        implements OnItemClickListener, BaseDialogFragment.DialogListener {

    public VSFrameClassAdapter frameClassAdapter;
    /**
     * Cached from the latest non-empty parameter update. It stays null until then, and onDialogYes
     * refuses to write while it is null.
     */
    public DAParameter frameClassParameter;
    public DAParameter frameTypeParameter;

    @Override
    public int getLayoutId() {
        return R.layout.newui_fragment_drawerlayout_vehicle_set_frame_class;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void initFragmentView(View view) {
        RecyclerView frameClassRecyclerView =
                view.findViewById(R.id.setup_vehicle_set_frame_class_RecyclerView);

        TextView tv_frame_class_current = view.findViewById(R.id.frame_class_current_tv);
        // The adapter is built once per view, as it shows the current class in that view's label.
        // The grid uses 3 columns when there are more than 4 classes, otherwise 2. For example, 6
        // classes give 3 columns.
        if (frameClassAdapter == null || frameClassAdapter.currentView != tv_frame_class_current) {
            frameClassAdapter = VSFrameClassAdapter.create(getContext(), tv_frame_class_current);
            int itemCount = frameClassAdapter.getItemCount();
            frameClassRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),  itemCount> 4 ? 3 : 2));
            frameClassRecyclerView.setAdapter(frameClassAdapter);
        }

        // Set on every view build, including when the adapter is reused, so clicks always reach
        // this fragment.
        frameClassAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onAttributesUpdated(String attributeEvent, Intent intent) {
        DAParameters daParameters = (DAParameters) drone.getAttribute("com.o3dr.services.android.lib.attribute.PARAMETERS");

        // Updates that arrive before initFragmentView has built the adapter are ignored.
        if (null == frameClassAdapter) {
            return;
        }

        // With an empty parameter set, the previous selection and cached parameters stay as they
        // were.
        if(daParameters.isEmpty())
            return;

        frameClassParameter = daParameters.getParameter("FRAME_CLASS");
        frameTypeParameter = daParameters.getParameter("FRAME_TYPE");
        DAParameter servoFunctionParameter = daParameters.getParameter("SERVO1_FUNCTION");

        // All three parameters go to the adapter, which decides the marked item;
        // notifyDataSetChanged then redraws every cell.
        frameClassAdapter.updateSelection(frameClassParameter, frameTypeParameter, servoFunctionParameter);
        frameClassAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        VSFrameClassAdapter.FrameClassItem frameClassItem = frameClassAdapter.getFrameClassItem(position);

        LogUtils.INSTANCE.test("cxc-positon= " + position);
        NewuiSupportYesNoDialog confirmDialog = NewuiSupportYesNoDialog.show(getActivity(),
                "confirm_modify_parameters_dialog_tag",
                getString(R.string.message_be_sure_to_change_to, frameClassItem.name),
                null, Boolean.FALSE, this);

        // Set after show; onDialogYes expects this FrameClassItem back as its payload.
        confirmDialog.payload = frameClassItem;
    }

    @Override
    public void onDialogNo(String dialogTag, boolean isCheckboxChecked) {

    }

    @Override
    public void onDialogYes(BaseDialogFragment dialogFragment,String dialogTag, @Nullable Object payload, int checkboxChecked) {
        if (checkDroneDisconnected()) {
            return;
        }
        // Both cached parameters must have been read before any write. Otherwise
        // onParametersNotLoaded handles the case and nothing is sent.
        if (null == frameClassParameter || null == frameTypeParameter) {
            onParametersNotLoaded();
            return;
        }
        // Any payload that is null or of another type is ignored without writing.
        if (payload instanceof VSFrameClassAdapter.FrameClassItem) {
            VSFrameClassAdapter.FrameClassItem frameClassItem = (VSFrameClassAdapter.FrameClassItem) payload;
            setParameters(frameClassItem.getParameters(),null);
        }
    }
}
