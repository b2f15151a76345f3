/*
 * Pairs each of the three delay choices with the view id of its option, so a selected view id can
 * be turned into seconds.
 */
package org.britevel.android.fragments.video.x30.enums;

import com.skydroid.fly.rover.R;

/** The delay of a delayed photo, in seconds. */
public enum DelayTime {
    TWO(2, R.id.delay_2), FIVE(5, R.id.delay_5), TEN(10, R.id.delay_10);

    private final int time;
    public final int viewId;

    DelayTime(int time, int viewId) {
        this.time = time;
        this.viewId = viewId;
    }

    /**
     * Returns the seconds boxed as an Integer; for example, FIVE gives 5.
     */
    public Integer getTime() {
        return time;
    }
}
