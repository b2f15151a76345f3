package org.britevel.android.activities;

import static org.britevel.android.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.skydroid.fly.rover.R;

import org.britevel.android.activities.base.BackUpBaseSelectDevicesActivity;
import org.britevel.android.model.AppConnectCfg;
import org.britevel.android.model.SelectConnectCfg;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectDevicesTest {

    static ActivityController<SelectDevicesActivity> screen(boolean jump) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDevicesActivity.class)
                .putExtra(BackUpBaseSelectDevicesActivity.JUMP_NEW_PAGE, jump);
        ActivityController<SelectDevicesActivity> c = Robolectric.buildActivity(SelectDevicesActivity.class, intent).setup();
        idle(0);
        return c;
    }

    static int page(ActivityController<SelectDevicesActivity> c) {
        return ((ViewPager2) c.get().findViewById(R.id.viewpager_helper_viewpager)).getCurrentItem();
    }

    static String kept() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(AppConnectCfg.KIND, null);
    }

    @Test
    public void choosingTheSecondPageMakesItCurrentAndOpensTheLauncher() {
        try (ActivityController<SelectDevicesActivity> c = screen(true)) {
            assertEquals(SelectConnectCfg.getSupportCfg().size(), ((TabLayout) c.get().findViewById(R.id.viewpager_helper_tab_layout)).getTabCount());
            assertEquals(0, page(c));
            c.get().findViewById(R.id.viewpager_helper_ivRight).performClick();
            idle(0);
            assertEquals(1, page(c));
            c.get().findViewById(R.id.devices_connect_btn).performClick();
            assertEquals("UDP", kept());
            assertEquals(MainActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(c.get().isFinishing());
        }
        try (ActivityController<SelectDevicesActivity> c = screen(false)) {
            assertEquals(1, page(c));
            c.get().findViewById(R.id.viewpager_helper_ivLeft).performClick();
            idle(0);
            c.get().findViewById(R.id.devices_connect_btn).performClick();
            assertEquals("Handset UART", kept());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        }
    }

    @Test
    public void aCurrentConfigurationNotListedLeavesTheFirstPage() {
        AppConnectCfg.INSTANCE.setCurrent(new SelectConnectCfg("Serial over USB", "X30"));
        try (ActivityController<SelectDevicesActivity> c = screen(true)) {
            assertEquals(0, page(c));
        }
    }
}
