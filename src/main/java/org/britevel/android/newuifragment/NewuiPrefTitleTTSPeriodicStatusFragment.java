/*
 * Keeps five on/off switches in step with the boolean preferences stored under the
 * tts_periodic_bat_volt, _alt, _airspeed, _rssi and _distance keys. onViewCreated finds the five
 * ImageViews and makes this fragment their click listener. It then reads each preference into a
 * boolean field and shows the on or off icon to match. onClick flips the matching field, writes
 * the new value back and swaps the icon. The listeners are attached in the same call that loads
 * the fields, so a click can only arrive after the fields hold the stored values.
 */
package org.britevel.android.newuifragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.skydroid.fly.rover.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.britevel.android.newuibase.NewUIBaseFragment;

import prefs.PrefsHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * tts_periodic导航
 */
public final class NewuiPrefTitleTTSPeriodicStatusFragment extends NewUIBaseFragment implements View.OnClickListener {
    // boolean
    public boolean batVoltEnabled;         // tts_periodic_bat_volt
    /**
     * Cached copies of the stored preferences. onClick picks the new value from these fields and
     * does not re-read sharedPreferences, so each one must stay equal to what was last written.
     * When nothing has been saved yet, onViewCreated loads true for every flag except the rssi
     * one, which starts false.
     */
    public boolean altEnabled;             // tts_periodic_alt
    public boolean airspeedEnabled;        // tts_periodic_airspeed
    public boolean rssiEnabled;            // tts_periodic_rssi
    public boolean distanceEnabled;        // tts_periodic_distance

    // 控件
    public ImageView batVoltSwitch;
    /**
     * Switch icons that show each field's state. Every use is null-checked, so if findView yields
     * null for an id, only that switch's listener and icon updates are skipped.
     */
    public ImageView altSwitch;
    public ImageView airspeedSwitch;
    public ImageView rssiSwitch;
    public ImageView distanceSwitch;

    // region 初始化
    // 用于缓存UI控件
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onStart() {
        super.onStart();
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view map along with the view hierarchy, so a later createView starts from an
        // empty map.
        viewCache.clear();
    }

    @Override
    public View createView() {
        View view = inflateLayout(R.layout.newui_activity_pref_title_tts_periodic_status_fragment);
        // Throws with this message if inflateLayout returned null, which keeps the non-null View
        // that createView returns.
        Intrinsics.checkNotNullExpressionValue(view, "inflate( R.layout.newui_\u2026eriodic_status_fragment )");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // region 初始化控件
        // 初始化控件
        batVoltSwitch = (ImageView)findView(R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_bat_volt);
        altSwitch = (ImageView)findView(R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_alt);
        airspeedSwitch = (ImageView)findView(R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_airspeed);
        rssiSwitch = (ImageView)findView(R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_rssi);
        distanceSwitch = (ImageView)findView(R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_distance);

        // 添加监听
        if (batVoltSwitch != null) batVoltSwitch.setOnClickListener(this);
        // One listener, this fragment, serves all five switches, and onClick tells them apart by
        // view id.
        if (altSwitch != null) altSwitch.setOnClickListener(this);
        if (airspeedSwitch != null) airspeedSwitch.setOnClickListener(this);
        if (rssiSwitch != null) rssiSwitch.setOnClickListener(this);
        if (distanceSwitch != null) distanceSwitch.setOnClickListener(this);

        // 获取数据
        batVoltEnabled = appPrefs.sharedPreferences.getBoolean("tts_periodic_bat_volt", true);
        // 显示数据，更新控件
        if (batVoltEnabled) { if (batVoltSwitch != null) batVoltSwitch.setImageResource(R.drawable.newui_icon_switch_on); }
        else { if (batVoltSwitch != null) batVoltSwitch.setImageResource(R.drawable.newui_icon_switch_off_white); }
        // 获取数据
        altEnabled = appPrefs.sharedPreferences.getBoolean("tts_periodic_alt", true);
        // 显示数据，更新控件
        if (altEnabled) { if (altSwitch != null) altSwitch.setImageResource(R.drawable.newui_icon_switch_on); }
        else { if (altSwitch != null) altSwitch.setImageResource(R.drawable.newui_icon_switch_off_white); }
        // 获取数据
        airspeedEnabled = appPrefs.sharedPreferences.getBoolean("tts_periodic_airspeed", true);
        // 显示数据，更新控件
        if (airspeedEnabled) { if (airspeedSwitch != null) airspeedSwitch.setImageResource(R.drawable.newui_icon_switch_on); }
        else { if (airspeedSwitch != null) airspeedSwitch.setImageResource(R.drawable.newui_icon_switch_off_white); }
        // 获取数据
        rssiEnabled = appPrefs.sharedPreferences.getBoolean("tts_periodic_rssi", false);
        // 显示数据，更新控件
        if (rssiEnabled) { if (rssiSwitch != null) rssiSwitch.setImageResource(R.drawable.newui_icon_switch_on); }
        else { if (rssiSwitch != null) rssiSwitch.setImageResource(R.drawable.newui_icon_switch_off_white); }
        // 获取数据
        distanceEnabled = appPrefs.sharedPreferences.getBoolean("tts_periodic_distance", true);
        // 显示数据，更新控件
        if (distanceEnabled) { if (distanceSwitch != null) distanceSwitch.setImageResource(R.drawable.newui_icon_switch_on); }
        else { if (distanceSwitch != null) distanceSwitch.setImageResource(R.drawable.newui_icon_switch_off_white); }
        // endregion

    }
    // endregion

    // 监听处理
    @Override
    public void onClick(View view) {
        // A null view leaves id null, so none of the branches match and the click is ignored.
        // Otherwise getId is boxed here and unboxed again for each comparison with an R.id
        // constant.
        Integer id=null; if (view != null) { id=view.getId(); }
        // Battery voltage is saved through appPrefs.setTtsPeriodicBatVolt, while the other four
        // switches write their key directly with PrefsHelper.putBoolean. onViewCreated reads it
        // back from tts_periodic_bat_volt, so that setter must write the same key for the switch
        // to reopen in its saved state.
        if (id!=null && id==R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_bat_volt) {
            // Example: the field starts true by default, so the switch_on icon shows. A tap stores
            // false, sets the field to false and shows switch_off_white. A second tap reverses all
            // three.
            if (batVoltEnabled) {
                // 保存数据
                appPrefs.setTtsPeriodicBatVolt(false);
                batVoltEnabled = false;
                if (batVoltSwitch != null) batVoltSwitch.setImageResource(R.drawable.newui_icon_switch_off_white);
            } else {
                // 保存数据
                appPrefs.setTtsPeriodicBatVolt(true);
                batVoltEnabled = true;
                if (batVoltSwitch != null) batVoltSwitch.setImageResource(R.drawable.newui_icon_switch_on);
            }
        } else if (id!=null && id==R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_alt) {
            // Each branch writes the preference first, then updates the field and the icon. The
            // field is what the next tap tests, so all three must change together or the switch
            // and the stored value drift apart.
            if (altEnabled) {
                // 保存数据
                PrefsHelper.putBoolean(appPrefs.sharedPreferences, "tts_periodic_alt", false);
                altEnabled = false;
                if (altSwitch != null) altSwitch.setImageResource(R.drawable.newui_icon_switch_off_white);
            } else {
                // 保存数据
                PrefsHelper.putBoolean(appPrefs.sharedPreferences, "tts_periodic_alt", true);
                altEnabled = true;
                if (altSwitch != null) altSwitch.setImageResource(R.drawable.newui_icon_switch_on);
            }
        } else if (id!=null && id==R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_airspeed) {
            if (airspeedEnabled) {
                // 保存数据
                PrefsHelper.putBoolean(appPrefs.sharedPreferences, "tts_periodic_airspeed", false);
                airspeedEnabled = false;
                if (airspeedSwitch != null) airspeedSwitch.setImageResource(R.drawable.newui_icon_switch_off_white);
            } else {
                // 保存数据
                PrefsHelper.putBoolean(appPrefs.sharedPreferences, "tts_periodic_airspeed", true);
                airspeedEnabled = true;
                if (airspeedSwitch != null) airspeedSwitch.setImageResource(R.drawable.newui_icon_switch_on);
            }
        } else if (id!=null && id==R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_rssi) {
            // RSSI toggles the same way, but its unsaved default is false. On a fresh install the
            // first tap calls putBoolean with true, sets rssiEnabled to true and shows the
            // switch_on icon.
            if (rssiEnabled) {
                // 保存数据
                PrefsHelper.putBoolean(appPrefs.sharedPreferences, "tts_periodic_rssi", false);
                rssiEnabled = false;
                if (rssiSwitch != null) rssiSwitch.setImageResource(R.drawable.newui_icon_switch_off_white);
            } else {
                // 保存数据
                PrefsHelper.putBoolean(appPrefs.sharedPreferences, "tts_periodic_rssi", true);
                rssiEnabled = true;
                if (rssiSwitch != null) rssiSwitch.setImageResource(R.drawable.newui_icon_switch_on);
            }
        } else if (id!=null && id==R.id.newui_activity_set_general_fragment_ige_pref_tts_periodic_distance) {
            // This is the last branch. An id matching none of the five switches falls through with
            // no preference write and no icon change.
            if (distanceEnabled) {
                // 保存数据
                PrefsHelper.putBoolean(appPrefs.sharedPreferences, "tts_periodic_distance", false);
                distanceEnabled = false;
                if (distanceSwitch != null) distanceSwitch.setImageResource(R.drawable.newui_icon_switch_off_white);
            } else {
                // 保存数据
                PrefsHelper.putBoolean(appPrefs.sharedPreferences, "tts_periodic_distance", true);
                distanceEnabled = true;
                if (distanceSwitch != null) distanceSwitch.setImageResource(R.drawable.newui_icon_switch_on);
            }
        }
    }

}
