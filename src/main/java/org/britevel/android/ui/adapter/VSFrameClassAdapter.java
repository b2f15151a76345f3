/*
 * Offers four frame presets, rover or boat with steering or skid steering, as list rows, and each
 * item can turn itself into the three parameters it sets. updateSelection compares the vehicle's
 * FRAME_CLASS, FRAME_TYPE and SERVO1_FUNCTION with each preset, marks the match and shows its name
 * in currentView. convert then draws the mark on each row it binds.
 */
package org.britevel.android.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.o3dr.services.android.lib.drone.property.DAParameter;
import com.skydroid.fly.rover.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rover and boat frames (FRAME_CLASS 1 rover, 2 boat; SERVO1_FUNCTION 26 steering, 73 skid steering). */
public class VSFrameClassAdapter extends BaseQuickAdapter<VSFrameClassAdapter.FrameClassItem, BaseViewHolder> {

    public static class FrameClassItem {
        public final String name;
        public final int frameClass;
        public final int frameType;
        public final int servo1Function;

        public FrameClassItem(String name, int frameClass, int frameType, int servo1Function) {
            this.name = name;
            this.frameClass = frameClass;
            this.frameType = frameType;
            this.servo1Function = servo1Function;
        }

        /**
         * Builds a new mutable list on each call; for example, boat skid steering gives
         * FRAME_CLASS 2, FRAME_TYPE 0 and SERVO1_FUNCTION 73.
         */
        public List<DAParameter> getParameters() {
            return new ArrayList<>(Arrays.asList(new DAParameter("FRAME_CLASS", frameClass, 2),
                    new DAParameter("FRAME_TYPE", frameType, 2), new DAParameter("SERVO1_FUNCTION", servo1Function, 4)));
        }
    }

    public final TextView currentView;
    public int selectedPosition = -1;

    public VSFrameClassAdapter(List<FrameClassItem> items, TextView currentView) {
        super(R.layout.item_vs_frame_class, items);
        this.currentView = currentView;
    }

    public static VSFrameClassAdapter create(Context context, TextView currentView) {
        return new VSFrameClassAdapter(new ArrayList<>(Arrays.asList(
                new FrameClassItem(context.getString(R.string.frame_rover_steering), 1, 0, 26),
                new FrameClassItem(context.getString(R.string.frame_rover_skid_steering), 1, 0, 73),
                new FrameClassItem(context.getString(R.string.frame_boat_steering), 2, 0, 26),
                new FrameClassItem(context.getString(R.string.frame_boat_skid_steering), 2, 0, 73))), currentView);
    }

    public FrameClassItem getFrameClassItem(int position) {
        return getItem(position);
    }

    /** Marks the item that the vehicle's values match and shows its name. */
    public void updateSelection(DAParameter frameClass, DAParameter frameType, DAParameter servo1Function) {
        // Cleared first, so if any parameter is null or no preset matches, no row is marked and
        // the text stays empty.
        selectedPosition = -1;
        currentView.setText("");
        for (int i = 0; i < getItemCount(); i++) {
            FrameClassItem item = getItem(i);
            // All three values must match; for example, 2, 0 and 26 select boat steering at
            // position 2.
            if (frameClass != null && frameType != null && servo1Function != null && item.frameClass == frameClass.getValue()
                    && item.frameType == frameType.getValue() && item.servo1Function == servo1Function.getValue()) {
                // The four presets differ pairwise, so at most one can match, and the loop has no
                // break.
                selectedPosition = i;
                currentView.setText(item.name);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FrameClassItem item) {
        holder.setText(R.id.item_name, item.name);
        // Selection is compared by position, and updateSelection does not notify the adapter, so
        // rows already bound keep their old mark until they are rebound.
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }
}
