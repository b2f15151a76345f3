package ui;

import android.app.Activity;

import com.skydroid.fly.rover.R;

/** The "please wait" dialog while a command runs: the app's one progress dialog. */
public final class LoadingDialog {

    public static void show(Activity activity) {
        ProgressDialogHelper.show(activity, false, activity.getString(R.string.loading));
    }

    public static void dismiss() {
        ProgressDialogHelper.dismiss();
    }
}
