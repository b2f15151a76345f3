package ui;

import android.app.Activity;
import android.app.ProgressDialog;

/** The one progress dialog the app shows at a time. */
public final class ProgressDialogHelper {
    public static int maxProgress = 100;
    private static ProgressDialog dialog;

    public static void show(Activity activity, boolean cancelable, String message) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setMax(maxProgress);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
