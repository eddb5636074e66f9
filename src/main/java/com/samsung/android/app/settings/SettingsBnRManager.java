/*
 * Backs up and restores eight screenshot-related preferences as keyed scenes for the backup
 * library. getKeySet lists the keys, getValues reads one setting into a Scene.Builder during
 * backup, and setValues writes one Scene back during restore. Both switches handle the same keys:
 * a backed-up value equal to the factory default is flagged as default, and restore skips flagged
 * scenes, leaving the device's current setting untouched. Toggles live in Settings.System as 0/1
 * integers, the format as a Settings.System string, the save path via MediaSaveUtil and pen data
 * via SettingsUtils.
 */
package com.samsung.android.app.settings;

import android.content.Context;
import android.provider.Settings;

import com.samsung.android.app.smartcapture.baseutil.backupandrestore.BackupNRestoreManager;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.lib.episode.Scene;
import com.samsung.android.lib.episode.SceneResult;

import java.util.ArrayList;
import java.util.List;

public class SettingsBnRManager extends BackupNRestoreManager {
    private static final String TAG = SettingsBnRManager.class.getSimpleName();

    /**
     * Scene keys shared by getKeySet, getValues and setValues; a key listed in getKeySet without a
     * matching case label in the switches makes both lookups return null.
     */
    public static final String KEY_SCREENSHOTS_TOOLBAR = "/SamsungCapture/Screenshots/ScreenshotToolbar";
    public static final String KEY_SCREENSHOTS_HIDE_STATUS_AND_NAVIGATION_BARS =
            "/SamsungCapture/Screenshots/HideStatusAndNavigationBars";
    public static final String KEY_SCREENSHOTS_DELETE_SHARED_SCREENSHOTS =
            "/SamsungCapture/Screenshots/DeleteSharedScreenshots";
    public static final String KEY_SCREENSHOTS_SAVE_ORIGINAL_SCREENSHOTS =
            "/SamsungCapture/Screenshots/SaveOriginalScreenshots";
    public static final String KEY_SCREENSHOTS_SCREENSHOT_FORMAT =
            "/SamsungCapture/Screenshots/ScreenshotFormat";
    public static final String KEY_SCREENSHOTS_SAVE_PATH =
            "/SamsungCapture/Screenshots/ScreenshotSavePath";
    public static final String KEY_FLASHANNOTATE_PEN_INFO = "/SamsungCapture/Screenshots/PenInfo";
    public static final String KEY_FLASHANNOTATE_FAV_PEN_INFO = "/SamsungCapture/Screenshots/FavPenInfo";

    /**
     * Format used when no format setting exists, and the only value that counts as the default
     * format in both directions.
     */
    private static final String SCREENSHOT_FORMAT_JPG = "JPG";

    /**
     * Builds a new list on each call with all eight key constants in a fixed order.
     */
    @Override
    public List<String> getKeySet() {
        final List<String> keySet = new ArrayList<>();
        keySet.add(KEY_SCREENSHOTS_TOOLBAR);
        keySet.add(KEY_SCREENSHOTS_HIDE_STATUS_AND_NAVIGATION_BARS);
        keySet.add(KEY_SCREENSHOTS_DELETE_SHARED_SCREENSHOTS);
        keySet.add(KEY_SCREENSHOTS_SAVE_ORIGINAL_SCREENSHOTS);
        keySet.add(KEY_SCREENSHOTS_SCREENSHOT_FORMAT);
        keySet.add(KEY_SCREENSHOTS_SAVE_PATH);
        keySet.add(KEY_FLASHANNOTATE_PEN_INFO);
        keySet.add(KEY_FLASHANNOTATE_FAV_PEN_INFO);
        return keySet;
    }

    /**
     * Reads the current value for one key. Each toggle is stored as an int where any nonzero
     * counts as true, and the getInt fallback applies when the setting was never written. Example:
     * with enable_smart_capture unset, getInt returns 1, the value is true and the scene is marked
     * default. Returns null for keys it does not know.
     */
    @Override
    public Scene.Builder getValues(Context context, final String key) {
        Scene.Builder builder = new Scene.Builder(key);
        switch (key) {
            case KEY_SCREENSHOTS_TOOLBAR:
                boolean isShowScreenshotToolbar = Settings.System.getInt(
                        context.getContentResolver(),
                        "enable_smart_capture",
                        1) != 0;
                builder.setValue(isShowScreenshotToolbar);
                Log.i(TAG, "backup, isShowScreenshotToolbar is " + isShowScreenshotToolbar);
                // Of the four toggles, this is the only one whose fallback is on, so here true is
                // the default case; the other three treat false as default.
                if (isShowScreenshotToolbar) {
                    // Set as default data if isShowScreenshotToolbar is true
                    builder.setDefault(true);
                }
                break;
            case KEY_SCREENSHOTS_HIDE_STATUS_AND_NAVIGATION_BARS:
                boolean isHideStatusAndNavigationBar = Settings.System.getInt(
                        context.getContentResolver(),
                        "exclude_systemui_screenshots",
                        0) != 0;
                builder.setValue(isHideStatusAndNavigationBar);
                Log.i(TAG, "backup, isHideStatusAndNavigationBar is " + isHideStatusAndNavigationBar);
                if (!isHideStatusAndNavigationBar) {
                    // Set as default data if isHideStatusAndNavigationBar is false
                    builder.setDefault(true);
                }
                break;
            case KEY_SCREENSHOTS_DELETE_SHARED_SCREENSHOTS:
                boolean isDeleteSharedScreenshots = Settings.System.getInt(
                        context.getContentResolver(),
                        "delete_shared_screenshots",
                        0) != 0;
                builder.setValue(isDeleteSharedScreenshots);
                Log.i(TAG, "backup, isDeleteSharedScreenshots is " + isDeleteSharedScreenshots);
                if (!isDeleteSharedScreenshots) {
                    // Set as default data if isDeleteSharedScreenshots is false
                    builder.setDefault(true);
                }
                break;
            case KEY_SCREENSHOTS_SAVE_ORIGINAL_SCREENSHOTS:
                boolean isSaveOriginalScreenshots = Settings.System.getInt(
                        context.getContentResolver(),
                        "save_original_screenshots",
                        0) != 0;
                builder.setValue(isSaveOriginalScreenshots);
                Log.i(TAG, "backup, isSaveOriginalScreenshots is " + isSaveOriginalScreenshots);
                if (!isSaveOriginalScreenshots) {
                    // Set as default data if isSaveOriginalScreenshots is false
                    builder.setDefault(true);
                }
                break;
            case KEY_SCREENSHOTS_SCREENSHOT_FORMAT:
                String screenshotFormat = Settings.System.getString(
                        context.getContentResolver(),
                        "smart_capture_screenshot_format");
                // A missing string setting is treated as JPG, so a device that never chose a
                // format backs up JPG flagged as default.
                if (screenshotFormat == null) {
                    screenshotFormat = SCREENSHOT_FORMAT_JPG;
                }
                builder.setValue(screenshotFormat);
                Log.i(TAG, "backup, screenshotFormat is " + screenshotFormat);
                // The comparison is case-sensitive: a stored "jpg" would be backed up as a
                // non-default value and written back on restore.
                if (SCREENSHOT_FORMAT_JPG.equals(screenshotFormat)) {
                    // Set as default data if screenshotFormat is JPG
                    builder.setDefault(true);
                }
                break;
            case KEY_SCREENSHOTS_SAVE_PATH:
                // When save-as is not supported, the builder is returned with neither a value nor
                // a default flag.
                if (SmartCaptureSettingsUtils.isSaveAsSupported()) {
                    String screenshotSavePath = MediaSaveUtil.getScreenshotSaveInfoDB(context);
                    builder.setValue(screenshotSavePath);
                    Log.i(TAG, "backup, screenshotSavePath is " + screenshotSavePath);
                    // Only this exact path string counts as default; any other stored path,
                    // including null, is backed up as a set value.
                    if ("external_primary:DCIM/Screenshots".equals(screenshotSavePath)) {
                        // Set as default data if screenshotSavePath is default
                        builder.setDefault(true);
                    }
                }
                break;
            case KEY_FLASHANNOTATE_PEN_INFO:
                String penInfo = SettingsUtils.getPenInfo(context);
                builder.setValue(penInfo);
                Log.i(TAG, "backup, penInfo is " + penInfo);
                // isEmpty needs SettingsUtils to return a non-null string here; an empty string is
                // the unset state.
                if (penInfo.isEmpty()) {
                    // Set as default data if penInfo is empty
                    builder.setDefault(true);
                }
                break;
            case KEY_FLASHANNOTATE_FAV_PEN_INFO:
                String favPenInfo = SettingsUtils.getFavPenInfo(context);
                builder.setValue(favPenInfo);
                Log.i(TAG, "backup, favPenInfo is " + favPenInfo);
                if (favPenInfo.isEmpty()) {
                    // Set as default data if favPenInfo is empty
                    builder.setDefault(true);
                }
                break;
            default:
                builder = null;
        }
        return builder;
    }

    /**
     * Writes one restored scene. A scene flagged default gets RESULT_SKIP with DEFAULT_VALUE and
     * nothing is written; otherwise the value is stored and RESULT_OK is set. The fallback passed
     * to each getter equals the default used by getValues for the same key. Unknown keys return
     * null.
     */
    @Override
    public SceneResult.Builder setValues(Context context, Scene scene) {
        SceneResult.Builder builder = new SceneResult.Builder(scene.getKey());
        switch (scene.getKey()) {
            case KEY_SCREENSHOTS_TOOLBAR:
                // Fallback true matches the toolbar's on-by-default reading in getValues.
                boolean isShowScreenshotToolbar = scene.getValueBoolean(true);
                Log.i(TAG, "restore, isShowScreenshotToolbar is " + isShowScreenshotToolbar);
                if (scene.isDefault()) {
                    // Do not set as value if is default data
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP)
                            .setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, isShowScreenshotToolbar is saved");
                    // Booleans go back as 1 or 0 under the same Settings.System key that getValues
                    // reads, so a backup and restore round trip keeps the value.
                    Settings.System.putInt(context.getContentResolver(),
                            "enable_smart_capture", isShowScreenshotToolbar ? 1 : 0);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENSHOTS_HIDE_STATUS_AND_NAVIGATION_BARS:
                boolean isHideStatusAndNavigationBar = scene.getValueBoolean(false);
                Log.i(TAG,
                        "restore, isHideStatusAndNavigationBar is " + isHideStatusAndNavigationBar);
                if (scene.isDefault()) {
                    // Do not set as value if is default data
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP)
                            .setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, isHideStatusAndNavigationBar is saved");
                    Settings.System.putInt(context.getContentResolver(),
                            "exclude_systemui_screenshots",
                            isHideStatusAndNavigationBar ? 1 : 0);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENSHOTS_DELETE_SHARED_SCREENSHOTS:
                boolean isDeleteSharedScreenshots = scene.getValueBoolean(false);
                Log.i(TAG,
                        "restore, isDeleteSharedScreenshots is " + isDeleteSharedScreenshots);
                if (scene.isDefault()) {
                    // Do not set as value if is default data
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP)
                            .setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, isDeleteSharedScreenshots is saved");
                    Settings.System.putInt(context.getContentResolver(),
                            "delete_shared_screenshots",
                            isDeleteSharedScreenshots ? 1 : 0);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENSHOTS_SAVE_ORIGINAL_SCREENSHOTS:
                boolean isSaveOriginalScreenshots = scene.getValueBoolean(false);
                Log.i(TAG, "restore, isSaveOriginalScreenshots is " + isSaveOriginalScreenshots);
                if (scene.isDefault()) {
                    // Do not set as value if is default data
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP)
                            .setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, isSaveOriginalScreenshots is saved");
                    Settings.System.putInt(context.getContentResolver(),
                            "save_original_screenshots",
                            isSaveOriginalScreenshots ? 1 : 0);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENSHOTS_SCREENSHOT_FORMAT:
                // The restored string is written as-is, with no check against known formats.
                String screenshotFormat = scene.getValue(SCREENSHOT_FORMAT_JPG);
                Log.i(TAG, "restore, screenshotFormat is " + screenshotFormat);
                if (scene.isDefault()) {
                    // Do not set as value if is default data
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP)
                            .setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, screenshotFormat is saved");
                    Settings.System.putString(context.getContentResolver(),
                            "smart_capture_screenshot_format", screenshotFormat);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENSHOTS_SAVE_PATH:
                // Without save-as support the builder is returned with no result set, as in backup
                // where no value is stored.
                if (SmartCaptureSettingsUtils.isSaveAsSupported()) {
                    String screenshotSavePath =
                            scene.getValue("external_primary:DCIM/Screenshots");
                    Log.i(TAG, "restore, screenshotSavePath is " + screenshotSavePath);
                    if (scene.isDefault()) {
                        // Do not set as value if is default data
                        builder.setResult(SceneResult.ResultType.RESULT_SKIP)
                                .setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                    } else {
                        Log.i(TAG, "restore, screenshotSavePath is saved");
                        // The path goes through MediaSaveUtil, the same store that
                        // getScreenshotSaveInfoDB reads during backup.
                        MediaSaveUtil.setScreenshotSaveInfoDB(context, screenshotSavePath);
                        builder.setResult(SceneResult.ResultType.RESULT_OK);
                    }
                }
                break;
            case KEY_FLASHANNOTATE_PEN_INFO:
                // The empty fallback matches the empty string that getValues treats as the default
                // pen state.
                String penInfo = scene.getValue("");
                Log.i(TAG, "restore, penInfo is " + penInfo);
                if (scene.isDefault()) {
                    // Do not set as value if is default data
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP)
                            .setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, penInfo is saved");
                    SettingsUtils.setPenInfo(context, penInfo);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_FLASHANNOTATE_FAV_PEN_INFO:
                String favPenInfo = scene.getValue("");
                Log.i(TAG, "restore, favPenInfo is " + favPenInfo);
                if (scene.isDefault()) {
                    // Do not set as value if is default data
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP)
                            .setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, favPenInfo is saved");
                    SettingsUtils.setFavPenInfo(context, favPenInfo);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            default:
                // An unrecognised key yields null rather than a result builder, as in getValues.
                builder = null;
        }
        return builder;
    }
}
