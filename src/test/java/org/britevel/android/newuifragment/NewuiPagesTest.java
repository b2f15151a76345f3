/*
 * Tests the spoken-status toggles, the remote controller channel monitor and the stick-mode reader
 * by setting RCSDKManager.INSTANCE directly and watching the views. icons reduces the five toggles
 * to an on/off string by the drawable each ImageView was made from. value finds a channel's text
 * view by building its id name at run time. The channel tests set the device type before start,
 * because it decides which channel rows are visible. They also check that a destroyed screen no
 * longer updates (H12) and leaves no KeyManager listeners (H16).
 */
package org.britevel.android.newuifragment;

import static org.britevel.android.Screens.idle;
import static org.britevel.android.Screens.start;
import static org.britevel.android.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.skydroid.fly.rover.R;
import com.skydroid.rcsdk.KeyManager;
import com.skydroid.rcsdk.RCSDKManager;
import com.skydroid.rcsdk.common.DeviceType;
import com.skydroid.rcsdk.common.remotecontroller.ControlMode;

import org.britevel.android.Screens;
import org.britevel.android.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewuiPagesTest {

    static final int[] SWITCHES = {R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_bat_volt,
            R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_alt,
            R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_airspeed,
            R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_rssi,
            R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_distance};

    /**
     * Walks SWITCHES in order, so the defaults read "on on on off on". Any drawable other than
     * newui_icon_switch_on counts as off.
     */
    static String icons(ActivityController<MainActivity> c) {
        StringBuilder sb = new StringBuilder();
        for (int id : SWITCHES) {
            int res = shadowOf(((ImageView) c.get().findViewById(id)).getDrawable()).getCreatedFromResId();
            sb.append(res == R.drawable.newui_icon_switch_on ? "on " : "off ");
        }
        return sb.toString().trim();
    }

    static String value(ActivityController<MainActivity> c, int channel) {
        // Channel 2 looks up the id named newui_activity_rudder_fragment_tv_value2 in the app's
        // package.
        return ((TextView) c.get().findViewById(c.get().getResources().getIdentifier(
                "newui_activity_rudder_fragment_tv_value" + channel, "id", c.get().getPackageName()))).getText().toString();
    }

    @Test
    public void spokenStatusTogglesStartWithTheirDefaultsAndKeepTheTappedValue() {
        try (ActivityController<MainActivity> c = start(NewuiPrefTitleTTSPeriodicStatusFragment.class, null)) {
            // By default every toggle is on except the fourth, rssi.
            assertEquals("on on on off on", icons(c));
            // Tapping the first and fourth flips both, giving "off on on on on".
            c.get().findViewById(SWITCHES[0]).performClick();
            c.get().findViewById(SWITCHES[3]).performClick();
            assertEquals("off on on on on", icons(c));
        }
        // A second, fresh start must show the tapped values, so the taps are stored and not only
        // drawn.
        try (ActivityController<MainActivity> c = start(NewuiPrefTitleTTSPeriodicStatusFragment.class, null)) {
            assertEquals("off on on on on", icons(c));
        }
    }

    @Test
    public void channelMonitorFollowsTheRemoteControllerUntilDestroyed() {
        // The device type is set before start. H12 shows channel row 12 but hides row 13.
        RCSDKManager.INSTANCE.deviceType = DeviceType.H12;
        ActivityController<MainActivity> c = start(NewuiRudderFragment.class, null);
        assertEquals(View.GONE, c.get().findViewById(R.id.newui_activity_rudder_fragment_ly_seekbar13).getVisibility());
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.newui_activity_rudder_fragment_ly_seekbar12).getVisibility());
        // Values are given from channel 1 up; after 100 ms channel 2 must show 1900 both as text
        // and as seekbar progress.
        RCSDKManager.INSTANCE.setChannels(1100, 1900);
        idle(100);
        assertEquals("1900", value(c, 2));
        assertEquals(1900, ((android.widget.SeekBar) c.get().findViewById(R.id.newui_activity_rudder_fragment_sbar_seekbar2)).getProgress());
        // Kept from before destroy, so its text can be read afterwards. It must still say 1100
        // after the later 1300 and 300 ms of idle, so nothing updates once destroyed.
        TextView first = c.get().findViewById(R.id.newui_activity_rudder_fragment_tv_value1);
        c.destroy();
        RCSDKManager.INSTANCE.setChannels(1300);
        idle(300);
        assertEquals("1100", first.getText().toString());
    }

    @Test
    public void channelMonitorOnH16Listens() {
        RCSDKManager.INSTANCE.deviceType = DeviceType.H16;
        ActivityController<MainActivity> c = start(NewuiRudderFragment.class, null);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.newui_activity_rudder_fragment_ly_seekbar16).getVisibility());
        // Sixteen values with the last at 2000. The assertion follows with no idle, so on H16 the
        // value must appear at once.
        RCSDKManager.INSTANCE.setChannels(1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 2000);
        assertEquals("2000", value(c, 16));
        c.destroy();
        // Destroying the screen must remove every listener it registered with KeyManager.
        assertTrue(KeyManager.INSTANCE.listeners.isEmpty());
    }

    @Test
    public void stickModeReadSelectsTheChoiceOrChangesNothing() {
        // A JP read must select the JP choice and show the read_successful toast.
        RCSDKManager.INSTANCE.controlMode = ControlMode.JP;
        try (ActivityController<MainActivity> c = start(HandsHGSeriesFragment.class, null)) {
            assertEquals(R.id.hands_mode_jp, ((RadioGroup) c.get().findViewById(R.id.hands_control_mode_group)).getCheckedRadioButtonId());
            assertEquals(c.get().getString(R.string.read_successful), toast());
        }
        // Clears earlier toasts, so a null toast afterwards means the second start showed none.
        ShadowToast.reset();
        // A failed read must leave no choice selected and show no toast. The flag is reset in
        // finally so later tests read normally.
        RCSDKManager.INSTANCE.failReads = true;
        try (ActivityController<MainActivity> c = start(HandsHGSeriesFragment.class, null)) {
            assertEquals(View.NO_ID, ((RadioGroup) c.get().findViewById(R.id.hands_control_mode_group)).getCheckedRadioButtonId());
            assertNull(toast());
        } finally {
            RCSDKManager.INSTANCE.failReads = false;
        }
    }
}
