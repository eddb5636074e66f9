/*
 * Serves Backup and Restore requests for the capture settings by delegating to three managers held
 * in a fixed list. The key set is built by appending each manager's keys. On backup and restore,
 * each key or scene is offered to the managers in list order, and the first one to return a
 * non-null builder handles it, so list order decides ownership. A separate table supplies sample
 * test scenes per key, each tagged with an expectedResult attribute.
 */
package com.samsung.android.app.settings;

import com.samsung.android.app.smartcapture.baseutil.backupandrestore.BackupNRestoreManager;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenrecorder.setting.ScreenRecorderBnRManager;
import com.samsung.android.lib.episode.EpisodeProvider;
import com.samsung.android.lib.episode.Scene;
import com.samsung.android.lib.episode.SceneResult;
import com.samsung.android.lib.episode.SourceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides data for Backup and Restore data.
 */
public class SettingsEpisodeProvider extends EpisodeProvider {
    private static final String TAG = SettingsEpisodeProvider.class.getSimpleName();

    /**
     * Returned as-is by getUID and getVersion.
     */
    private static final String UID = "SamsungCapture";
    private static final String VERSION = "1.0.00";

    /**
     * getTestScenes switches on these exact strings, so a key not matched there gets an empty list
     * of test scenes.
     */
    public static final String KEY_SCREENSHOTS_TOOLBAR = "/SamsungCapture/Screenshots/ScreenshotToolbar";
    public static final String KEY_SCREENSHOTS_HIDE_STATUS_AND_NAVIGATION_BARS = "/SamsungCapture/Screenshots/HideStatusAndNavigationBars";
    public static final String KEY_SCREENSHOTS_DELETE_SHARED_SCREENSHOTS = "/SamsungCapture/Screenshots/DeleteSharedScreenshots";
    public static final String KEY_SCREENSHOTS_SCREENSHOT_FORMAT = "/SamsungCapture/Screenshots/ScreenshotFormat";
    public static final String KEY_SCREENSHOTS_SAVE_PATH = "/SamsungCapture/Screenshots/ScreenshotSavePath";
    public static final String KEY_SCREENSHOTS_SAVE_ORIGINAL_SCREENSHOTS = "/SamsungCapture/Screenshots/SaveOriginalScreenshots";
    public static final String KEY_FLASHANNOTATE_PEN_INFO = "/SamsungCapture/Screenshots/PenInfo";
    public static final String KEY_FLASHANNOTATE_FAV_PEN_INFO = "/SamsungCapture/Screenshots/FavPenInfo";
    public static final String KEY_AI_DRAWING_MODE = "/SamsungCapture/AiDrawing/AiDrawingMode";
    public static final String KEY_SCREENRECORDER_SOUND = "/SamsungCapture/ScreenRecorder/Sound";
    public static final String KEY_SCREENRECORDER_VIDEO_QUALITY = "/SamsungCapture/ScreenRecorder/VideoQuality";
    public static final String KEY_SCREENRECORDER_SELFIE_VIDEO_SIZE = "/SamsungCapture/ScreenRecorder/SelfieVideoSize";
    public static final String KEY_SCREENRECORDER_SHOW_TAPS_AND_TOUCHES = "/SamsungCapture/ScreenRecorder/ShowTapsAndTouches";
    public static final String KEY_SCREENRECORDER_RECORD_TOP_FLEX_MODE = "/SamsungCapture/ScreenRecorder/RecordTopFlexMode";
    public static final String KEY_SCREENRECORDER_SAVE_PATH = "/SamsungCapture/ScreenRecorder/ScreenRecorderSavePath";

    private static final String SCREENSHOT_FORMAT_JPG = "JPG";
    private static final String SCREENSHOT_FORMAT_PNG = "PNG";

    /**
     * Attribute name attached next to the value on each selfie video size test scene.
     */
    private static final String ATTR_MAX = "max";

    /**
     * Order matters: getValues and setValues stop at the first manager that returns a builder.
     */
    private ArrayList<BackupNRestoreManager> mBackupNRestoreManager;

    public SettingsEpisodeProvider() {
        mBackupNRestoreManager = new ArrayList<>();
        // Added in this order, so SettingsBnRManager is asked first, then
        // ScreenRecorderBnRManager, then AiDrawingBnRManager.
        mBackupNRestoreManager.add(new SettingsBnRManager());
        mBackupNRestoreManager.add(new ScreenRecorderBnRManager());
        mBackupNRestoreManager.add(new AiDrawingBnRManager());
    }

    @Override
    public boolean isValid(Scene scene, Scene scene1) {
        // Returns false for every pair of scenes, whatever their contents.
        return false;
    }

    @Override
    public String getUID() {
        return UID;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public List<String> getKeySet() {
        // Builds a fresh list on each call by appending each manager's keys in list order. Keys
        // found in more than one manager are kept as duplicates, not merged.
        List<String> keySet = new ArrayList<>();
        for(BackupNRestoreManager manager : mBackupNRestoreManager) {
            keySet.addAll(manager.getKeySet());
        }
        return keySet;
    }

    @Override
    public List<Scene> getTestScenes(String key) {
        List<Scene> testScenes = new ArrayList<>();
        // A key not listed below yields an empty list. A String switch compares with equals, so a
        // null key throws NullPointerException.
        switch (key) {
            case KEY_SCREENSHOTS_TOOLBAR:
            case KEY_SCREENSHOTS_HIDE_STATUS_AND_NAVIGATION_BARS:
            case KEY_SCREENSHOTS_DELETE_SHARED_SCREENSHOTS:
            case KEY_SCREENSHOTS_SAVE_ORIGINAL_SCREENSHOTS:
            case KEY_SCREENRECORDER_SHOW_TAPS_AND_TOUCHES:
            case KEY_SCREENRECORDER_RECORD_TOP_FLEX_MODE:
                // Each boolean setting gets two scenes, true then false, both tagged
                // expectedResult true.
                Scene.Builder enabledBuilder = new Scene.Builder(key);
                enabledBuilder.setValue(true);
                enabledBuilder.addAttribute("expectedResult", true);
                testScenes.add(enabledBuilder.build());

                Scene.Builder disabledBuilder = new Scene.Builder(key);
                disabledBuilder.setValue(false);
                disabledBuilder.addAttribute("expectedResult", true);
                testScenes.add(disabledBuilder.build());
                break;

            case KEY_FLASHANNOTATE_FAV_PEN_INFO:
                // Unlike the pen info key further down, the favourite pen info scene with an empty
                // value is tagged expectedResult false.
                Scene.Builder builder3 = new Scene.Builder(key);
                builder3.setValue("");
                builder3.addAttribute("expectedResult", false);
                testScenes.add(builder3.build());
                break;

            case KEY_SCREENSHOTS_SCREENSHOT_FORMAT:
                Scene.Builder builder4 = new Scene.Builder(key);
                builder4.setValue(SCREENSHOT_FORMAT_JPG);
                builder4.addAttribute("expectedResult", true);
                testScenes.add(builder4.build());

                Scene.Builder builder5 = new Scene.Builder(key);
                builder5.setValue(SCREENSHOT_FORMAT_PNG);
                builder5.addAttribute("expectedResult", true);
                testScenes.add(builder5.build());
                break;

            case KEY_SCREENSHOTS_SAVE_PATH:
                // The same default path that SettingsUtils.resetSettings writes when save-as is
                // supported.
                Scene.Builder builder6 = new Scene.Builder(key);
                builder6.setValue("external_primary:DCIM/Screenshots");
                builder6.addAttribute("expectedResult", true);
                testScenes.add(builder6.build());
                break;

            case KEY_SCREENRECORDER_SAVE_PATH:
                Scene.Builder builder = new Scene.Builder(key);
                builder.setValue("external_primary:DCIM/Screen recordings");
                builder.addAttribute("expectedResult", true);
                testScenes.add(builder.build());
                break;

            case KEY_FLASHANNOTATE_PEN_INFO:
                Scene.Builder builder7 = new Scene.Builder(key);
                builder7.setValue("");
                builder7.addAttribute("expectedResult", true);
                testScenes.add(builder7.build());
                break;

            case KEY_SCREENRECORDER_SOUND:
                // Three sound values, each expected to succeed. "media_sound" is also the fallback
                // SettingsUtils.sendSamsungCaptureDefaultStatusLog uses when nothing is stored.
                Scene.Builder mute = new Scene.Builder(key);
                mute.setValue("mute");
                mute.addAttribute("expectedResult", true);
                testScenes.add(mute.build());

                Scene.Builder mediaSound = new Scene.Builder(key);
                mediaSound.setValue("media_sound");
                mediaSound.addAttribute("expectedResult", true);
                testScenes.add(mediaSound.build());

                Scene.Builder allSoundWithMic = new Scene.Builder(key);
                allSoundWithMic.setValue("all_sounds_with_mic");
                allSoundWithMic.addAttribute("expectedResult", true);
                testScenes.add(allSoundWithMic.build());
                break;

            case KEY_SCREENRECORDER_VIDEO_QUALITY:
                // Quality values are strings, not ints. "1080" matches the fallback used when
                // logging the default status.
                Scene.Builder status1080 = new Scene.Builder(key);
                status1080.setValue("1080");
                status1080.addAttribute("expectedResult", true);
                testScenes.add(status1080.build());

                Scene.Builder status720 = new Scene.Builder(key);
                status720.setValue("720");
                status720.addAttribute("expectedResult", true);
                testScenes.add(status720.build());

                Scene.Builder status480 = new Scene.Builder(key);
                status480.setValue("480");
                status480.addAttribute("expectedResult", true);
                testScenes.add(status480.build());
                break;

            case KEY_SCREENRECORDER_SELFIE_VIDEO_SIZE:
                // Three integer values, 1, 2 and 5, each carrying the max attribute 4 and tagged
                // expectedResult true.
                Scene.Builder builder0 = new Scene.Builder(key);
                builder0.setValue(1);
                builder0.addAttribute(ATTR_MAX, 4);
                builder0.addAttribute("expectedResult", true);
                testScenes.add(builder0.build());

                Scene.Builder builder1 = new Scene.Builder(key);
                builder1.setValue(2);
                builder1.addAttribute(ATTR_MAX, 4);
                builder1.addAttribute("expectedResult", true);
                testScenes.add(builder1.build());

                Scene.Builder builder2 = new Scene.Builder(key);
                builder2.setValue(5);
                builder2.addAttribute(ATTR_MAX, 4);
                builder2.addAttribute("expectedResult", true);
                testScenes.add(builder2.build());
                break;
        }
        return testScenes;
    }

    @Override
    public List<Scene> getValues(List<String> list) {
        Log.d(TAG, "getValues : start backup");
        // A null or empty request returns an empty list without consulting any manager.
        if(list == null || list.isEmpty()) {
            return new ArrayList<>(0);
        }

        List<Scene> sceneList = new ArrayList<>();
        for(String key : list) {
            for(BackupNRestoreManager manager : mBackupNRestoreManager) {
                // A null builder means this manager does not claim the key, so the next manager is
                // tried.
                Scene.Builder builder = manager.getValues(getContext(), key);
                if(builder != null) {
                    Scene scene = builder.build();
                    if(scene != null) {
                        sceneList.add(scene);
                    }
                    // The loop breaks as soon as a builder is returned, even if build() yields
                    // null. Later managers are never tried for that key, and the key is left out.
                    // Keys no manager claims are also left out, so the result can be shorter than
                    // the request.
                    break;
                }
            }
        }
        return sceneList;
    }

    @Override
    public List<SceneResult> setValues(SourceInfo sourceInfo, List<Scene> list) {
        List<SceneResult> sceneResultList = new ArrayList<>();

        // Follows the same first-claim rule as getValues, giving at most one result per scene, in
        // input order.
        for (Scene currentScene : list) {
            for(BackupNRestoreManager manager : mBackupNRestoreManager) {
                SceneResult.Builder builder = manager.setValues(getContext(), currentScene);
                if(builder != null) {
                    SceneResult sceneResult = builder.build();
                    if (sceneResult != null) {
                        sceneResultList.add(sceneResult);
                    }
                    break;
                }
            }
        }
        return sceneResultList;
    }
}
