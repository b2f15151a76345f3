/*
 * Tests the Remote ID and VIO settings pages against Modules.INSTANCE, whose settings map,
 * setError and silent flag decide how a module answers each write. Each test walks three cases in
 * order: success, a non-zero setError, and silent, where nothing answers and the page must give up
 * at CommandSender.TIMEOUT_MILLIS. answerAgain restores the shared module state after every test,
 * so the next test starts with answers on and both settings at 0.
 */
package org.britevel.android.newuifragment;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.britevel.android.Screens.dialog;
import static org.britevel.android.Screens.idle;
import static org.britevel.android.Screens.press;
import static org.britevel.android.Screens.start;
import static org.britevel.android.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.widget.CompoundButton;

import com.skydroid.fly.rover.R;

import command.CommandSender;

import hw.Modules;
import hw.Vehicle;

import org.britevel.android.activities.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ModulePagesTest {

    @After
    public void answerAgain() {
        Modules.INSTANCE.setError = 0;
        Modules.INSTANCE.silent = false;
        Modules.INSTANCE.settings.put("RID_SWITCH", "0");
        Modules.INSTANCE.settings.put("VIO_ENABLED", "0");
    }

    @Test
    public void remoteIdSwitchAsksToRestartOrReportsTheFailure() {
        try (ActivityController<MainActivity> c = start(NewuiRemoteIDFragment.class, null)) {
            c.get().findViewById(R.id.remote_id_switch).performClick();
            // The module answers after Vehicle.ANSWER_DELAY; before that, no setting or toast has
            // changed.
            idle(Vehicle.ANSWER_DELAY);
            assertEquals("1", Modules.INSTANCE.settings.get("RID_SWITCH"));
            assertEquals(c.get().getString(R.string.message_tip_operation_succeed), toast());
            // After a successful switch the page offers a restart, and confirming it restarts the
            // vehicle exactly once.
            press(BUTTON_POSITIVE);
            assertEquals(1, Vehicle.current().reboots);

            Modules.INSTANCE.setError = 4;
            c.get().findViewById(R.id.remote_id_switch).performClick();
            idle(Vehicle.ANSWER_DELAY);
            assertEquals(c.get().getString(R.string.message_tip_operation_failed), toast());
            // A failed write shows the failure toast and must not offer the restart.
            assertNull(dialog());

            Modules.INSTANCE.silent = true;
            c.get().findViewById(R.id.remote_id_switch).performClick();
            // One millisecond short of the timeout, the latest toast is still the earlier failure.
            // The last millisecond brings the not-connected toast, which pins the give-up to
            // exactly TIMEOUT_MILLIS.
            idle(CommandSender.TIMEOUT_MILLIS - 1);
            assertEquals(c.get().getString(R.string.message_tip_operation_failed), toast());
            idle(1);
            assertEquals(c.get().getString(R.string.app_public_file_not_connect), toast());
        }
    }

    @Test
    public void vioApplyShowsTheModulesValueAfterSuccessOrError() {
        // Preloaded so the page, after its first read takes one answer delay, must show the switch
        // checked.
        Modules.INSTANCE.settings.put("VIO_ENABLED", "1");
        try (ActivityController<MainActivity> c = start(NewuiVIOSettingsFragment.class, null)) {
            idle(Vehicle.ANSWER_DELAY);
            CompoundButton vio = c.get().findViewById(R.id.vio_enabled_switch);
            assertTrue(vio.isChecked());
            vio.performClick();
            c.get().findViewById(R.id.vio_apply_btn).performClick();
            // A progress dialog stays up while the apply waits for the module.
            assertTrue(dialog() instanceof ProgressDialog);
            // Two answer delays are allowed before the dialog must be gone and the switch must
            // match the module's stored value.
            idle(2 * Vehicle.ANSWER_DELAY);
            assertNull(dialog());
            assertEquals("0", Modules.INSTANCE.settings.get("VIO_ENABLED"));
            assertFalse(vio.isChecked());
            assertEquals(c.get().getString(R.string.message_tip_operation_succeed), toast());

            // The switch is turned on before this apply, yet ends unchecked: after an error the
            // page shows the module's value, not the tap.
            Modules.INSTANCE.setError = 2;
            vio.performClick();
            c.get().findViewById(R.id.vio_apply_btn).performClick();
            idle(2 * Vehicle.ANSWER_DELAY);
            assertNull(dialog());
            assertFalse(vio.isChecked());
            assertEquals(c.get().getString(R.string.message_tip_operation_failed), toast());

            Modules.INSTANCE.silent = true;
            c.get().findViewById(R.id.vio_apply_btn).performClick();
            // When silent, the progress dialog must still close by the timeout, with the
            // not-connected toast.
            idle(CommandSender.TIMEOUT_MILLIS);
            assertNull(dialog());
            assertEquals(c.get().getString(R.string.app_public_file_not_connect), toast());
        }
    }
}
