package org.britevel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.britevel.android.activities.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Test helpers: start a screen as MainActivity starts it, let time pass, answer the open dialog. */
public final class Screens {

    public static ActivityController<MainActivity> start(Class<? extends Fragment> fragment, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (fragment != null) {
            intent.putExtra(MainActivity.EXTRA_FRAGMENT, fragment.getName());
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(0);
        return controller;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(ActivityController<MainActivity> controller) {
        return (T) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Presses the open dialog's button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    public static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
