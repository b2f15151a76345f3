/*
 * Tests the account pages, the no-fly zone check and the log download page, each started inside
 * MainActivity through Screens.start. The account tests read the page's text fields by index
 * through field. The no-fly tests place Vehicle.current()'s home before the screen starts, and the
 * result lands in a toast and in field 3. The download test taps a row, answers the confirm dialog
 * and waits Vehicle.ANSWER_DELAY, then compares the saved or shared file with the vehicle's log
 * bytes. Vehicle.current() and AccountService.INSTANCE are shared state that the tests set or read
 * directly.
 */
package org.britevel.android.newuifragment;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.britevel.android.Screens.dialog;
import static org.britevel.android.Screens.idle;
import static org.britevel.android.Screens.press;
import static org.britevel.android.Screens.start;
import static org.britevel.android.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.o3dr.services.android.lib.drone.property.DAHome;
import com.skydroid.fly.rover.R;

import hw.Vehicle;

import java.io.InputStream;
import java.nio.file.Files;

import org.britevel.android.Screens;
import org.britevel.android.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import core.ParamRequester;
import service.AccountService;
import service.NoFlyChecker;

@RunWith(RobolectricTestRunner.class)
public class AccountAndLogPagesTest {

    static String field(ActivityController<MainActivity> c, int i) {
        // Both account page classes started in these tests are read through
        // NewuiNoFlyAccountFragment's editTexts. Index 0 holds the stored account id and index 3
        // the check result.
        return ((NewuiNoFlyAccountFragment) Screens.fragment(c)).editTexts.get(i).getText().toString();
    }

    @Test
    public void clearEmptiesTheFieldsAndTheStore() {
        // Credentials are stored before start, so the page must show id7 in field 0 as it opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("huace_account_id", "id7").putString("huace_account_secret", "s7").commit();
        try (ActivityController<MainActivity> c = start(NewuiHuaCeAccountFragment.class, null)) {
            NewuiHuaCeAccountFragment f = Screens.fragment(c);
            assertEquals("id7", field(c, 0));
            // The check runs first, so field 3 also holds text and the clear can be seen to empty
            // all four fields.
            c.get().findViewById(R.id.account_check_btn).performClick();
            c.get().findViewById(R.id.account_clear_btn).performClick();
            // Clearing asks for confirmation; only the positive answer empties the fields and the
            // store.
            press(BUTTON_POSITIVE);
            // The concatenation is empty only if every one of the four fields is empty.
            assertEquals("", field(c, 0) + field(c, 1) + field(c, 2) + field(c, 3));
            assertNull(f.accountStore.getAccountId());
            assertNull(AccountService.INSTANCE.getAccountId(f.accountStore));
            assertEquals(c.get().getString(R.string.message_tip_operation_succeed), toast());
        }
    }

    @Test
    public void noFlyChecksShowTheZoneOrTheAllClear() {
        // Home is set before start, because the check uses the vehicle's home; this point gives
        // the stadium zone's message.
        Vehicle.current().home = new double[]{22.5333, 114.05};
        try (ActivityController<MainActivity> c = start(NewuiHuaCeAccountFragment.class, null)) {
            c.get().findViewById(R.id.account_check_btn).performClick();
            idle(0);
            assertEquals("Stadium zone: no flying within 1 km", toast());
            // The coordinates are printed with six decimals, so 22.5333 shows as 22.533300,
            // followed by the same message as the toast.
            assertEquals("22.533300, 114.050000: Stadium zone: no flying within 1 km", field(c, 3));
        }
        // A point outside every zone gives the all-clear string. Only the coordinate prefix of
        // field 3 is fixed here.
        Vehicle.current().home = new double[]{22.5, 113.9};
        try (ActivityController<MainActivity> c = start(NewuiQXAccountFragment.class, null)) {
            c.get().findViewById(R.id.account_check_btn).performClick();
            idle(0);
            assertEquals(c.get().getString(R.string.remid_nofly_out_and_can_fly), toast());
            assertTrue(field(c, 3).startsWith("22.500000, 113.900000: "));
        }
    }

    @Test
    public void zoneBorderIsItsRadius() {
        boolean[] inside = new boolean[2];
        // 1 km north of the stadium zone's centre is about 0.008993 degrees of latitude.
        NoFlyChecker.check(new DAHome(22.5333 + 0.00898, 114.05), null, (succeed, msg, code) -> inside[0] = succeed);
        NoFlyChecker.check(new DAHome(22.5333 + 0.00901, 114.05), null, (succeed, msg, code) -> inside[1] = !succeed);
        // The flags are read after idle(0), so callbacks delivered through the looper are counted.
        idle(0);
        assertTrue(inside[0] && inside[1]);
    }

    /**
     * Taps the row at an adapter position, so the row must already be laid out, or
     * findViewHolderForAdapterPosition returns null. It ticks the dialog's check box only when
     * sharing, confirms, then waits Vehicle.ANSWER_DELAY so the vehicle's answer is handled before
     * the caller checks.
     */
    static void download(ActivityController<MainActivity> c, int row, boolean share) {
        RecyclerView list = c.get().findViewById(R.id.log_list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(0);
        if (share) {
            dialog().findViewById(R.id.dialog_check_box).performClick();
        }
        press(BUTTON_POSITIVE);
        idle(Vehicle.ANSWER_DELAY);
    }

    @Test
    public void downloadKeepsTheBytesAndSharesOnlyWhenTicked() throws Exception {
        try (ActivityController<MainActivity> c = start(NewuiVSLogDownloadFragment.class, null)) {
            download(c, 0, false);
            // Row 0 stands for the vehicle's log 1, and the file at ParamRequester.logFile(1) must
            // hold exactly its bytes.
            assertArrayEquals(Vehicle.current().logs.get(1), Files.readAllBytes(ParamRequester.logFile(1).toPath()));
            RecyclerView list = c.get().findViewById(R.id.log_list);
            // After the download the row's own text becomes the log_row_downloaded string
            // formatted with 1 and 66.
            assertEquals(c.get().getString(R.string.log_row_downloaded, 1, 66),
                    ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
            // Without sharing ticked, no dialog remains.
            assertNull(dialog());

            download(c, 2, true);
            // With sharing ticked, a further dialog is shown; answering it starts a chooser whose
            // wrapped intent carries an EXTRA_STREAM uri that must read back log 3's bytes.
            press(BUTTON_POSITIVE);
            Intent chooser = shadowOf(c.get()).getNextStartedActivity();
            Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            try (InputStream in = c.get().getContentResolver().openInputStream(uri)) {
                assertArrayEquals(Vehicle.current().logs.get(3), in.readAllBytes());
            }
            // The adapter item for row 2 records the saved file's path in c().
            assertEquals(ParamRequester.logFile(3).getPath(),
                    ((NewuiVSLogDownloadFragment) Screens.fragment(c)).logAdapter.getItem(2).c());
        }
    }
}
