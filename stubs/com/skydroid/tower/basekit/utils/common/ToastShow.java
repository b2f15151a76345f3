package com.skydroid.tower.basekit.utils.common;

import android.widget.Toast;

/** Stand-in for the maker's basekit toasts: an Android Toast through LibKit's context. */
public final class ToastShow {
    public static final ToastShow INSTANCE = new ToastShow();

    public void showMsg(int resId) {
        showMsg(LibKit.INSTANCE.getContext().getString(resId));
    }

    public void showMsg(String msg) {
        Toast.makeText(LibKit.INSTANCE.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongMsg(int resId) {
        Toast.makeText(LibKit.INSTANCE.getContext(), resId, Toast.LENGTH_LONG).show();
    }
}
