/*
 * Reads capture-related switches from Settings.System, redirecting Secure Folder and
 * managed-profile users to the value stored for user 0, and gates two features on the platform
 * version reported by SepWrapper.
 */
package com.samsung.android.app.smartcapture.baseutil.setting;

import android.content.Context;
import android.provider.Settings;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

public class SmartCaptureSettingsUtils {
    private static final String TAG = "SmartCaptureSettingsUtils";

    /**
     * Returns defaultValue when the name is absent for the user being read. For example, a Secure
     * Folder user with nothing set under user 0 gets defaultValue even if their own user has a
     * value stored.
     */
    public static int getSettingsInt(Context context, String settingsKey, int defaultValue) {
        int result;
        int userId = DeviceUtils.getUserId();

        if (DeviceUtils.isSecureFolderId(userId) || DeviceUtils.isManagedProfile(context)) {
            // Secure Folder and managed profiles read the value stored for user 0
            result = SepWrapper.Settings.System.semGetIntForUser(context.getContentResolver(), settingsKey, defaultValue, 0);
        } else {
            // Other users read their own value
            result = Settings.System.getInt(context.getContentResolver(), settingsKey, defaultValue);
        }

        return result;
    }

    public static boolean isDeleteSharedScreenshotsEnabled(Context context) {
        // Missing setting reads as SETTING_OFF and so false; any stored value other than 1, such
        // as -1 or 2, is also false.
        return (getSettingsInt(context, SmartCaptureConstants.URI_DELETE_SHARED_SCREENSHOTS, SmartCaptureConstants.SETTING_OFF) == SmartCaptureConstants.SETTING_ON);
    }

    public static boolean isSaveOriginalScreenshotsEnabled(Context context) {
        return (getSettingsInt(context, SmartCaptureConstants.URI_SAVE_ORIGINAL_SCREENSHOTS, SmartCaptureConstants.SETTING_OFF) == SmartCaptureConstants.SETTING_ON);
    }

    public static boolean isSaveOriginalScreenshotsSupported() {
        int platformSdkInt = SepWrapper.Build.VERSION.getSemPlatformInt();
        // Strictly greater than: a platform value of exactly 140000 returns false, while 140100
        // returns true.
        return platformSdkInt > 140000;
    }

    public static boolean isSaveAsSupported() {
        // Uses the same threshold as isSaveOriginalScreenshotsSupported, so both checks give the
        // same answer on any device.
        int platformSdkInt = SepWrapper.Build.VERSION.getSemPlatformInt();
        return platformSdkInt > 140000;
    }
}
