/*
 * Robolectric tests for the vehicle-setting pages opened from MainActivity's drawer, run against
 * the Vehicle from Vehicle.current(). Each test seeds the Vehicle's parameter table or flags,
 * opens a page through page(), and then checks the views, the toasts, the dialogs and the
 * Vehicle's writes list. The tests cover which servo endpoints show under the reversal flags, how
 * an endpoint edit is validated, and frame-class and orientation writes behind a confirm dialog.
 * They also check the refusals when the link is down or the parameters never loaded.
 */
package org.britevel.android.fragments.vehicle;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.britevel.android.Screens.dialog;
import static org.britevel.android.Screens.idle;
import static org.britevel.android.Screens.press;
import static org.britevel.android.Screens.start;
import static org.britevel.android.Screens.str;
import static org.britevel.android.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.skydroid.fly.rover.R;

import hw.Vehicle;

import java.util.Arrays;
import java.util.Collections;

import org.britevel.android.Screens;
import org.britevel.android.activities.MainActivity;
import org.britevel.android.enums.SetVehiclePageEnum;
import org.britevel.android.view.WDEditParaView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VSPagesTest {

    /**
     * Tests change this table and its flags before opening a page, so the page reads the seeded
     * values when it loads.
     */
    final Vehicle vehicle = Vehicle.current();

    /** The drawer with the entry's page opened by a tap, the parameters loaded. */
    static ActivityController<MainActivity> page(SetVehiclePageEnum entry) {
        ActivityController<MainActivity> c = start(null, null);
        VehicleSetFragment f = Screens.fragment(c);
        RecyclerView menu = c.get().findViewById(R.id.vehicle_set_left_menu);
        // Finds the entry's adapter position in the menu data and clicks that row, the same path a
        // user's tap takes.
        menu.findViewHolderForAdapterPosition(f.vehicleSetMenuAdapter.getData().indexOf(entry)).itemView.performClick();
        // Waiting one ANSWER_DELAY lets the Vehicle's reply to the parameter request arrive before
        // the test inspects the page.
        idle(Vehicle.ANSWER_DELAY);
        return c;
    }

    /**
     * Clicks the row at position in the RecyclerView whose id is list, then runs the tasks due
     * now, so the click's dialog or write is in place.
     */
    static void tapCell(ActivityController<MainActivity> c, int list, int position) {
        ((RecyclerView) c.get().findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    /**
     * Only VISIBLE counts; GONE and INVISIBLE both read as hidden.
     */
    static boolean shown(ActivityController<MainActivity> c, int id) {
        return c.get().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void servoPageShowsTheEndpointOfTheWheelAndWritesAnEdit() {
        // With RC1_REVERSED at 1 the page first shows servo 1's min endpoint and servo 3's max;
        // choosing the back wheel shows servo 1's max and servo 3's min.
        vehicle.table.get("RC1_REVERSED").value = 1;
        try (ActivityController<MainActivity> c = page(SetVehiclePageEnum.TUNING_SERVO)) {
            assertTrue(shown(c, R.id.tuning_servo1_min_ep) && !shown(c, R.id.tuning_servo1_max_ep));
            assertTrue(shown(c, R.id.tuning_servo3_max_ep) && !shown(c, R.id.tuning_servo3_min_ep));
            c.get().findViewById(R.id.tuning_servo_back_wheel_rb).performClick();
            assertTrue(shown(c, R.id.tuning_servo1_max_ep) && shown(c, R.id.tuning_servo3_min_ep));

            WDEditParaView max = c.get().findViewById(R.id.tuning_servo1_max_ep);
            // Non-numeric text is refused on Done with a toast and writes nothing; a number is
            // written, and after the answer delay the table holds 1950.
            max.setText("abc");
            max.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(str(R.string.message_tip_invalid_value), toast());
            assertEquals(Collections.emptyList(), vehicle.writes);
            max.setText("1950");
            max.onEditorAction(EditorInfo.IME_ACTION_DONE);
            idle(Vehicle.ANSWER_DELAY);
            assertEquals(1950, vehicle.table.get("SERVO1_MAX").value, 0);
        }
    }

    @Test
    public void servoReversalCountsOnlyWhenOneFlagIsSet() {
        // With both flags at 1, servo 1 shows max rather than min, which is how it shows with no
        // flag set at all.
        vehicle.table.get("RC1_REVERSED").value = 1;
        vehicle.table.get("SERVO1_REVERSED").value = 1;
        try (ActivityController<MainActivity> c = page(SetVehiclePageEnum.TUNING_SERVO)) {
            assertTrue(shown(c, R.id.tuning_servo1_max_ep) && !shown(c, R.id.tuning_servo1_min_ep));
        }
    }

    @Test
    public void frameClassWritesTheTappedFrameOrRefuses() {
        try (ActivityController<MainActivity> c = page(SetVehiclePageEnum.FRAME_CLASS)) {
            // The page opens naming the Vehicle's current frame.
            assertEquals(str(R.string.frame_rover_steering), ((TextView) c.get().findViewById(R.id.frame_class_current_tv)).getText().toString());
            tapCell(c, R.id.setup_vehicle_set_frame_class_RecyclerView, 3);
            // The link drops after the tap, so the confirm is refused with the connect tip instead
            // of writing.
            vehicle.connected = false;
            press(BUTTON_POSITIVE);
            assertEquals(str(R.string.message_tip_connect_drone_before_proceeding), toast());
            vehicle.connected = true;
            // Confirmed while connected, cell 3 writes these three parameters in this order, and
            // the label then names the new frame.
            tapCell(c, R.id.setup_vehicle_set_frame_class_RecyclerView, 3);
            press(BUTTON_POSITIVE);
            idle(200);
            assertEquals(Arrays.asList("FRAME_CLASS=2.0", "FRAME_TYPE=0.0", "SERVO1_FUNCTION=73.0"), vehicle.writes);
            assertEquals(str(R.string.frame_boat_skid_steering), ((TextView) c.get().findViewById(R.id.frame_class_current_tv)).getText().toString());

            Fragment frameClass = ((VehicleSetFragment) Screens.fragment(c)).getChildFragmentManager().findFragmentById(R.id.vehicle_set_left_content);
            // Detaching and reattaching rebuilds the page's views; the label and the selected cell
            // must come back from the written value.
            frameClass.getParentFragmentManager().beginTransaction().detach(frameClass).commitNow();
            frameClass.getParentFragmentManager().beginTransaction().attach(frameClass).commitNow();
            idle(0);
            assertEquals(str(R.string.frame_boat_skid_steering), ((TextView) c.get().findViewById(R.id.frame_class_current_tv)).getText().toString());
            assertTrue(((RecyclerView) c.get().findViewById(R.id.setup_vehicle_set_frame_class_RecyclerView)).findViewHolderForAdapterPosition(3).itemView.isSelected());
        }
        // After a reconnect to a silent Vehicle the parameters never load, so a confirmed frame
        // change is refused with the not-loaded tip.
        vehicle.disconnect();
        vehicle.silent = true;
        vehicle.connect();
        try (ActivityController<MainActivity> c = page(SetVehiclePageEnum.FRAME_CLASS)) {
            tapCell(c, R.id.setup_vehicle_set_frame_class_RecyclerView, 0);
            press(BUTTON_POSITIVE);
            assertEquals(str(R.string.message_tip_parameters_not_loaded), toast());
        }
    }

    @Test
    public void orientationGridWritesTheTappedOrientationThenTipsOnRover() {
        // The table value 2 is shown as the yaw90 label.
        vehicle.table.get("AHRS_ORIENTATION").value = 2;
        try (ActivityController<MainActivity> c = page(SetVehiclePageEnum.HEAD_ORIENTATION)) {
            assertEquals(str(R.string.orientation_yaw90), ((TextView) c.get().findViewById(R.id.head_orientation_current_tv)).getText().toString());
            // Cell 4, once confirmed, writes 4, and a second dialog then shows the success tip.
            tapCell(c, R.id.setup_vehicle_set_head_orientation_RecyclerView, 4);
            press(BUTTON_POSITIVE);
            assertEquals(Collections.singletonList("AHRS_ORIENTATION=4.0"), vehicle.writes);
            assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()
                    .equals(str(R.string.setup_vehicle_set_head_orientation_successful_tip)));

            press(BUTTON_POSITIVE);
            // With the link down, a tap toasts at once and opens no dialog.
            vehicle.connected = false;
            tapCell(c, R.id.setup_vehicle_set_head_orientation_RecyclerView, 1);
            assertEquals(str(R.string.message_tip_connect_drone_before_proceeding), toast());
            assertNull(dialog());
        }
    }

    @Test
    public void orientationPagerOpensOnTheVehiclesValueAndStepsOnlyWhileConnected() {
        // The pager opens on value 3, so one step to the right lands on 4, which Step writes once
        // confirmed; this shows the pager started on the Vehicle's value.
        vehicle.table.get("AHRS_ORIENTATION").value = 3;
        try (ActivityController<MainActivity> c = page(SetVehiclePageEnum.HEAD_ORIENTATION_BIG)) {
            View step = c.get().findViewById(R.id.buttonStep);
            assertTrue(step.isEnabled());
            c.get().findViewById(R.id.viewpager_helper_ivRight).performClick();
            step.performClick();
            press(BUTTON_POSITIVE);
            assertEquals(Collections.singletonList("AHRS_ORIENTATION=4.0"), vehicle.writes);
            // Step follows the link state: a disconnect disables it without reopening the page.
            vehicle.disconnect();
            assertFalse(step.isEnabled());
        }
    }
}
