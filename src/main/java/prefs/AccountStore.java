package prefs;

import android.content.SharedPreferences;

/** The HuaCe account id and secret, kept in the app's preferences. */
public class AccountStore {
    public final SharedPreferences prefs;

    public AccountStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getAccountId() {
        return prefs.getString("huace_account_id", null);
    }

    public String getAccountSecret() {
        return prefs.getString("huace_account_secret", null);
    }

    public void setAccountId(String id) {
        prefs.edit().putString("huace_account_id", id).apply();
    }

    public void setAccountSecret(String secret) {
        prefs.edit().putString("huace_account_secret", secret).apply();
    }
}
