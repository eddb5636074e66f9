/*
 * Listens for a restrictions-changed broadcast and copies the screenshot and screen recorder
 * restriction value into the system setting that switches smart capture on or off.
 */
package com.samsung.android.app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class KnoxRestrictionsReceiver extends BroadcastReceiver {
    private static final String TAG = "KnoxRestrictionsReceiver";

    private static final String ACTION_KNOX_RESTRICTIONS_CHANGED =
            "com.samsung.android.knox.intent.action.KNOX_RESTRICTIONS_CHANGED_INTERNAL";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (ACTION_KNOX_RESTRICTIONS_CHANGED.equals(action)) {
            // The value arrives as a string. Only "0" and "1" are acted on, and null or any other
            // value leaves the setting untouched.
            String enabled = SettingsUtils.getRestrictionPrefValue(context,
                    "screenshots_and_screen_recorder");
            Log.d(TAG, "onReceive : ACTION_KNOX_RESTRICTIONS_CHANGED " + enabled);
            if (enabled == null) {
                return;
            }

            if ("0".equals(enabled)) {
                Settings.System.putInt(context.getContentResolver(), "enable_smart_capture", 0);
            } else if ("1".equals(enabled)) {
                Settings.System.putInt(context.getContentResolver(), "enable_smart_capture", 1);
            }
        }
    }
}
