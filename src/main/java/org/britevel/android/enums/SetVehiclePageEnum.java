/*
 * Lists the drawer entries in declaration order, each with a title, a page class or none, and the
 * passwords that list it. getVehicleSetPageList keeps the entries whose password list holds the
 * given one. Entries with no page are buttons, and getPageFragment builds a fresh page for each of
 * the others.
 */
package org.britevel.android.enums;

import androidx.fragment.app.Fragment;

import com.skydroid.fly.rover.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.britevel.android.fragments.vehicle.VSTuningServoFragment;
import org.britevel.android.newuifragment.NewuiVSFormatParamFragment;
import org.britevel.android.newuifragment.NewuiVSFrameClassFragment;
import org.britevel.android.newuifragment.NewuiVSHeadOrientationBigFragment;
import org.britevel.android.newuifragment.NewuiVSHeadOrientationFragment;

/** The entries of the vehicle settings drawer: pages, then buttons, each with the passwords that list it. */
public enum SetVehiclePageEnum {
    TUNING_SERVO(R.string.vehicle_set_list_tuning_servo, VSTuningServoFragment.class, Passwords.ALL),
    FRAME_CLASS(R.string.vehicle_set_list_frame_class, NewuiVSFrameClassFragment.class, Passwords.ALL),
    HEAD_ORIENTATION(R.string.vehicle_set_list_head_orientation, NewuiVSHeadOrientationFragment.class, Passwords.ALL),
    HEAD_ORIENTATION_BIG(R.string.vehicle_set_list_head_orientation_big, NewuiVSHeadOrientationBigFragment.class, Passwords.ALL),
    FORMAT_PARAM_PAGE(R.string.vehicle_set_list_format_param_page, NewuiVSFormatParamFragment.class, Passwords.ALL),
    SAVE_PARAM_NEW(R.string.save_params_title, null, Passwords.ALL),
    RESET_PARAM(R.string.vehicle_set_list_reset_param, null, Passwords.SERVICE),
    RESET_PARAM_NEW(R.string.vehicle_set_list_reset_param_new, null, Passwords.SERVICE),
    FORMAT_PARAM(R.string.vehicle_set_list_format_param, null, Passwords.SERVICE);

    public final int titleRes;
    public final Class<? extends Fragment> page;
    public final List<String> passwords;

    SetVehiclePageEnum(int titleRes, Class<? extends Fragment> page, String[] passwords) {
        this.titleRes = titleRes;
        this.page = page;
        // A fixed-size list backed by the shared array.
        this.passwords = Arrays.asList(passwords);
    }

    /**
     * Keeps declaration order. Example: "999" is in both lists, so it gets all nine entries, while
     * a password in neither list, or null, gets an empty list.
     */
    public static List<SetVehiclePageEnum> getVehicleSetPageList(String password) {
        List<SetVehiclePageEnum> list = new ArrayList<>();
        for (SetVehiclePageEnum entry : values()) {
            if (entry.passwords.contains(password)) {
                list.add(entry);
            }
        }
        return list;
    }

    /** A button runs an action instead of opening a page. */
    public boolean isButtonFunction() {
        return page == null;
    }

    public Fragment getPageFragment() {
        try {
            // Uses the class's no-argument constructor, so each call returns a new page. A class
            // without an accessible one fails with IllegalStateException, and buttons give null.
            return page == null ? null : page.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every SERVICE password is also in ALL, so a password that lists the service entries lists
     * every entry.
     */
    private static final class Passwords {
        static final String[] ALL = {"", "999", "999999"};
        static final String[] SERVICE = {"999", "999999"};
    }
}
