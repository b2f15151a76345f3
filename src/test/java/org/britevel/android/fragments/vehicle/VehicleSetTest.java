/*
 * Robolectric tests for VehicleSetFragment's drawer entries that act on the whole parameter set:
 * which entries each password lists, save, reset on newer and older firmware, the spoken reset,
 * and format. drawer starts MainActivity with a page_password extra. run picks an entry through
 * onItemClick and accepts any confirm dialog. message reads the text of the dialog that is
 * showing. The tests advance the main looper with idle by set amounts, so the Vehicle's answer and
 * reset delays and the fragment's timeouts come due. They then check toasts, dialog text,
 * Vehicle.writes, and that CacheHelper's reset step is back to 0 after a timeout or after the
 * activity is destroyed.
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

import android.app.ProgressDialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skydroid.fly.rover.R;
import com.skydroid.tower.basekit.utils.common.CacheHelper;

import hw.Vehicle;

import java.util.Arrays;

import org.britevel.android.Screens;
import org.britevel.android.activities.MainActivity;
import org.britevel.android.enums.SetVehiclePageEnum;
import org.britevel.android.newuifragment.NewuiVSFormatParamFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class VehicleSetTest {

    final Vehicle vehicle = Vehicle.current();

    /**
     * The entries listed depend on this password: the tests use empty, 999, 999999 and 1234.
     */
    static ActivityController<MainActivity> drawer(String password) {
        Bundle extras = new Bundle();
        extras.putString("page_password", password);
        return start(null, extras);
    }

    /** Taps the drawer entry and confirms its dialog. */
    static void run(ActivityController<MainActivity> c, SetVehiclePageEnum entry) {
        VehicleSetFragment f = Screens.fragment(c);
        // Calls the fragment's click handler directly with the entry's adapter position instead of
        // clicking a row view.
        f.onItemClick(f.vehicleSetMenuAdapter, null, f.vehicleSetMenuAdapter.getData().indexOf(entry));
        idle(0);
        // Only a confirm dialog is accepted; a progress dialog is left showing so the test can
        // watch it close.
        if (dialog() != null && !(dialog() instanceof ProgressDialog)) {
            press(BUTTON_POSITIVE);
        }
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void drawerListsEntriesByPasswordAndOpensTheFirstPage() {
        try (ActivityController<MainActivity> c = drawer("")) {
            VehicleSetFragment f = Screens.fragment(c);
            // With no password, six entries are listed and reset is not among them, and servo
            // tuning opens as the first page.
            assertEquals(6, f.vehicleSetMenuAdapter.getItemCount());
            assertFalse(f.vehicleSetMenuAdapter.getData().contains(SetVehiclePageEnum.RESET_PARAM));
            assertTrue(f.getChildFragmentManager().findFragmentById(R.id.vehicle_set_left_content) instanceof VSTuningServoFragment);
            RecyclerView menu = c.get().findViewById(R.id.vehicle_set_left_menu);
            // Tapping row 4 marks it selected and swaps in the format-parameters page, with no
            // dialog.
            menu.findViewHolderForAdapterPosition(4).itemView.performClick();
            idle(0);
            assertTrue(menu.findViewHolderForAdapterPosition(4).itemView.isSelected());
            assertTrue(f.getChildFragmentManager().findFragmentById(R.id.vehicle_set_left_content) instanceof NewuiVSFormatParamFragment);
            assertNull(dialog());

            // After a detach and attach, the menu is rebuilt with the same six entries and the
            // selection is back on row 0 instead of the row tapped last.
            c.get().getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            c.get().getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            idle(0);
            menu = c.get().findViewById(R.id.vehicle_set_left_menu);
            assertEquals(6, menu.getAdapter().getItemCount());
            assertTrue(menu.findViewHolderForAdapterPosition(0).itemView.isSelected());
        }
        // 999 lists nine entries and 1234 lists none.
        assertEquals(9, SetVehiclePageEnum.getVehicleSetPageList("999").size());
        assertEquals(0, SetVehiclePageEnum.getVehicleSetPageList("1234").size());
        // With roverOrBoat false and the Vehicle connected, opening with 999999 lists nine entries
        // and also shows the remid_modify_para_in_fly dialog.
        vehicle.roverOrBoat = false;
        vehicle.connect();
        try (ActivityController<MainActivity> c = drawer("999999")) {
            assertEquals(9, ((VehicleSetFragment) Screens.fragment(c)).vehicleSetMenuAdapter.getItemCount());
            assertEquals(str(R.string.remid_modify_para_in_fly), message());
        }
    }

    @Test
    public void saveReportsTheAckTheFailureOrTheTimeout() {
        try (ActivityController<MainActivity> c = drawer("")) {
            run(c, SetVehiclePageEnum.SAVE_PARAM_NEW);
            // Save keeps a progress dialog up until the Vehicle acks after ANSWER_DELAY, then
            // toasts success and closes the dialog.
            assertTrue(dialog() instanceof ProgressDialog);
            idle(Vehicle.ANSWER_DELAY);
            assertEquals(str(R.string.remid_save_para_success), toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // With commandsFail set, the ack reports a failure.
            vehicle.commandsFail = true;
            run(c, SetVehiclePageEnum.SAVE_PARAM_NEW);
            idle(Vehicle.ANSWER_DELAY);
            assertEquals(str(R.string.remid_save_para_failed), toast());

            // A silent Vehicle never acks: the progress dialog still shows at 89 s and is gone by
            // 90 s with the time-out toast, so the timeout falls between those two times.
            vehicle.silent = true;
            run(c, SetVehiclePageEnum.SAVE_PARAM_NEW);
            idle(89_000);
            assertTrue(dialog() instanceof ProgressDialog);
            idle(1_000);
            assertEquals(str(R.string.compass_fail_ack_time_out), toast());
            assertNull(dialog());

            // With the link down, save stops at the connect tip before any dialog opens.
            vehicle.connected = false;
            run(c, SetVehiclePageEnum.SAVE_PARAM_NEW);
            assertEquals(str(R.string.message_tip_connect_drone_before_proceeding), toast());
            assertNull(dialog());
        }
    }

    @Test
    public void resetWritesInOrderThenWaitsForTheVehicleOrTimesOut() {
        try (ActivityController<MainActivity> c = drawer("999")) {
            // While logFlashing is set, reset is refused with the flash-logs tip.
            vehicle.logFlashing = true;
            run(c, SetVehiclePageEnum.RESET_PARAM);
            assertEquals(str(R.string.setup_vehicle_set_data_flash_logs_tip4), toast());
            vehicle.logFlashing = false;

            // A reset writes these three values in order; after RESET_DELAY, SERVO1_MAX, which was
            // set to 1500, reads 1900, and a dialog reports success.
            vehicle.table.get("SERVO1_MAX").value = 1500;
            run(c, SetVehiclePageEnum.RESET_PARAM);
            idle(Vehicle.RESET_DELAY);
            assertEquals(Arrays.asList("FRAM_ERAS_EN=1.0", "FORMAT_VERSION=0.0", "SYSID_SW_MREV=0.0"), vehicle.writes);
            assertEquals(1900, vehicle.table.get("SERVO1_MAX").value, 0);
            assertEquals(str(R.string.remid_restore_para_success), message());
            // The success dialog closes on its own within 5 s.
            idle(5_000);
            assertNull(dialog());

            VehicleSetFragment f = Screens.fragment(c);
            f.onItemClick(f.vehicleSetMenuAdapter, null, f.vehicleSetMenuAdapter.getData().indexOf(SetVehiclePageEnum.RESET_PARAM));
            idle(0);
            // Here the link drops between the tap and the confirm, so within 7 s the fragment
            // gives up with operation_failed and leaves no dialog.
            vehicle.connected = false;
            press(BUTTON_POSITIVE);
            idle(7_000);
            assertNull(dialog());
            assertEquals(str(R.string.message_tip_operation_failed), toast());
            vehicle.connected = true;

            // A silent Vehicle times out by 60.2 s with the restore-timeout message, and
            // CacheHelper's reset step is back to 0.
            vehicle.silent = true;
            run(c, SetVehiclePageEnum.RESET_PARAM);
            idle(60_200);
            assertEquals(str(R.string.remid_restore_para_timeout), message());
            assertEquals(0, CacheHelper.INSTANCE.getResetDefaultStep());

            run(c, SetVehiclePageEnum.RESET_PARAM);
            // If the activity is destroyed during the reset, the step still ends at 0 once the
            // timeout has passed.
            c.pause().stop().destroy();
            idle(60_200);
            assertEquals(0, CacheHelper.INSTANCE.getResetDefaultStep());
        }
    }

    @Test
    public void resetOnOlderFirmwareReadsAgainDropsTheLinkAndReportsAfterSixSeconds() {
        // An older firmware version sends the reset down another path.
        vehicle.firmware = new int[]{2, 2, 2};
        try (ActivityController<MainActivity> c = drawer("999")) {
            // After the confirm the link is dropped by 1.2 s; the progress dialog still shows at
            // 6.0 s and gives way to the in-progress success message by 6.2 s.
            run(c, SetVehiclePageEnum.RESET_PARAM);
            idle(1_200);
            assertFalse(vehicle.connected);
            idle(4_800);
            assertTrue(dialog() instanceof ProgressDialog);
            idle(200);
            assertEquals(str(R.string.remid_restore_para_ing_success), message());

            press(BUTTON_POSITIVE);
            vehicle.connect();
            run(c, SetVehiclePageEnum.RESET_PARAM);
            // If the activity is stopped with its state saved while the 6 s pass, the result
            // message shows once it starts and resumes.
            c.pause().saveInstanceState(new Bundle()).stop();
            idle(6_200);
            c.start().resume();
            idle(0);
            assertEquals(str(R.string.remid_restore_para_ing_success), message());

            vehicle.connect();
            run(c, SetVehiclePageEnum.RESET_PARAM);
            // If the activity is destroyed instead, the reset step is still cleared.
            c.pause().stop().destroy();
            idle(6_200);
            assertEquals(0, CacheHelper.INSTANCE.getResetDefaultStep());
        }
    }

    @Test
    public void newResetSpeaksTheResult() {
        try (ActivityController<MainActivity> c = drawer("999")) {
            run(c, SetVehiclePageEnum.RESET_PARAM_NEW);
            idle(Vehicle.ANSWER_DELAY);
            // The spoken text is checked only after the test has reported TextToSpeech as ready.
            ShadowTextToSpeech tts = org.robolectric.Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals(str(R.string.remid_restore_para_success), tts.getLastSpokenText());
        }
    }

    @Test
    public void formatFromTheEntryAndFromThePage() {
        try (ActivityController<MainActivity> c = drawer("999")) {
            // From the drawer, format writes FRAM_ERAS_EN as 3 where reset writes 1, followed by
            // the same two writes; the done message shows by 1.2 s.
            run(c, SetVehiclePageEnum.FORMAT_PARAM);
            idle(200);
            assertEquals(Arrays.asList("FRAM_ERAS_EN=3.0", "FORMAT_VERSION=0.0", "SYSID_SW_MREV=0.0"), vehicle.writes);
            idle(1_000);
            assertEquals(str(R.string.reset_params_message_format_param_ok), message());
        }
        // Cleared so that the page's own format write can be checked at index 0; the format page
        // is started by itself here.
        vehicle.writes.clear();
        try (ActivityController<MainActivity> c = start(NewuiVSFormatParamFragment.class, null)) {
            // While the Vehicle is armed, the format button refuses with the flash-logs tip and
            // opens no dialog.
            vehicle.armed = true;
            c.get().findViewById(R.id.newui_fragment_vs_format_param_tv_format_param).performClick();
            assertEquals(str(R.string.setup_vehicle_set_data_flash_logs_tip4), toast());
            assertNull(dialog());
            vehicle.armed = false;
            c.get().findViewById(R.id.newui_fragment_vs_format_param_tv_format_param).performClick();
            press(BUTTON_POSITIVE);
            idle(1_200);
            assertEquals("FRAM_ERAS_EN=3.0", vehicle.writes.get(0));
            assertEquals(str(R.string.reset_params_message_format_param_ok), message());
            press(BUTTON_POSITIVE);

            // If the link drops before the confirm, the format ends within 1.2 s with
            // operation_failed and no dialog.
            vehicle.connected = false;
            c.get().findViewById(R.id.newui_fragment_vs_format_param_tv_format_param).performClick();
            press(BUTTON_POSITIVE);
            idle(1_200);
            assertNull(dialog());
            assertEquals(str(R.string.message_tip_operation_failed), toast());

            vehicle.connected = true;
            c.get().findViewById(R.id.newui_fragment_vs_format_param_tv_format_param).performClick();
            press(BUTTON_POSITIVE);
            // If the activity is destroyed during the format, the reset step is still cleared.
            c.pause().stop().destroy();
            idle(1_200);
            assertEquals(0, CacheHelper.INSTANCE.getResetDefaultStep());
        }
    }
}
