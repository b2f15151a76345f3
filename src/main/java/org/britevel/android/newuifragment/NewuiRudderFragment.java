/*
 * Shows remote-controller channel values on sixteen read-only SeekBar rows with text labels.
 * onViewCreated looks up the views and disables every SeekBar. On G12, H12 and H12Pro devices it
 * hides rows 13 to 16. It then picks a data path by device type: an H16 subscribes channelListener
 * to the H16 channels key, while any other device makes a one-off KeyManager.get with a
 * ChannelsCallback and posts a PeriodicUpdateTask on a handler. The listener, the callback and the
 * task are all built with this fragment, whose views and fields are public so those objects can
 * reach them. onDestroy undoes both paths.
 */
package org.britevel.android.newuifragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skydroid.fly.rover.R;
import com.skydroid.rcsdk.KeyManager;
import com.skydroid.rcsdk.RCSDKManager;
import com.skydroid.rcsdk.common.DeviceType;
import com.skydroid.rcsdk.common.callback.KeyListener;
import com.skydroid.rcsdk.key.RemoteControllerKey;
import com.skydroid.rcsdk.utils.RCSDKUtils;
import com.skydroid.tower.basekit.utils.common.LibKit;

import java.util.LinkedHashMap;
import java.util.Map;

import listeners.ChannelKeyListener;

import org.britevel.android.newuibase.NewUIBaseFragment;

import kotlin.jvm.internal.Intrinsics;

import callbacks.ChannelsCallback;
import callbacks.PeriodicUpdateTask;

/**
 * 方向舵页，显示遥控器各通道值
 */
public final class NewuiRudderFragment extends NewUIBaseFragment implements View.OnClickListener {

    /**
     * The read and save buttons. Their taps are routed to this fragment's onClick.
     */
    public TextView readButton, saveButton;
    // 16 SeekBar + 16 ValueLabels
    public SeekBar seekBar1, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6, seekBar7, seekBar8, seekBar9, seekBar10, seekBar11, seekBar12, seekBar13, seekBar14, seekBar15, seekBar16;
    public TextView valueLabel1, valueLabel2, valueLabel3, valueLabel4, valueLabel5, valueLabel6, valueLabel7, valueLabel8, valueLabel9, valueLabel10, valueLabel11, valueLabel12, valueLabel13, valueLabel14, valueLabel15, valueLabel16;
    /**
     * Only rows 13 to 16 are kept as fields, since they are the rows onViewCreated may hide. Rows
     * 1 to 12 are looked up into locals.
     */
    public LinearLayout seekBarRow13, seekBarRow14, seekBarRow15, seekBarRow16;
    /**
     * These are set only on the non-H16 path. onDestroy null-checks both, so on an H16 it skips
     * the handler cleanup.
     */
    public Handler uiHandler;
    public Runnable updateTask;

    // region 初始化
    // 用于缓存UI控件
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public NewuiRudderFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending post of updateTask so it does not run against a destroyed fragment.
        // removeCallbacks matches by instance, which is why the removal comes before the reference
        // is nulled.
        if (updateTask != null) {
            if (uiHandler != null) {
                uiHandler.removeCallbacks(updateTask);
            }
            updateTask = null;
        }
        // Runs on every device type, including non-H16 ones where listen was never called with
        // channelListener.
        KeyManager.INSTANCE.cancelListen(channelListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view map along with the view hierarchy.
        viewCache.clear();
    }

    @Override
    public View createView() {
        View view = inflateLayout(R.layout.newui_activity_rudder_fragment);
        // Throws with this message if inflateLayout returned null, keeping createView's non-null
        // result.
        Intrinsics.checkNotNullExpressionValue(view, "inflate( R.layout.newui_activity_rudder_fragment )");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // region 初始化UI
        seekBar1 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar1);
        LinearLayout seekBarRow1 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar1);

        seekBar2 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar2);
        LinearLayout seekBarRow2 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar2);

        seekBar3 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar3);
        LinearLayout seekBarRow3 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar3);

        seekBar4 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar4);
        LinearLayout seekBarRow4 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar4);

        seekBar5 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar5);
        LinearLayout seekBarRow5 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar5);

        seekBar6 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar6);
        LinearLayout seekBarRow6 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar6);

        seekBar7 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar7);
        LinearLayout seekBarRow7 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar7);

        seekBar8 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar8);
        LinearLayout seekBarRow8 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar8);

        seekBar9 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar9);
        LinearLayout seekBarRow9 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar9);

        seekBar10 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar10);
        LinearLayout seekBarRow10 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar10);

        seekBar11 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar11);
        LinearLayout seekBarRow11 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar11);

        seekBar12 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar12);
        LinearLayout seekBarRow12 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar12);

        seekBar13 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar13);
        seekBarRow13 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar13);

        seekBar14 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar14);
        seekBarRow14 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar14);

        seekBar15 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar15);
        seekBarRow15 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar15);

        seekBar16 = (SeekBar)findView(R.id.newui_activity_rudder_fragment_sbar_seekbar16);
        seekBarRow16 = (LinearLayout)findView(R.id.newui_activity_rudder_fragment_ly_seekbar16);

        // Each SeekBar is disabled, so it ignores touch and shows only the values that code sets
        // on it.
        if (seekBar1 != null) {
            seekBar1.setEnabled(false);
        }

        if (seekBar2 != null) {
            seekBar2.setEnabled(false);
        }

        if (seekBar3 != null) {
            seekBar3.setEnabled(false);
        }

        if (seekBar4 != null) {
            seekBar4.setEnabled(false);
        }

        if (seekBar5 != null) {
            seekBar5.setEnabled(false);
        }

        if (seekBar6 != null) {
            seekBar6.setEnabled(false);
        }

        if (seekBar7 != null) {
            seekBar7.setEnabled(false);
        }

        if (seekBar8 != null) {
            seekBar8.setEnabled(false);
        }

        if (seekBar9 != null) {
            seekBar9.setEnabled(false);
        }

        if (seekBar10 != null) {
            seekBar10.setEnabled(false);
        }

        if (seekBar11 != null) {
            seekBar11.setEnabled(false);
        }

        if (seekBar12 != null) {
            seekBar12.setEnabled(false);
        }

        if (seekBar13 != null) {
            seekBar13.setEnabled(false);
        }

        if (seekBar14 != null) {
            seekBar14.setEnabled(false);
        }

        if (seekBar15 != null) {
            seekBar15.setEnabled(false);
        }

        if (seekBar16 != null) {
            seekBar16.setEnabled(false);
        }

        valueLabel1 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value1);
        valueLabel2 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value2);
        valueLabel3 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value3);
        valueLabel4 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value4);
        valueLabel5 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value5);
        valueLabel6 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value6);
        valueLabel7 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value7);
        valueLabel8 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value8);
        valueLabel9 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value9);
        valueLabel10 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value10);
        valueLabel11 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value11);
        valueLabel12 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value12);
        valueLabel13 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value13);
        valueLabel14 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value14);
        valueLabel15 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value15);
        valueLabel16 = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_value16);

        RecyclerView list = (RecyclerView)findView(R.id.newui_activity_rudder_fragment_rv_list);
        readButton = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_read);
        saveButton = (TextView)findView(R.id.newui_activity_rudder_fragment_tv_save);

        if (readButton != null) {
            readButton.setOnClickListener(this);
        }

        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }

        // On G12, H12 or H12Pro, rows 13 to 16 are set to GONE, so they take no space in the
        // layout. Other device types leave all sixteen rows as inflated.
        if (RCSDKUtils.getDeviceType() == DeviceType.G12 || RCSDKUtils.getDeviceType() == DeviceType.H12 || RCSDKUtils.getDeviceType() == DeviceType.H12Pro) {
            if (seekBarRow13 != null) {
                seekBarRow13.setVisibility(View.GONE);
            }

            if (seekBarRow14 != null) {
                seekBarRow14.setVisibility(View.GONE);
            }

            if (seekBarRow15 != null) {
                seekBarRow15.setVisibility(View.GONE);
            }

            if (seekBarRow16 != null) {
                seekBarRow16.setVisibility(View.GONE);
            }
        }

        // This device type comes from RCSDKManager.INSTANCE, not from RCSDKUtils as in the check
        // above. Example: on an H16 only the listener path runs, and neither uiHandler nor
        // updateTask is created.
        if (RCSDKManager.INSTANCE.getDeviceType() == DeviceType.H16) {
            KeyManager.INSTANCE.listen(RemoteControllerKey.INSTANCE.getKeyH16Channels(), channelListener);
        } else {
            // Requests the channels key once. The ChannelsCallback is handed this fragment for the
            // result.
            KeyManager.INSTANCE.get(RemoteControllerKey.INSTANCE.getKeyChannels(), new ChannelsCallback(this));
            // Keeps a handler that is already set; otherwise takes the handler that LibKit
            // provides.
            if (uiHandler == null) {
                uiHandler = LibKit.INSTANCE.getHandler();
            }
            // The task is given this fragment and 100L and is posted once here. Any later
            // re-posting is up to the task itself, and onDestroy's removeCallbacks stops pending
            // runs.
            updateTask = new PeriodicUpdateTask(this, 100L);
            if (uiHandler != null) {
                uiHandler.post(updateTask);
            }
        }
        // endregion

    }
    // endregion

    public KeyListener<int[]> channelListener = new ChannelKeyListener(this);

    /**
     * Receives taps from readButton and saveButton. With an empty body, a tap changes no state.
     */
    @Override
    public void onClick(View view) {
    }

    public int state;
    public int delayMs = 900;
    public static final int defaultValue = 0;

}
