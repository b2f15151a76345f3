/*
 * Builds one HeadOrientation per entry in NAMES, using the index as its value, so AHRS_ORIENTATION
 * 0 to 7 maps to the same list position. updateSelection marks the row whose value equals the
 * parameter and returns its position, and big selects the larger row layout.
 */
package org.britevel.android.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.o3dr.services.android.lib.drone.property.DAParameter;
import com.skydroid.fly.rover.R;

import java.util.ArrayList;
import java.util.List;

import model.HeadOrientation;

/** The board orientations of AHRS_ORIENTATION: none and the yaw steps of 45 degrees (values 0 to 7). */
public class VSHeadOrientationAdapter extends BaseQuickAdapter<HeadOrientation, BaseViewHolder> {
    public static final int[] NAMES = {R.string.orientation_none, R.string.orientation_yaw45, R.string.orientation_yaw90,
            R.string.orientation_yaw135, R.string.orientation_yaw180, R.string.orientation_yaw225,
            R.string.orientation_yaw270, R.string.orientation_yaw315};

    public final TextView currentView;
    public int selectedPosition = -1;

    public VSHeadOrientationAdapter(List<HeadOrientation> items, TextView currentView, boolean big) {
        super(big ? R.layout.item_vs_head_orientation_page : R.layout.item_vs_frame_class, items);
        this.currentView = currentView;
    }

    public static VSHeadOrientationAdapter create(TextView currentView, boolean big) {
        List<HeadOrientation> items = new ArrayList<>();
        // The order of NAMES fixes the values; for example, index 4 is yaw 180 with value 4.
        for (int value = 0; value < NAMES.length; value++) {
            items.add(new HeadOrientation(NAMES[value], value));
        }
        return new VSHeadOrientationAdapter(items, currentView, big);
    }

    public HeadOrientation getHeadOrientation(int position) {
        return getItem(position);
    }

    /** The index of the vehicle's orientation (-1 when none), whose name is shown. */
    public int updateSelection(DAParameter parameter) {
        selectedPosition = -1;
        currentView.setText("");
        for (int i = 0; i < getItemCount(); i++) {
            // parameter is dereferenced without a null check; a value outside 0 to 7 leaves -1 and
            // empty text.
            if (getItem(i).value == parameter.getValue()) {
                selectedPosition = i;
                // Sets the text from a string resource id rather than from literal text.
                currentView.setText(getItem(i).nameRes);
            }
        }
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, HeadOrientation item) {
        holder.setText(R.id.item_name, item.nameRes);
        // As with the frame adapter, rows show a new selection only when they are rebound.
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }
}
