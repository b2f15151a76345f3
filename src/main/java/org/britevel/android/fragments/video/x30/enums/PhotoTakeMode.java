/*
 * Lists the three photo modes, each with a numeric index and the view id of the option that
 * selects it.
 */
package org.britevel.android.fragments.video.x30.enums;

import com.skydroid.fly.rover.R;

/** How the X30 takes a photo. */
public enum PhotoTakeMode {
    /**
     * The indexes 0, 1 and 2 follow the declaration order, so getIndex equals ordinal() for each
     * constant.
     */
    SINGLE(0, R.id.photo_mode_single), TIME_LAPSE(1, R.id.photo_mode_time_lapse), DELAYED(2, R.id.photo_mode_delayed);

    private final int index;
    public final int viewId;

    PhotoTakeMode(int index, int viewId) {
        this.index = index;
        this.viewId = viewId;
    }

    public int getIndex() {
        return index;
    }
}
