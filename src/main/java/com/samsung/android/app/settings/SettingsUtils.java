/*
 * Static helpers for the capture settings screens, built around three stores. These are system
 * settings accessed through the content resolver, private shared preference files for pen, tooltip
 * and first-use state, and enterprise application restrictions read for the com.android.settings
 * package. resetSettings writes default values, and sendSamsungCaptureDefaultStatusLog reads the
 * same settings back with matching fallbacks to report them to analytics. The restriction checks
 * all go through getApplicationRestrictions, which turns an empty bundle into null so each caller
 * needs only one null check.
 */
package com.samsung.android.app.settings;

import android.content.res.SemConfiguration;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;


import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.sep.SemEnterpriseDeviceManagerWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;

import java.util.List;

public class SettingsUtils {

    private static final String TAG = SettingsUtils.class.getSimpleName();

    /**
     * Names the guided tour preference file and the flag that resetSettings removes from it.
     */
    private static final String PREFERENCE_NAME_SMART_SELECT_GUIDED_TOUR = "smart_capture_guided_tour_popup";
    private static final String PREFERENCE_KEY_DO_NOT_SHOW_AGAIN_CAPTURE_TOOLTIP_POPUP = "doNotShowAgainPopup";

    /**
     * Pen and favourite pen strings live in this file. clearPenSettingsPreferences wipes the whole
     * file, so anything else stored here is lost too.
     */
    private static final String DRAWING_SETTINGS_VIEW_PREF_FILE = "drawingSettingView";
    private static final String MYFILES_PICKER_ACTIVITY = "com.sec.android.app.myfiles.PICK_SELECT_PATH";

    private static final String PREF_KEY_IS_FIRST_TIME_USAGE = "is_first_time_usage";

    /**
     * The prefix is used as a format string with the app name as its only argument. For example, a
     * prefix of "About %s" would yield "About " followed by the app name.
     */
    public static String getAboutSamsungCaptureTitle(Context context) {
        String titlePrefix = context.getString(R.string.about_page_prefix);
        String appName = context.getString(R.string.samsung_capture);
        return String.format(titlePrefix, appName);
    }

    public static boolean isExclusiveTaskManagerServiceSupported() {
        return Rune.SUPPORT_MANAGE_ACCESSIBILITY;
    }

    public static void setPenInfo(Context context, String penInfo) {
        SharedPreferences sharedPref = context.getSharedPreferences(DRAWING_SETTINGS_VIEW_PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("KEY_SETTING_PEN_INFO", penInfo);
        editor.apply();
    }

    public static String getPenInfo(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(DRAWING_SETTINGS_VIEW_PREF_FILE, Context.MODE_PRIVATE);
        // Returns an empty string until setPenInfo has stored a value. apply updates the in-memory
        // map at once, so a read right after a set sees the new value.
        return sharedPref.getString("KEY_SETTING_PEN_INFO", "");
    }

    public static void setFavPenInfo(Context context, String favPenInfo) {
        SharedPreferences sharedPref = context.getSharedPreferences(DRAWING_SETTINGS_VIEW_PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("KEY_SETTING_FAVORITEPEN_INFO", favPenInfo);
        editor.apply();
    }

    public static String getFavPenInfo(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(DRAWING_SETTINGS_VIEW_PREF_FILE, Context.MODE_PRIVATE);
        return sharedPref.getString("KEY_SETTING_FAVORITEPEN_INFO", "");
    }

    private static void clearToPreventCaptureTooltipPopupPreference(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFERENCE_NAME_SMART_SELECT_GUIDED_TOUR, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN_CAPTURE_TOOLTIP_POPUP);
        editor.apply();

        // apply removes the key from the in-memory map before returning, so contains is expected
        // to be false here. The log records whether the key was still present.
        boolean ret = sharedPref.contains(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN_CAPTURE_TOOLTIP_POPUP);
        Log.d(TAG, "preference for showing tooltip first time is cleared, result = " + ret);
    }

    public static void clearPenSettingsPreferences(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(DRAWING_SETTINGS_VIEW_PREF_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();
    }

    private static void clearIsFirstTimeUsageAiAssistPreference(Context context) {
        // Opens the app's default preference file, named after the package with "_preferences"
        // appended, and drops only the first-time flag.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(PREF_KEY_IS_FIRST_TIME_USAGE);
        editor.apply();
    }

    public static void resetSettings(Context context) {
        Log.i(TAG, "resetSettings");

        // Read once so that both the screenshot and the recording save paths are reset only where
        // save-as is supported.
        final boolean isSaveAsSupported = SmartCaptureSettingsUtils.isSaveAsSupported();
        ContentResolver contentResolver = context.getContentResolver();

        // Screenshots
        Settings.System.putInt(contentResolver, "enable_smart_capture", 1);
        Settings.System.putInt(contentResolver, "exclude_systemui_screenshots", 0);
        Settings.System.putInt(contentResolver, "delete_shared_screenshots", 0);
        Settings.System.putString(contentResolver, "smart_capture_screenshot_format", "JPG");
        if (isSaveAsSupported) {
            MediaSaveUtil.setScreenshotSaveInfoDB(context, "external_primary:DCIM/Screenshots");
        }
        if (SmartCaptureSettingsUtils.isSaveOriginalScreenshotsSupported()) {
            // Written only where saving originals is supported; elsewhere the setting is left
            // untouched.
            Settings.System.putInt(contentResolver, "save_original_screenshots", 0);
        }

        // Flashannotate & AiDrawing
        clearPenSettingsPreferences(context);
        // Runs after the whole pen file has been wiped. It clears the AI assist first-time flag
        // and then the tooltip flag, each in its own file.
        clearIsFirstTimeUsageAiAssistPreference(context);
        clearToPreventCaptureTooltipPopupPreference(context);

        // ScreenRecorder
        ScreenRecorderSharePreference preference = ScreenRecorderSharePreference.getInstance();
        // The clear runs before the profile size is set to 2, so that value is not wiped by it.
        preference.clearPreferences(context);
        ScreenRecorderUtils.setProfileSizePrefValue(context, 2);
        if (isSaveAsSupported) {
            MediaSaveUtil.setRecordingSaveInfoDB(context, "external_primary:DCIM/Screen recordings");
        }
    }

    public static void sendSamsungCaptureDefaultStatusLog(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        ScreenRecorderSharePreference screenRecorderPref = ScreenRecorderSharePreference.getInstance();

        // Each read falls back to the same value resetSettings writes: 1 for the toolbar and 0 for
        // the next two switches. An unset setting is therefore reported as its default, and any
        // nonzero int counts as on.
        SamsungAnalyticsUtils.sendScreenshotToolbarStatusLog(context, Settings.System.getInt(contentResolver,
                "enable_smart_capture", 1) != 0);
        SamsungAnalyticsUtils.sendHideStatusAndNavigationBarsStatusLog(context, Settings.System.getInt(contentResolver,
                "exclude_systemui_screenshots", 0)
                != 0);
        SamsungAnalyticsUtils.sendDeleteSharedScreenshotsStatusLog(context, Settings.System.getInt(contentResolver,
                "delete_shared_screenshots", 0)
                != 0);
        // Settings.System.getString returns null if the format was never written, and that null is
        // passed on unchanged.
        SamsungAnalyticsUtils.sendScreenshotFormatStatusLog(context, Settings.System.getString(contentResolver,
                "smart_capture_screenshot_format"));
        SamsungAnalyticsUtils.sendSoundTypeStatusLog(context, screenRecorderPref.loadStringState(context,
                "record_sound", "media_sound"));
        SamsungAnalyticsUtils.sendVideoQualityStatusLog(context, screenRecorderPref.loadStringState(context,
                "video_quality", "1080"));
        SamsungAnalyticsUtils.sendSelfieVideoSizeStatusLog(context, ScreenRecorderUtils.getProfileSizePrefValue(context));
        // The stored boolean is sent as 1 for true and 0 for false.
        SamsungAnalyticsUtils.sendShowTapsAndTouchesStatusLog(context, screenRecorderPref.loadBooleanState(context,
                "show_taps_and_touches", false)
                ? 1 : 0);

        // Complete Logging for all keys.
        SmartCaptureSamsungAnalyticsUtils.setSamsungCaptureStatusLogWritten(context);
    }

    public static Bundle getApplicationRestrictions(Context context) {
        SemEnterpriseDeviceManagerWrapper wrapper = new SemEnterpriseDeviceManagerWrapper(context);
        Bundle restrictions = wrapper.getApplicationRestrictions("com.android.settings");

        // An empty bundle is reported as null, just like a missing one.
        return (restrictions == null || restrictions.isEmpty()) ? null : restrictions;
    }

    /**
     * check if preference is hidden or grayed out.
     *
     * @param key : key of the preference
     * @return : true when preference is hidden or grayed out
     */
    public static boolean isPrefHideOrGrayOut(Context context, String key) {
        boolean bResult = false;
        Bundle restrictions = SettingsUtils.getApplicationRestrictions(context);

        // Bundle.getBoolean returns false for an absent entry. A key whose sub-bundle is null, or
        // lacks both flags, therefore gives false.
        if (restrictions != null && restrictions.containsKey(key)) {
            Bundle restrictionbundle = restrictions.getBundle(key);

            if (restrictionbundle != null && (restrictionbundle.getBoolean("hide")
                    || restrictionbundle.getBoolean("grayout"))) {
                bResult = true;
            }
        }

        return bResult;
    }

    /**
     * checks if all Screenshot preferences are hidden
     *
     * @param keyList keys of the Screenshot preferences
     * @return true when all Screenshot preferences are hidden
     */
    public static boolean isAllScreenshotPrefHidden(Context context, List<String> keyList) {
        boolean bResult = false;
        Bundle restrictions = SettingsUtils.getApplicationRestrictions(context);

        // Fewer restriction entries than keys means not every key can be hidden, so counting is
        // skipped. Only "hide" counts here, not "grayout". An empty key list with non-null
        // restrictions gives count 0 equal to size 0, so the result is true.
        if (restrictions != null && restrictions.size() >= keyList.size()) {
            int count = 0;
            for (String key : keyList) {
                if (restrictions.getBundle(key) != null) {
                    if (restrictions.getBundle(key).getBoolean("hide")) {
                        count++;
                    }
                }
            }

            if (count == keyList.size()) {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * gets restriction preference value
     *
     * @param key : preference key for which we need to get value
     * @return : suppliedValue of Preference
     */
    public static String getRestrictionPrefValue(Context context, String key) {
        Bundle restrictions = SettingsUtils.getApplicationRestrictions(context);

        if (restrictions != null && restrictions.containsKey(key)) {
            Bundle restrictionbundle = restrictions.getBundle(key);

            if (restrictionbundle != null) {
                // Returns the "value" string, or null if the sub-bundle has none. No restrictions,
                // or no entry for the key, also gives null.
                return restrictionbundle.getString("value");
            }
        }

        return null;
    }

    /**
     * returning true if the configuration is in popover mode
     */
    public static boolean isPopOverSetting(Context context) {
        // SemConfiguration is queried only when the platform int is at least 130000. Any lower
        // value always reports false.
        if (SepWrapper.Build.VERSION.getSemPlatformInt() >= 130000) {
            return SemConfiguration.semIsPopOver(context.getResources().getConfiguration());
        }
        return false;
    }

    public static Intent getFolderPickerIntent(Context context, String whereToLook) {
        Intent folderPickerIntent = new Intent(MYFILES_PICKER_ACTIVITY);
        folderPickerIntent.putExtra("uri", whereToLook);
        folderPickerIntent.putExtra("ONLY_FOLDER", true);
        folderPickerIntent.putExtra("EXCLUDE_REMOVABLE_STORAGE", true);
        // TOP_PATH is added, set to the primary external storage root, only when no external
        // volumes are present. ONLY_FOLDER and EXCLUDE_REMOVABLE_STORAGE are always set.
        if (!MediaSaveUtil.isExternalVolumesPresent(context)) {
            folderPickerIntent.putExtra("TOP_PATH", Environment.getExternalStorageDirectory().toString());
        }
        return folderPickerIntent;
    }
}
