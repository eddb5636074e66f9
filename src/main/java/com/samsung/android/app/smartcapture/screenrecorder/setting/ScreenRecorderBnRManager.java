/*
 * Backs up and restores six screen recorder settings as key/value scenes for a backup framework.
 * getKeySet lists the keys. getValues reads one setting's current value into a Scene.Builder, and
 * marks it default when the value equals the built-in default. setValues does the reverse: it
 * writes a restored value back only when the scene is not flagged default. For each key, the
 * default literal appears in both methods, so the two must be changed together. A key outside the
 * six gives null from both methods.
 */
package com.samsung.android.app.smartcapture.screenrecorder.setting;

import android.content.Context;

import com.samsung.android.app.smartcapture.baseutil.backupandrestore.BackupNRestoreManager;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;
import com.samsung.android.lib.episode.Scene;
import com.samsung.android.lib.episode.SceneResult;

import java.util.ArrayList;
import java.util.List;

public class ScreenRecorderBnRManager extends BackupNRestoreManager {
    private static final String TAG = ScreenRecorderBnRManager.class.getSimpleName();
    /**
     * These strings are what getValues writes into a scene and what setValues switches on. A scene
     * stored under one string is only restored if the same string is still listed here.
     */
    public static final String KEY_SCREENRECORDER_SOUND = "/SamsungCapture/ScreenRecorder/Sound";
    public static final String KEY_SCREENRECORDER_VIDEO_QUALITY = "/SamsungCapture/ScreenRecorder/VideoQuality";
    public static final String KEY_SCREENRECORDER_SELFIE_VIDEO_SIZE = "/SamsungCapture/ScreenRecorder/SelfieVideoSize";
    public static final String KEY_SCREENRECORDER_SHOW_TAPS_AND_TOUCHES =
            "/SamsungCapture/ScreenRecorder/ShowTapsAndTouches";
    public static final String KEY_SCREENRECORDER_RECORD_TOP_FLEX_MODE =
            "/SamsungCapture/ScreenRecorder/RecordTopFlexMode";
    public static final String KEY_SCREENRECORDER_SAVE_PATH =
            "/SamsungCapture/ScreenRecorder/ScreenRecorderSavePath";

    /**
     * Builds a fresh list on each call, with the six keys in fixed order. A key missing from this
     * list can still be handled by the switches below, but it is never offered for backup.
     */
    @Override
    public List<String> getKeySet() {
        ArrayList<String> registerKeys = new ArrayList<>();
        registerKeys.add(KEY_SCREENRECORDER_SOUND);
        registerKeys.add(KEY_SCREENRECORDER_VIDEO_QUALITY);
        registerKeys.add(KEY_SCREENRECORDER_SELFIE_VIDEO_SIZE);
        registerKeys.add(KEY_SCREENRECORDER_SHOW_TAPS_AND_TOUCHES);
        registerKeys.add(KEY_SCREENRECORDER_RECORD_TOP_FLEX_MODE);
        registerKeys.add(KEY_SCREENRECORDER_SAVE_PATH);
        return registerKeys;
    }

    @Override
    public Scene.Builder getValues(Context context, String key) {
        // The builder carries the key from the start, so each case only adds a value and, when it
        // matches the default, the default flag.
        Scene.Builder sceneBuilder = new Scene.Builder(key);
        ScreenRecorderSharePreference pref = ScreenRecorderSharePreference.getInstance();
        switch (key) {
            case KEY_SCREENRECORDER_SOUND:
                // "media_sound" is both the fallback when nothing is stored and the default tested
                // below. A device that never changed the setting therefore backs up a default
                // scene.
                String recordSound = pref.loadStringState(context, "record_sound", "media_sound");
                sceneBuilder.setValue(recordSound);
                Log.i(TAG, "backup, recordSound is " + recordSound);
                // Example: the stored value is "media_sound", or nothing is stored, so the scene
                // is flagged default and setValues later skips it instead of writing it.
                if ("media_sound".equals(recordSound)) {
                    sceneBuilder.setDefault(true);
                }
                break;
            case KEY_SCREENRECORDER_VIDEO_QUALITY:
                String videoQuality = pref.loadStringState(context, "video_quality", "1080");
                sceneBuilder.setValue(videoQuality);
                Log.i(TAG, "backup, videoQuality is " + videoQuality);
                if ("1080".equals(videoQuality)) {
                    sceneBuilder.setDefault(true);
                }
                break;
            case KEY_SCREENRECORDER_SELFIE_VIDEO_SIZE:
                // Selfie size is read through ScreenRecorderUtils rather than the shared
                // preference, and is an int. The value 2 counts as default, matching
                // getValueInt(2) in setValues.
                int profileSizePrefValue = ScreenRecorderUtils.getProfileSizePrefValue(context);
                sceneBuilder.setValue(profileSizePrefValue);
                Log.i(TAG, "backup, selfie size is " + profileSizePrefValue);
                if (profileSizePrefValue == 2) {
                    sceneBuilder.setDefault(true);
                }
                break;
            case KEY_SCREENRECORDER_SHOW_TAPS_AND_TOUCHES:
                boolean isShowTaps = pref.loadBooleanState(
                        context,
                        "show_taps_and_touches",
                        false
                );
                sceneBuilder.setValue(isShowTaps);
                Log.d(TAG, "backup, show taps is " + isShowTaps);
                // Default is the unchecked state here (false), unlike the flex-mode flag below,
                // whose default is true.
                if (!isShowTaps) {
                    sceneBuilder.setDefault(true);
                }
                break;
            case KEY_SCREENRECORDER_RECORD_TOP_FLEX_MODE:
                // On devices without foldable dual display support, the builder is still returned
                // with its key, but with no value and no default flag.
                if (DeviceUtils.isSupportFoldableDualDisplay()) {
                    boolean isRecordTopDisplayEnable = pref.loadBooleanState(
                            context,
                            "record_top_flex_mode",
                            true
                    );
                    sceneBuilder.setValue(isRecordTopDisplayEnable);
                    Log.d(TAG, "backup, record top in flex mode is "
                            + isRecordTopDisplayEnable);
                    if (isRecordTopDisplayEnable) {
                        sceneBuilder.setDefault(true);
                    }
                }
                break;
            case KEY_SCREENRECORDER_SAVE_PATH:
                // When save-as is not supported, the scene carries only its key, the same as the
                // flex-mode case.
                if (SmartCaptureSettingsUtils.isSaveAsSupported()) {
                    String recordingSavePath = MediaSaveUtil.getRecordingSaveInfoDB(context);
                    sceneBuilder.setValue(recordingSavePath);
                    Log.i(TAG, "backup, recordingSavePath is " + recordingSavePath);
                    // This literal must stay identical to the fallback passed to getValue in
                    // setValues.
                    if (recordingSavePath.equals("external_primary:DCIM/Screen recordings")) {
                        sceneBuilder.setDefault(true);
                    }
                }
                break;
            default:
                // A key not in getKeySet gives null instead of an empty builder.
                sceneBuilder = null;
                break;
        }
        return sceneBuilder;
    }

    @Override
    public SceneResult.Builder setValues(Context context, Scene scene) {
        // The result builder is keyed by the incoming scene's key. The switch then fills in a
        // result type for that key, or nulls the builder for an unknown key.
        SceneResult.Builder builder = new SceneResult.Builder(scene.getKey());
        switch (scene.getKey()) {
            case KEY_SCREENRECORDER_SOUND:
                // The argument is the same literal that getValues treats as default. The value is
                // read and logged even when the scene is then skipped.
                String recordSound = scene.getValue("media_sound");
                Log.i(TAG, "restore, recordSound is " + recordSound);
                // A scene flagged default writes nothing, so the device keeps whatever setting it
                // already has. The result is RESULT_SKIP with DEFAULT_VALUE rather than RESULT_OK.
                if (scene.isDefault()) {
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP).
                            setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, recordSound is " + recordSound + " saved");
                    ScreenRecorderSharePreference.getInstance().saveStringState(context,
                            "record_sound", recordSound);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENRECORDER_VIDEO_QUALITY:
                String videoQuality = scene.getValue("1080");
                Log.i(TAG, "restore, videoQuality is " + videoQuality);
                if (scene.isDefault()) {
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP).
                            setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, videoQuality is " + videoQuality + " saved");
                    ScreenRecorderSharePreference.getInstance().saveStringState(context,
                            "video_quality", videoQuality);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENRECORDER_SELFIE_VIDEO_SIZE:
                // 2 mirrors the default check in getValues. The value is written back through
                // ScreenRecorderUtils, as it was read.
                int selfieSize = scene.getValueInt(2);
                Log.i(TAG, "restore, selfie size is " + selfieSize);
                if (scene.isDefault()) {
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP).
                            setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, selfie size is " + selfieSize + " saved");
                    ScreenRecorderUtils.setProfileSizePrefValue(context,
                            selfieSize);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENRECORDER_SHOW_TAPS_AND_TOUCHES:
                boolean showTapsTouches = scene.getValueBoolean(false);
                Log.i(TAG, "restore, show taps is " + showTapsTouches);
                if (scene.isDefault()) {
                    builder.setResult(SceneResult.ResultType.RESULT_SKIP).
                            setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                } else {
                    Log.i(TAG, "restore, show taps is " + showTapsTouches + " saved");
                    ScreenRecorderSharePreference.getInstance().saveBooleanState(
                            context, "show_taps_and_touches", showTapsTouches);
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                }
                break;
            case KEY_SCREENRECORDER_RECORD_TOP_FLEX_MODE:
                // On devices without dual display support, nothing is written and no result type
                // is set on the returned builder. The same holds for the save-path case when
                // save-as is not supported.
                if (DeviceUtils.isSupportFoldableDualDisplay()) {
                    boolean isRecordTopDisplayEnable = scene.getValueBoolean(true);
                    Log.i(TAG, "restore, record top in flex mode is "
                            + isRecordTopDisplayEnable);
                    if (scene.isDefault()) {
                        builder.setResult(SceneResult.ResultType.RESULT_SKIP).
                                setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                    } else {
                        Log.i(TAG, "restore, record top in flex mode is "
                                + isRecordTopDisplayEnable + " saved");
                        ScreenRecorderSharePreference.getInstance().saveBooleanState(
                                context, "record_top_flex_mode", isRecordTopDisplayEnable);
                        builder.setResult(SceneResult.ResultType.RESULT_OK);
                    }
                }
                break;
            case KEY_SCREENRECORDER_SAVE_PATH:
                if (SmartCaptureSettingsUtils.isSaveAsSupported()) {
                    String recordingSavePath = scene.getValue("external_primary:DCIM/Screen recordings");
                    Log.i(TAG, "restore, recordingSavePath is " + recordingSavePath);
                    if (scene.isDefault()) {
                        builder.setResult(SceneResult.ResultType.RESULT_SKIP).
                                setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
                    } else {
                        Log.i(TAG, "restore, recordingSavePath is " + recordingSavePath);
                        // The path goes back through MediaSaveUtil, the same store getValues read
                        // from, not through the shared preferences.
                        MediaSaveUtil.setRecordingSaveInfoDB(context, recordingSavePath);
                        builder.setResult(SceneResult.ResultType.RESULT_OK);
                    }
                }
                break;
            default:
                // An unrecognised key returns null, matching getValues.
                builder = null;
                break;
        }
        return builder;
    }
}
