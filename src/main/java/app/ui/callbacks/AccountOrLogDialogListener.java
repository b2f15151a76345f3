/*
 * Handles the confirm button of a yes/no dialog in one of two ways chosen by mode. Mode 0 empties
 * the account screen's fields, clears the stored ID and secret, and resets AccountService. Any
 * other mode re-requests a log entry, with a flag taken from the dialog's checkbox value. The
 * target must match the mode, since each branch casts it and a mismatch throws ClassCastException.
 */
package app.ui.callbacks;

import android.widget.EditText;

import com.o3dr.services.android.lib.drone.property.DALogEntry;
import com.skydroid.tower.basekit.utils.common.ToastShow;
import com.skydroid.userlib.R;

import java.util.Iterator;

import org.britevel.android.dialogs.BaseDialogFragment;
import org.britevel.android.newuifragment.NewuiHuaCeAccountFragment;

import core.ParamRequester;
import service.AccountService;

public final class AccountOrLogDialogListener implements BaseDialogFragment.DialogListener {
    public final int mode;

    public final Object target;

    public AccountOrLogDialogListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDialogYes(BaseDialogFragment dialogFragment, String tag, Object payload, int checkboxChecked) {
        switch (mode) {
            case 0: {
                NewuiHuaCeAccountFragment accountFragment = (NewuiHuaCeAccountFragment) target;
                Iterator<EditText> it = accountFragment.editTexts.iterator();
                while (it.hasNext()) {
                    EditText next = it.next();
                    // Null entries in the list are skipped rather than cleared, so the list may
                    // hold gaps.
                    if (next == null) {
                        continue;
                    } else {
                        next.setText("");
                    }
                }
                accountFragment.accountStore.setAccountId(null);
                accountFragment.accountStore.setAccountSecret(null);
                ToastShow.INSTANCE.showMsg(accountFragment.getString(R.string.message_tip_operation_succeed));
                AccountService.INSTANCE.reset();
                break;
            }
            default: {
                DALogEntry entry = (DALogEntry) target;
                ParamRequester requester = ParamRequester.getInstance();
                // e becomes true only for the exact value 100; 0 or any other checkbox value, such
                // as 1, gives false before the entry is requested.
                entry.e = checkboxChecked == 100;
                requester.requestLogEntry(entry);
                break;
            }
        }
    }

    @Override
    public void onDialogNo(String tag, boolean isCheckboxChecked) {
    }
}
