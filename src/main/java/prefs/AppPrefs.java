package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's settings, in its default SharedPreferences. */
public class AppPrefs {
    public final SharedPreferences sharedPreferences;

    public AppPrefs(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setTtsPeriodicBatVolt(boolean enabled) {
        PrefsHelper.putBoolean(sharedPreferences, "tts_periodic_bat_volt", enabled);
    }
}
