/*
 * One static helper that asks the input method service to hide the keyboard for a view's window,
 * then takes focus away from that view.
 */
package com.samsung.android.sdk.pen.setting.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard (SIP) of the setting views.
 */
public class SpenSettingUtilSIP {
    private SpenSettingUtilSIP() {
    }

    /**
     * Hides the keyboard shown for the view, if any; nothing happens without a view.
     */
    public static void forceHideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 hides the keyboard even if it was shown explicitly; the focus is cleared even
            // when no manager is found.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }
}
