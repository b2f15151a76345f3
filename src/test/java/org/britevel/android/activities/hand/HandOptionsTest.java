/*
 * Robolectric tests for the H12 and H16 hand-options activities, which exchange hex frames with a
 * DevicePort. sent and feed read what the activity wrote and push in what the device answers. The
 * tests check when the read request goes out, that a save with no choice writes nothing, and which
 * frame a chosen type produces. They also check that reply frames move the spinner or toast the
 * save result, and that broken or foreign frames are ignored.
 */
package org.britevel.android.activities.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.skydroid.fly.rover.R;
import com.skydroid.tower.basekit.utils.common.String2ByteArrayUtils;

import hw.DevicePort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HandOptionsTest {

    /**
     * Joins every frame written so far, in order, as hex separated by single spaces. No frames
     * gives the empty string, which the tests use to assert that nothing was sent; two frames read
     * as in the H16 test.
     */
    static String sent(DevicePort port) {
        StringBuilder sb = new StringBuilder();
        for (byte[] b : port.written) {
            sb.append(String2ByteArrayUtils.INSTANCE.bytes2Hex(b)).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Runs the main looper after handing over the bytes, so reply handling posted to the main
     * thread is done before the assertions look.
     */
    static void feed(DevicePort port, String hex) {
        port.receive(String2ByteArrayUtils.INSTANCE.hexStr2Bytes(hex));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void h12ReadsAfterStartAndSavesTheChosenType() {
        DevicePort port = DevicePort.get("/dev/ttyHS1");
        // Cleared so that the empty-string checks below see only this activity's writes.
        port.written.clear();
        try (ActivityController<H12HandOptionsActivity> c = Robolectric.buildActivity(H12HandOptionsActivity.class).setup()) {
            H12HandOptionsActivity a = c.get();
            assertEquals(5, a.handSpinner.getAdapter().getCount());
            // Nothing is written right after setup; the read frame appears only once 300 ms of
            // looper time has passed.
            assertEquals("", sent(port));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("55AAA902520107", sent(port));

            // Cleared so the save frames are compared on their own.
            port.written.clear();
            // No spinner choice has been made yet, so save prompts instead of writing.
            a.findViewById(R.id.buttonSave).performClick();
            assertEquals("", sent(port));
            assertEquals(a.getString(R.string.hand_select_prompt), ShadowToast.getTextOfLatestToast());

            a.handSpinner.setSelection(2);
            a.findViewById(R.id.buttonSave).performClick();
            assertEquals("55AAA902000155", sent(port));
        }
    }

    @Test
    public void h12RepliesSelectTheTypeOrReportTheSave() {
        DevicePort port = DevicePort.get("/dev/ttyHS1");
        try (ActivityController<H12HandOptionsActivity> c = Robolectric.buildActivity(H12HandOptionsActivity.class).setup()) {
            H12HandOptionsActivity a = c.get();
            // These read replies select positions 1 and 3; the next two frames report a save that
            // succeeded or failed.
            feed(port, "55AAA9020100");
            assertEquals(1, a.handSpinner.getSelectedItemPosition());
            assertEquals(a.getString(R.string.read_successful), ShadowToast.getTextOfLatestToast());
            feed(port, "55AAA9020000");
            assertEquals(3, a.handSpinner.getSelectedItemPosition());
            feed(port, "55AAA9024F4B");
            assertEquals(a.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());
            feed(port, "55AAA9024E4F");
            assertEquals(a.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());

            // Reset so the null check proves the next two frames showed no toast.
            ShadowToast.reset();
            // Neither a frame that differs in its third byte nor a cut-off frame moves the spinner
            // from 3.
            feed(port, "55AAA8020101");
            feed(port, "55AAA902");
            assertEquals(3, a.handSpinner.getSelectedItemPosition());
            assertNull(ShadowToast.getLatestToast());
            // A stray byte before a frame does not stop it from being recognised.
            feed(port, "0055AAA9020100");
            assertEquals(1, a.handSpinner.getSelectedItemPosition());
        }
    }

    @Test
    public void h16SavesAndReadsThroughTheBridge() {
        // The H16 activity talks to a differently named port than the H12's tty device.
        DevicePort port = DevicePort.get("uart3endpoint");
        port.written.clear();
        try (ActivityController<H16HandOptionsActivity> c = Robolectric.buildActivity(H16HandOptionsActivity.class).setup()) {
            H16HandOptionsActivity a = c.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Saving with no choice writes nothing and, unlike the H12, shows no toast.
            a.findViewById(R.id.buttonSave).performClick();
            assertEquals("", sent(port));
            assertNull(ShadowToast.getLatestToast());

            a.handSpinner.setSelection(4);
            a.findViewById(R.id.buttonSave).performClick();
            a.findViewById(R.id.buttonRead).performClick();
            // Save writes the frame for position 4, then read sends the same request frame as the
            // H12.
            assertEquals("55AAA902010154 55AAA902520107", sent(port));
            feed(port, "55AAA9020001");
            assertEquals(2, a.handSpinner.getSelectedItemPosition());
            // An incomplete start, then a stray byte and a whole frame, still ends with the whole
            // frame applied.
            feed(port, "55AAA9");
            feed(port, "FF55AAA9020101");
            assertEquals(4, a.handSpinner.getSelectedItemPosition());
        }
    }
}
