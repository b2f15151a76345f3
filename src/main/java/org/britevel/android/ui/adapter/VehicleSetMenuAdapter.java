/*
 * Binds each SetVehiclePageEnum to a row title and marks the row whose position equals
 * selectedPosition. Because selectedPosition starts at 0, the first row is marked until it is
 * changed.
 */
package org.britevel.android.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.skydroid.fly.rover.R;

import java.util.List;

import org.britevel.android.enums.SetVehiclePageEnum;

/** The drawer's menu: one row per entry, the row at selectedPosition marked. */
public class VehicleSetMenuAdapter extends BaseQuickAdapter<SetVehiclePageEnum, BaseViewHolder> {
    public int selectedPosition;

    public VehicleSetMenuAdapter(List<SetVehiclePageEnum> data) {
        super(R.layout.item_vehicle_set_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SetVehiclePageEnum item) {
        holder.setText(R.id.vehicle_set_menu_title, item.titleRes);
        // Changing selectedPosition does not redraw rows on its own; a row shows the new mark only
        // when it is bound again.
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }
}
