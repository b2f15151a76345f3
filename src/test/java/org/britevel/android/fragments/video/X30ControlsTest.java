/*
 * Drives the X30 video fragment inside MainActivity under Robolectric and checks its capture,
 * mode, recording and settings buttons against the views they change and the UDP datagrams they
 * send. Before each test, listenAndStart binds a loopback socket and stores its port as the
 * camera_port preference, then starts the screen, so the fragment's datagrams reach that socket.
 * datagram reads one packet back as upper-case hex. click and icon read the activity through the
 * controller c, so listenAndStart must run first. CameraSettings.INSTANCE is shared by all tests,
 * so close puts photoTakeMode back to SINGLE after each one.
 */
package org.britevel.android.fragments.video;

import static org.britevel.android.Screens.dialog;
import static org.britevel.android.Screens.idle;
import static org.britevel.android.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import camera.CameraSettings;

import com.skydroid.fly.rover.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.britevel.android.activities.MainActivity;
import org.britevel.android.dialogs.FPVAuxiliarySetDialog;
import org.britevel.android.dialogs.FPVGimbalSetDialog;
import org.britevel.android.fragments.video.x30.X30VideoFragment;
import org.britevel.android.fragments.video.x30.enums.DelayTime;
import org.britevel.android.fragments.video.x30.enums.PhotoTakeMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class X30ControlsTest {

    /**
     * A loopback socket on a free port; with the 5-second timeout a test that expects a packet
     * fails with an exception instead of hanging when none arrives.
     */
    DatagramSocket camera;
    ActivityController<MainActivity> c;

    @Before
    public void listenAndStart() throws Exception {
        camera = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        camera.setSoTimeout(5000);
        // commit writes synchronously, so the port is stored before start builds the fragment that
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("camera_port", camera.getLocalPort()).commit();
        c = start(X30VideoFragment.class, null);
    }

    @After
    public void close() {
        c.close();
        camera.close();
        // Undoes the TIME_LAPSE mode set directly in the photo test, which would otherwise carry
        // over to later tests.
        CameraSettings.INSTANCE.photoTakeMode = PhotoTakeMode.SINGLE;
    }

    /**
     * Renders only the received length as two hex digits per byte, so the bytes 0x0A 0xFF give
     * "0AFF" and a zero-length packet gives "". Packets longer than 64 bytes are cut to the
     * buffer.
     */
    String datagram() throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        camera.receive(packet);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < packet.getLength(); i++) {
            sb.append(String.format("%02X", packet.getData()[i]));
        }
        return sb.toString();
    }

    void click(int id) {
        c.get().findViewById(id).performClick();
        // Lets work posted by the click run before the caller's assertions read the views.
        idle(0);
    }

    int icon() {
        // Reports the resource the capture icon's drawable was created from, so tests can compare
        // it with R.mipmap ids instead of comparing drawables.
        return shadowOf(((ImageView) c.get().findViewById(R.id.x30_capture_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void photoByModeFlashesAndSendsTheShot() throws Exception {
        // In the default single-photo mode a capture must send a zero-length packet and turn the
        // flash overlay white. The overlay is back to transparent once 10 seconds of idle time
        // have run.
        click(R.id.x30_capture_iv);
        assertEquals("", datagram());
        ColorDrawable flash = (ColorDrawable) c.get().findViewById(R.id.x30_flash_layout).getBackground();
        assertEquals(Color.WHITE, flash.getColor());
        idle(10_000);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) c.get().findViewById(R.id.x30_flash_layout).getBackground()).getColor());

        // Choosing delayed mode with the 5-second delay in the auxiliary dialog must reach the
        // shared CameraSettings before the next capture, which then sends a non-empty command.
        click(R.id.x30_auxiliary_btn);
        dialog().findViewById(R.id.photo_mode_delayed).performClick();
        dialog().findViewById(R.id.delay_5).performClick();
        assertEquals(DelayTime.FIVE, CameraSettings.INSTANCE.delayTime);
        click(R.id.x30_capture_iv);
        assertEquals("10030500000000", datagram());

        // Set on the shared settings rather than through the dialog; close resets it.
        CameraSettings.INSTANCE.photoTakeMode = PhotoTakeMode.TIME_LAPSE;
        click(R.id.x30_capture_iv);
        assertEquals("", datagram());
    }

    @Test
    public void recordingStartsAndStopsInRecordMode() throws Exception {
        TextView time = c.get().findViewById(R.id.x30_record_time_tv);
        // The mode button switches the capture icon to record, and the time view's tag tracks the
        // recording state.
        click(R.id.x30_mode_btn);
        assertEquals(R.mipmap.fc_ctrl_record, icon());
        assertEquals("notStart", time.getTag());
        click(R.id.x30_capture_iv);
        assertEquals(R.mipmap.fc_ctrl_recording, icon());
        assertEquals("recording", time.getTag());
        // Starting and stopping each must send a packet; these reads take them off the socket
        // without checking their content.
        datagram();
        // Text is put in by hand so the stop can be seen to clear it.
        time.setText("00:05");
        click(R.id.x30_capture_iv);
        assertEquals(R.mipmap.fc_ctrl_record, icon());
        assertEquals("notStart", time.getTag());
        assertEquals("", time.getText().toString());
        datagram();
        // A second mode tap returns to the shoot icon.
        click(R.id.x30_mode_btn);
        assertEquals(R.mipmap.fc_ctrl_shoot, icon());
    }

    @Test
    public void settingsButtonsOpenTheirDialogs() {
        // Each button must add its dialog under the tag checked here.
        click(R.id.x30_gimbal_btn);
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("fpv_gimbal_set") instanceof FPVGimbalSetDialog);
        click(R.id.x30_auxiliary_btn);
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("fpv_auxiliary_set") instanceof FPVAuxiliarySetDialog);
    }
}
