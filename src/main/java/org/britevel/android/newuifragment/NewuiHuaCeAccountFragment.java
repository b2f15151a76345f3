/*
 * Specialises the no-fly account page for HuaCe. After the base has filled its field list, this
 * class loads the saved id and secret into the first two fields and shows a clear button that asks
 * for confirmation first. Each check gets a HuaCe callback for that home.
 */
package org.britevel.android.newuifragment;

import android.os.Bundle;
import android.view.View;

import com.o3dr.services.android.lib.drone.property.DAHome;
import com.skydroid.fly.rover.R;

import app.ui.callbacks.AccountOrLogDialogListener;
import app.ui.callbacks.HuaCeNoFlyCallback;

import prefs.AccountStore;
import service.AccountService;
import service.NoFlyChecker;

/** The HuaCe account (kept in the app's preferences) and its no-fly check. */
public class NewuiHuaCeAccountFragment extends NewuiNoFlyAccountFragment {

    public AccountStore accountStore;

    @Override
    public NoFlyChecker.Callback createNoFlyCallback(DAHome home) {
        return new HuaCeNoFlyCallback(this, home);
    }

    @Override
    public String account() {
        // Both fields are written to the store before the check, so AccountService reads the
        // account id from the values just entered.
        accountStore.setAccountId(editTexts.get(0).getText().toString());
        accountStore.setAccountSecret(editTexts.get(1).getText().toString());
        return AccountService.INSTANCE.getAccountId(accountStore);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first, because it fills editTexts, which the lines below read by index.
        super.onViewCreated(view, savedInstanceState);
        // appPrefs is set in onAttach, which always runs before onViewCreated.
        accountStore = new AccountStore(appPrefs.sharedPreferences);
        editTexts.get(0).setText(accountStore.getAccountId());
        editTexts.get(1).setText(accountStore.getAccountSecret());
        View clear = findView(R.id.account_clear_btn);
        clear.setVisibility(View.VISIBLE);
        // The confirmation dialog is cancelable. Its listener gets index 0, while the log page
        // uses the same listener class with index 1 and a log entry.
        clear.setOnClickListener(v -> NewuiSupportYesNoDialog.show(requireActivity(), "clear_account_dialog_tag",
                getString(R.string.account_clear), getString(R.string.account_clear_question), Boolean.TRUE,
                new AccountOrLogDialogListener(this, 0)));
    }
}
