package prefs;

import android.content.SharedPreferences;

public final class PrefsHelper {
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
