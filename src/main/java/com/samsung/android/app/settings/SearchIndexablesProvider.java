/*
 * Supplies the system settings search with this app's entries through a content provider:
 * queryRawData builds one row per searchable preference, secQueryNonIndexableKeys lists the keys
 * of those preferences to leave out right now, querySiteMapPairs links the settings screens, and
 * secQueryGetFingerprint reports the installed version code. Each query that builds a result first
 * calls invalidateContext so mContext holds the provider's current Context. When no Context is
 * available, the cursor queries return null and the fingerprint is an empty string. Most rows pick
 * between two entry activities and two titles depending on whether screen recording is enabled.
 * Every key that secQueryNonIndexableKeys reports is one of the keys placed in slot 12 of a raw
 * row.
 */
package com.samsung.android.app.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;
import com.samsung.android.settings.search.provider.SecSearchIndexablesContract;
import com.samsung.android.settings.search.provider.SecSearchIndexablesProvider;

public class SearchIndexablesProvider extends SecSearchIndexablesProvider {
    /**
     * Log tag used by secQueryGetFingerprint for its warning and error lines.
     */
    private static final String TAG = SearchIndexablesProvider.class.getSimpleName();

    /**
     * Stored in slot 9 of every row that queryRawData builds.
     */
    public static final String SEARCH_INDEXABLE_INTENT = "android.content.action.SEARCH_INDEXABLES_PROVIDER";

    /**
     * Named in slots 7 and 11 of raw rows and in the site map when screen recording is enabled;
     * the alias activity below is used otherwise.
     */
    private static final String SETTINGS_ACTIVITY = "com.samsung.android.app.settings.SettingsActivity";
    private static final String SETTINGS_ALIAS_ACTIVITY = "com.samsung.android.app.settings.SettingsAliasActivity";

    /**
     * Cached provider Context, written only by invalidateContext and never cleared, so once set it
     * survives a later null from getContext.
     */
    private Context mContext;

    /**
     * Does no setup here; the Context is picked up lazily by invalidateContext when a query runs.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Appends six screen-recorder keys; secQueryNonIndexableKeys calls it when the main screen is
     * hidden with recording enabled, and again in desktop modes.
     */
    private void addScreenRecorderPreferenceToCursor(MatrixCursor cursor) {
        String[] nonIndexableColumns = SecSearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;

        // Each row is sized to the contract's column count, but only column 0, the key, is filled;
        // the other columns stay null.
        Object[] screen_recorder_sound_settings = new Object[nonIndexableColumns.length];
        screen_recorder_sound_settings[0] = "key_screen_recorder_sound_settings";
        cursor.addRow(screen_recorder_sound_settings);

        Object[] screen_recorder_video_settings = new Object[nonIndexableColumns.length];
        screen_recorder_video_settings[0] = "key_screen_recorder_video_settings";
        cursor.addRow(screen_recorder_video_settings);

        Object[] selfie_video_size_preference = new Object[nonIndexableColumns.length];
        selfie_video_size_preference[0] = "key_screen_recorder_profile_size_settings";
        cursor.addRow(selfie_video_size_preference);

        Object[] show_tap_and_touches_preference = new Object[nonIndexableColumns.length];
        show_tap_and_touches_preference[0] = "key_show_taps_and_touches";
        cursor.addRow(show_tap_and_touches_preference);

        Object[] recorder_save_folder_preference = new Object[nonIndexableColumns.length];
        recorder_save_folder_preference[0] = "key_screen_recorder_folder_picker";
        cursor.addRow(recorder_save_folder_preference);

        Object[] recorder_top_flex_mode = new Object[nonIndexableColumns.length];
        recorder_top_flex_mode[0] = "key_record_top_flex_mode";
        cursor.addRow(recorder_top_flex_mode);
    }

    /**
     * Adds the single hide-bars key; called only from the desktop-mode branch of
     * secQueryNonIndexableKeys.
     */
    private void addHideStatusAndNavigationBarPreferenceToCursor(MatrixCursor cursor) {
        String[] nonIndexableColumns = SecSearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;
        Object[] objects = new Object[nonIndexableColumns.length];
        objects[0] = "key_hide_status_and_navigation_bars";
        cursor.addRow(objects);
    }

    /**
     * Returns no cursor; the searchable entries come from queryRawData instead.
     */
    @Override
    public Cursor queryXmlResources(String[] strArr) {
        return null;
    }

    /**
     * Builds six rows in every case: main screen, toolbar, hide bars, delete shared, format and
     * about. It adds up to two more when original saving and save-as are supported, and three to
     * six recorder rows when recording is enabled, so 6 to 14 rows in all.
     */
    @Override
    public Cursor queryRawData(String[] strArr) {
        // Refreshes the cached Context first; without one no strings can be resolved, so no cursor
        // is returned.
        invalidateContext();
        if (mContext == null) {
            return null;
        }
        String[] rawColumns = SecSearchIndexablesContract.INDEXABLES_RAW_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(rawColumns);

        // Row indexes follow SecSearchIndexablesContract.INDEXABLES_RAW_COLUMNS
        Object[] screenshot = new Object[rawColumns.length];
        // With recording enabled the main row uses the combined title, its own key and
        // SETTINGS_ACTIVITY; otherwise it uses the screenshots-only title, key and the alias
        // activity. Every later row repeats this choice for slots 6, 7 and 11, so it points at
        // whichever screen is in use.
        if (FeatureUtils.isScreenRecorderEnabled()) {
            // Slot 1 takes the string resource id written as decimal text, not the resolved
            // string; slots 2, 5 and 6 take resolved text.
            screenshot[1] = String.valueOf(R.string.screenshots_and_screen_recordings);
            // Slot 12 carries the preference key, the same value secQueryNonIndexableKeys reports
            // when this row is to be hidden.
            screenshot[12] = "key_screenshots_and_recorder";
            screenshot[6] = mContext.getString(R.string.useful_feature_title);
            screenshot[2] = mContext.getString(R.string.screenshots_and_screen_recorder_summary);
            screenshot[5] = mContext.getString(R.string.screenshot_keyword_capture);
            screenshot[7] = SETTINGS_ACTIVITY;
            screenshot[9] = SEARCH_INDEXABLE_INTENT;
            screenshot[10] = mContext.getPackageName();
            screenshot[11] = SETTINGS_ACTIVITY;
        } else {
            screenshot[1] = String.valueOf(R.string.screenshots);
            screenshot[12] = "key_screenshots";
            screenshot[6] = mContext.getString(R.string.useful_feature_title);
            screenshot[2] = mContext.getString(R.string.screenshots_setting_summary);
            screenshot[5] = mContext.getString(R.string.screenshot_keyword_capture);
            screenshot[7] = SETTINGS_ALIAS_ACTIVITY;
            screenshot[9] = SEARCH_INDEXABLE_INTENT;
            screenshot[10] = mContext.getPackageName();
            screenshot[11] = SETTINGS_ALIAS_ACTIVITY;
        }
        cursor.addRow(screenshot);

        // The main row's slot 6 holds the useful-feature title; this and the rows below put the
        // main screen's title there instead.
        Object[] smartCaptureMenu = new Object[rawColumns.length];
        smartCaptureMenu[1] = String.valueOf(R.string.screenshot_toolbar);
        smartCaptureMenu[12] = "key_screenshot_toolbar";
        smartCaptureMenu[5] = mContext.getString(R.string.screenshot_toolbar_keyword);
        smartCaptureMenu[2] = mContext.getString(R.string.screenshot_toolbar_summary);
        smartCaptureMenu[9] = SEARCH_INDEXABLE_INTENT;
        smartCaptureMenu[10] = mContext.getPackageName();

        if (FeatureUtils.isScreenRecorderEnabled()) {
            smartCaptureMenu[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
            smartCaptureMenu[7] = SETTINGS_ACTIVITY;
            smartCaptureMenu[11] = SETTINGS_ACTIVITY;
        } else {
            smartCaptureMenu[6] = mContext.getString(R.string.screenshots);
            smartCaptureMenu[7] = SETTINGS_ALIAS_ACTIVITY;
            smartCaptureMenu[11] = SETTINGS_ALIAS_ACTIVITY;
        }
        cursor.addRow(smartCaptureMenu);

        Object[] gestureMenu = new Object[rawColumns.length];
        // With a navigation bar the title is the combined hide-bars string and slot 5 gets a
        // keyword. Without one the title is the status-bar-only string and slot 5 stays null. The
        // key is the same either way.
        gestureMenu[1] = String.valueOf(NavigationBarUtils.hasNavigationBar(mContext) ? R.string.hide_status_and_navigation_bars : R.string.hide_status_bar);
        gestureMenu[12] = "key_hide_status_and_navigation_bars";
        if (NavigationBarUtils.hasNavigationBar(mContext)) {
            gestureMenu[5] = mContext.getString(R.string.hide_status_and_navigation_bars_keyword);
        }
        gestureMenu[9] = SEARCH_INDEXABLE_INTENT;
        gestureMenu[10] = mContext.getPackageName();
        if (FeatureUtils.isScreenRecorderEnabled()) {
            gestureMenu[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
            gestureMenu[7] = SETTINGS_ACTIVITY;
            gestureMenu[11] = SETTINGS_ACTIVITY;
        } else {
            gestureMenu[6] = mContext.getString(R.string.screenshots);
            gestureMenu[7] = SETTINGS_ALIAS_ACTIVITY;
            gestureMenu[11] = SETTINGS_ALIAS_ACTIVITY;
        }
        cursor.addRow(gestureMenu);

        Object[] deleteSharedScreenshots = new Object[rawColumns.length];
        deleteSharedScreenshots[1] = String.valueOf(R.string.delete_shared_screenshots);
        deleteSharedScreenshots[12] = "key_delete_shared_screenshots";
        deleteSharedScreenshots[5] = mContext.getString(R.string.delete_shared_screenshots_keyword);
        // Four summaries are possible: the Rune flag picks the AI-select pair or the plain pair,
        // then pen support from isSPenSupported picks the with-pen or without-pen string of that
        // pair.
        int deleteSharedScreenshotsSummaryWithSpen;
        int deleteSharedScreenshotsSummaryWithoutSpen;
        if (Rune.SUPPORT_AI_SELECT_STRING) {
            deleteSharedScreenshotsSummaryWithSpen = R.string.ai_select_delete_shared_screenshots_summary_with_spen;
            deleteSharedScreenshotsSummaryWithoutSpen = R.string.ai_select_delete_shared_screenshots_summary_without_spen;
        } else {
            deleteSharedScreenshotsSummaryWithSpen = R.string.delete_shared_screenshots_summary_with_spen;
            deleteSharedScreenshotsSummaryWithoutSpen = R.string.delete_shared_screenshots_summary_without_spen;
        }
        deleteSharedScreenshots[2] = FeatureUtils.isSPenSupported() ? mContext.getString(deleteSharedScreenshotsSummaryWithSpen) : mContext.getString(deleteSharedScreenshotsSummaryWithoutSpen);
        deleteSharedScreenshots[9] = SEARCH_INDEXABLE_INTENT;
        deleteSharedScreenshots[10] = mContext.getPackageName();
        if (FeatureUtils.isScreenRecorderEnabled()) {
            deleteSharedScreenshots[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
            deleteSharedScreenshots[7] = SETTINGS_ACTIVITY;
            deleteSharedScreenshots[11] = SETTINGS_ACTIVITY;
        } else {
            deleteSharedScreenshots[6] = mContext.getString(R.string.screenshots);
            deleteSharedScreenshots[7] = SETTINGS_ALIAS_ACTIVITY;
            deleteSharedScreenshots[11] = SETTINGS_ALIAS_ACTIVITY;
        }
        cursor.addRow(deleteSharedScreenshots);

        // Added only when original saving is supported; secQueryNonIndexableKeys still lists this
        // key when the main screen is hidden, whether or not the row exists.
        if (SmartCaptureSettingsUtils.isSaveOriginalScreenshotsSupported()) {
            Object[] saveOriginalScreenshots = new Object[rawColumns.length];
            saveOriginalScreenshots[1] = String.valueOf(R.string.save_original_screenshots);
            saveOriginalScreenshots[12] = "key_save_original_screenshots";
            saveOriginalScreenshots[2] = mContext.getString(R.string.save_original_screenshots_summary);
            saveOriginalScreenshots[9] = SEARCH_INDEXABLE_INTENT;
            saveOriginalScreenshots[10] = mContext.getPackageName();
            if (FeatureUtils.isScreenRecorderEnabled()) {
                saveOriginalScreenshots[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
                saveOriginalScreenshots[7] = SETTINGS_ACTIVITY;
                saveOriginalScreenshots[11] = SETTINGS_ACTIVITY;
            } else {
                saveOriginalScreenshots[6] = mContext.getString(R.string.screenshots);
                saveOriginalScreenshots[7] = SETTINGS_ALIAS_ACTIVITY;
                saveOriginalScreenshots[11] = SETTINGS_ALIAS_ACTIVITY;
            }
            cursor.addRow(saveOriginalScreenshots);
        }

        Object[] screenshotFormat = new Object[rawColumns.length];
        screenshotFormat[1] = String.valueOf(R.string.screenshot_format);
        screenshotFormat[12] = "key_screenshot_format";
        screenshotFormat[5] = mContext.getString(R.string.screenshot_format_keyword);
        screenshotFormat[9] = SEARCH_INDEXABLE_INTENT;
        screenshotFormat[10] = mContext.getPackageName();
        if (FeatureUtils.isScreenRecorderEnabled()) {
            screenshotFormat[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
            screenshotFormat[7] = SETTINGS_ACTIVITY;
            screenshotFormat[11] = SETTINGS_ACTIVITY;
        } else {
            screenshotFormat[6] = mContext.getString(R.string.screenshots);
            screenshotFormat[7] = SETTINGS_ALIAS_ACTIVITY;
            screenshotFormat[11] = SETTINGS_ALIAS_ACTIVITY;
        }
        cursor.addRow(screenshotFormat);

        // Uses the same save-as check as the recorder folder row further down.
        if (SmartCaptureSettingsUtils.isSaveAsSupported()) {
            Object[] screenshotSaveFolderPicker = new Object[rawColumns.length];
            screenshotSaveFolderPicker[1] = String.valueOf(R.string.settings_folder_picker_screenshots_in);
            screenshotSaveFolderPicker[12] = "key_screenshot_folder_picker";
            screenshotSaveFolderPicker[9] = SEARCH_INDEXABLE_INTENT;
            screenshotSaveFolderPicker[10] = mContext.getPackageName();
            if (FeatureUtils.isScreenRecorderEnabled()) {
                screenshotSaveFolderPicker[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
                screenshotSaveFolderPicker[7] = SETTINGS_ACTIVITY;
                screenshotSaveFolderPicker[11] = SETTINGS_ACTIVITY;
            } else {
                screenshotSaveFolderPicker[6] = mContext.getString(R.string.screenshots);
                screenshotSaveFolderPicker[7] = SETTINGS_ALIAS_ACTIVITY;
                screenshotSaveFolderPicker[11] = SETTINGS_ALIAS_ACTIVITY;
            }
            cursor.addRow(screenshotSaveFolderPicker);
        }

        Object[] aboutSamsungCapture = new Object[rawColumns.length];
        // The title is used exactly as SettingsUtils returns it, rather than being built with
        // String.valueOf of a resource id like the other rows.
        aboutSamsungCapture[1] = SettingsUtils.getAboutSamsungCaptureTitle(mContext);
        // secQueryNonIndexableKeys never lists this key, so this row stays searchable even when
        // the main screen is hidden.
        aboutSamsungCapture[12] = "key_about_samsung_capture";
        aboutSamsungCapture[9] = SEARCH_INDEXABLE_INTENT;
        aboutSamsungCapture[10] = mContext.getPackageName();
        if (FeatureUtils.isScreenRecorderEnabled()) {
            aboutSamsungCapture[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
            aboutSamsungCapture[7] = SETTINGS_ACTIVITY;
            aboutSamsungCapture[11] = SETTINGS_ACTIVITY;
        } else {
            aboutSamsungCapture[6] = mContext.getString(R.string.screenshots);
            aboutSamsungCapture[7] = SETTINGS_ALIAS_ACTIVITY;
            aboutSamsungCapture[11] = SETTINGS_ALIAS_ACTIVITY;
        }
        cursor.addRow(aboutSamsungCapture);

        // Screen recorder
        if (FeatureUtils.isScreenRecorderEnabled()) {
            // Recorder rows exist only with recording enabled, so they set SETTINGS_ACTIVITY and
            // the combined title directly, without the branch used above. The sound, video and
            // taps rows are always added here; the others depend on picture-in-picture, save-as
            // and foldable dual-display support.
            Object[] soundPreference = new Object[rawColumns.length];
            soundPreference[1] = String.valueOf(R.string.record_sound);
            soundPreference[12] = "key_screen_recorder_sound_settings";
            soundPreference[5] = mContext.getString(R.string.sound_keyword);
            soundPreference[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
            soundPreference[9] = SEARCH_INDEXABLE_INTENT;
            soundPreference[10] = mContext.getPackageName();
            soundPreference[7] = SETTINGS_ACTIVITY;
            soundPreference[11] = SETTINGS_ACTIVITY;
            cursor.addRow(soundPreference);

            Object[] videoPreference = new Object[rawColumns.length];
            videoPreference[1] = String.valueOf(R.string.video_quality);
            videoPreference[12] = "key_screen_recorder_video_settings";
            videoPreference[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
            videoPreference[9] = SEARCH_INDEXABLE_INTENT;
            videoPreference[10] = mContext.getPackageName();
            videoPreference[7] = SETTINGS_ACTIVITY;
            videoPreference[11] = SETTINGS_ACTIVITY;
            cursor.addRow(videoPreference);


            if (ScreenRecorderUtils.isPipSupported()) {
                Object[] selfieVideoSizePreference = new Object[rawColumns.length];
                selfieVideoSizePreference[1] = String.valueOf(R.string.selfie_video_size);
                // This key is listed by addScreenRecorderPreferenceToCursor whether or not
                // picture-in-picture support lets this row be added.
                selfieVideoSizePreference[12] = "key_screen_recorder_profile_size_settings";
                selfieVideoSizePreference[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
                selfieVideoSizePreference[9] = SEARCH_INDEXABLE_INTENT;
                selfieVideoSizePreference[10] = mContext.getPackageName();
                selfieVideoSizePreference[7] = SETTINGS_ACTIVITY;
                selfieVideoSizePreference[11] = SETTINGS_ACTIVITY;
                cursor.addRow(selfieVideoSizePreference);
            }

            Object[] showTapAndTouches = new Object[rawColumns.length];
            showTapAndTouches[1] = String.valueOf(R.string.show_taps_and_touches);
            showTapAndTouches[12] = "key_show_taps_and_touches";
            showTapAndTouches[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
            showTapAndTouches[9] = SEARCH_INDEXABLE_INTENT;
            showTapAndTouches[10] = mContext.getPackageName();
            showTapAndTouches[7] = SETTINGS_ACTIVITY;
            showTapAndTouches[11] = SETTINGS_ACTIVITY;
            cursor.addRow(showTapAndTouches);

            if (SmartCaptureSettingsUtils.isSaveAsSupported()) {
                Object[] setSaveFolderPreference = new Object[rawColumns.length];
                setSaveFolderPreference[1] = String.valueOf(R.string.settings_folder_picker_screen_recordings_in);
                setSaveFolderPreference[12] = "key_screen_recorder_folder_picker";
                setSaveFolderPreference[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
                setSaveFolderPreference[9] = SEARCH_INDEXABLE_INTENT;
                setSaveFolderPreference[10] = mContext.getPackageName();
                setSaveFolderPreference[7] = SETTINGS_ACTIVITY;
                setSaveFolderPreference[11] = SETTINGS_ACTIVITY;
                cursor.addRow(setSaveFolderPreference);
            }

            // Added only on foldable dual-display devices; its key is also among the six that
            // addScreenRecorderPreferenceToCursor lists.
            if (DeviceUtils.isSupportFoldableDualDisplay()) {
                Object[] recordTopFlex = new Object[rawColumns.length];
                recordTopFlex[1] = String.valueOf(R.string.record_top_flex_mode);
                recordTopFlex[12] = "key_record_top_flex_mode";
                recordTopFlex[6] = mContext.getString(R.string.screenshots_and_screen_recordings);
                recordTopFlex[9] = SEARCH_INDEXABLE_INTENT;
                recordTopFlex[10] = mContext.getPackageName();
                recordTopFlex[7] = SETTINGS_ACTIVITY;
                recordTopFlex[11] = SETTINGS_ACTIVITY;
                cursor.addRow(recordTopFlex);
            }
        }

        // Example: with recording off and neither original saving nor save-as supported, the
        // cursor holds exactly the six rows that are always added.
        return cursor;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] strArr) {
        // Returns no cursor; the non-indexable keys are built in secQueryNonIndexableKeys.
        return null;
    }

    /**
     * Replaces mContext only with a non-null Context that differs from the cached one. A null from
     * getContext keeps the previous value. Callers must still check for null, since mContext stays
     * null until a Context has been obtained.
     */
    private void invalidateContext() {
        Context context = getContext();
        if (context != null && mContext != context) {
            mContext = context;
        }
    }

    @Override
    public String secQueryGetFingerprint() {
        invalidateContext();
        // Starts empty, so a missing Context or an unknown package gives an empty fingerprint.
        // Otherwise the long version code is appended as decimal text; for example, version code
        // 123 gives "123", and the fingerprint changes whenever the installed version code does.
        String fp = "";
        if (mContext != null) {
            try {
                // Flags 0 requests no extra package details; only the version code is read from
                // the result.
                fp += mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "NameNotFoundException = " + e);
            }
        } else {
            Log.w(TAG, "secQueryGetFingerprint() mContext is null");
        }

        return fp;
    }

    /**
     * Lists the keys to drop from search. When the main screenshot entry is hidden or grayed out,
     * its key and all dependent keys are listed. Other keys are listed when their own preference
     * is hidden or grayed out. Recorder and hide-bars keys are added in desktop modes.
     */
    @Override
    public Cursor secQueryNonIndexableKeys(String[] strArr, Bundle bundle) {
        invalidateContext();
        if (mContext == null) {
            return null;
        }

        String[] nonIndexableColumns = SecSearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(nonIndexableColumns);

        // Set once the main entry is hidden; it forces every dependent key below into the cursor,
        // whatever that key's own preference says.
        boolean isScreenshotHidden = false;

        // The key written follows the same recording check as queryRawData, so it matches that
        // row's slot 12 value.
        if (SettingsUtils.isPrefHideOrGrayOut(mContext, "screenshots_and_screen_recorder")) {
            Object[] smartCapture = new Object[nonIndexableColumns.length];
            if (FeatureUtils.isScreenRecorderEnabled()) {
                smartCapture[0] = "key_screenshots_and_recorder";
            } else {
                smartCapture[0] = "key_screenshots";
            }
            cursor.addRow(smartCapture);
            isScreenshotHidden = true;
        }


        // Each of the next three keys is listed either because the main screen is hidden or
        // because its own preference is hidden or grayed out.
        if (isScreenshotHidden || SettingsUtils.isPrefHideOrGrayOut(mContext, "smartcapture_screenshot_toolbar")) {
            Object[] smartCaptureMenu = new Object[nonIndexableColumns.length];
            smartCaptureMenu[0] = "key_screenshot_toolbar";
            cursor.addRow(smartCaptureMenu);
        }

        if (isScreenshotHidden || SettingsUtils.isPrefHideOrGrayOut(mContext, "smartcapture_delete_shared_screenshots")) {
            Object[] deleteSharedScreenshots = new Object[nonIndexableColumns.length];
            deleteSharedScreenshots[0] = "key_delete_shared_screenshots";
            cursor.addRow(deleteSharedScreenshots);
        }

        if (isScreenshotHidden || SettingsUtils.isPrefHideOrGrayOut(mContext, "smartcapture_screenshot_format")) {
            Object[] screenshot = new Object[nonIndexableColumns.length];
            screenshot[0] = "key_screenshot_format";
            cursor.addRow(screenshot);
        }

        // These keys have no preference check of their own and are listed only when the main
        // screen is hidden. Example: main hidden and recording enabled gives 13 rows: the main
        // key, toolbar, delete shared, format, folder picker, hide bars, save original and the six
        // recorder keys.
        if (isScreenshotHidden) {
            Object[] screenshotSaveFolderPicker = new Object[nonIndexableColumns.length];
            screenshotSaveFolderPicker[0] = "key_screenshot_folder_picker";
            cursor.addRow(screenshotSaveFolderPicker);

            Object[] displayOptionsPreference = new Object[nonIndexableColumns.length];
            displayOptionsPreference[0] = "key_hide_status_and_navigation_bars";
            cursor.addRow(displayOptionsPreference);

            Object[] saveOriginalScreenshots = new Object[nonIndexableColumns.length];
            saveOriginalScreenshots[0] = "key_save_original_screenshots";
            cursor.addRow(saveOriginalScreenshots);

            if (FeatureUtils.isScreenRecorderEnabled()) {
                addScreenRecorderPreferenceToCursor(cursor);
            }
        }

        // Desktop modes, as checked through DexUtils, add the recorder keys and the hide-bars key
        // regardless of recording support or the preferences checked above.
        if (DexUtils.isSamsungDexMode(mContext) || DexUtils.isDesktopStandAloneMode(mContext)) {
            addScreenRecorderPreferenceToCursor(cursor);
            addHideStatusAndNavigationBarPreferenceToCursor(cursor);
        }
        return cursor;
    }

    /**
     * Returns two rows. The first names the main activity and title in both slot pairs. The second
     * keeps that activity and title in slots 0 and 1, names PreferenceSettingsActivity in slot 2
     * and leaves slot 3 null.
     */
    @Override
    public Cursor querySiteMapPairs() {
        invalidateContext();
        if (mContext == null) {
            return null;
        }

        String[] siteMapColumns = SecSearchIndexablesContract.SITE_MAP_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(siteMapColumns);

        // Row indexes follow SecSearchIndexablesContract.SITE_MAP_COLUMNS
        Object[] screenshot = new Object[siteMapColumns.length];
        if (FeatureUtils.isScreenRecorderEnabled()) {
            screenshot[0] = SETTINGS_ACTIVITY;
            screenshot[1] = mContext.getString(R.string.screenshots_and_screen_recordings);
            screenshot[2] = SETTINGS_ACTIVITY;
            screenshot[3] = mContext.getString(R.string.screenshots_and_screen_recordings);
        } else {
            screenshot[0] = SETTINGS_ALIAS_ACTIVITY;
            screenshot[1] = mContext.getString(R.string.screenshots);
            screenshot[2] = SETTINGS_ALIAS_ACTIVITY;
            screenshot[3] = mContext.getString(R.string.screenshots);
        }
        cursor.addRow(screenshot);

        Object[] screenRecorder = new Object[siteMapColumns.length];

        if (FeatureUtils.isScreenRecorderEnabled()) {
            screenRecorder[0] = SETTINGS_ACTIVITY;
            screenRecorder[1] = mContext.getString(R.string.screenshots_and_screen_recordings);
        } else {
            screenRecorder[0] = SETTINGS_ALIAS_ACTIVITY;
            screenRecorder[1] = mContext.getString(R.string.screenshots);
        }
        screenRecorder[2] = PreferenceSettingsActivity.class.getName();
        cursor.addRow(screenRecorder);

        return cursor;
    }
}
