/*
 * Reads hidden key=value settings from a text file and serves them through typed getters that fall
 * back to caller defaults. A path stored in shared preferences takes precedence; if it is unset or
 * its file is gone, a fixed file in the shell-accessible temporary directory is used. On every
 * getInstance call the single shared instance checks whether the resolved path or its modification
 * time has changed. When either has, it reparses the whole file into a fresh map, so edits take
 * effect on the next lookup without a restart.
 */
package com.samsung.android.app.scrollcapture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;

import java.io.File;
import java.util.HashMap;

/**
 * This class is used for hidden settings such as debug options.
 */
public class SettingManager {
    private static final String TAG = SettingManager.class.getSimpleName();

    private static final String SETTING_DIR_NAME = "/data/local/tmp"; // can be access via android shell.
    private static final String SETTING_FILE_NAME = "scroll_capture_settings.txt";
    private static final String PREFERENCE_NAME = "custom_settings";
    private static final String PREFERENCE_KEY_CUSTOM_SETTING_FILE_PATH_NAME =
            "customSettingFilePathName";

    /**
     * Created lazily and never cleared; getInstance is its only writer and also refreshes the
     * context on each call.
     */
    private static SettingManager sInstance;

    public static final String KEY_CAPTURE_RANGE = "captureRange";

    public static final int VALUE_CAPTURE_RANGE_ENTIRE = 0;
    public static final int VALUE_CAPTURE_RANGE_SCROLL_AREA_ONLY = 1;
    public static final int VALUE_CAPTURE_RANGE_EXCLUDE_STATUS_BAR = 2;

    public static final String KEY_ENABLE_DEBUG_MODE = "enableDebugMode";
    public static final String KEY_SHOW_HIDDEN_FUNCTIONS = "showHiddenFunctions";
    public static final String KEY_SCROLL_AMOUNT_RATIO = "scrollAmountRatio";
    public static final String KEY_MAX_IMAGE_BUFF_SIZE = "maxImageBuffSize";
    public static final String KEY_SCALE_RATIO_LEVEL1 = "scaleRatioLevel1";
    public static final String KEY_SCALE_RATIO_LEVEL2 = "scaleRatioLevel2";

    /**
     * Replaced wholesale on each reload, so keys removed from the file disappear too.
     */
    private HashMap<String, String> mSettingMap = new HashMap<String, String>();
    /**
     * Zero means no file has been loaded; isSettingFileModified also uses a nonzero value to
     * detect that a loaded file has since been deleted.
     */
    private long mLastModifiedTimeOfSettingFile;

    private Context mContext;
    private String mCurSettingFilePathName;

    private SettingManager() {
    }

    public static SettingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }

        // The application context is kept rather than the caller's, so the static instance does
        // not hold on to an activity or service.
        sInstance.mContext = context.getApplicationContext();

        if (sInstance.isSettingFileModified()) {
            Log.d(TAG, "getInstance : Setting file modified");

            sInstance.loadSettingFile();
        }

        return sInstance;
    }

    public static String getCustomSettingFilePathName(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String customSettingFilePathName = pref.getString(
                PREFERENCE_KEY_CUSTOM_SETTING_FILE_PATH_NAME, null);

        // An empty stored string is treated like no entry, so callers only ever see null or a
        // non-empty path.
        if (TextUtils.isEmpty(customSettingFilePathName)) {
            customSettingFilePathName = null;
        }

        return customSettingFilePathName;
    }

    public static void setCustomSettingFilePathName(Context context,
            String customSettingFilePathName) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Passing null or empty deletes the entry instead of storing an empty string.
        if (TextUtils.isEmpty(customSettingFilePathName)) {
            editor.remove(PREFERENCE_KEY_CUSTOM_SETTING_FILE_PATH_NAME);
        } else {
            editor.putString(PREFERENCE_KEY_CUSTOM_SETTING_FILE_PATH_NAME,
                    customSettingFilePathName);
        }

        editor.apply();
    }

    //**************************************************************************************
    //* Private methods
    //**************************************************************************************
    private boolean isFileExists(String filePathName) {
        File file = new File(filePathName);
        return file.exists();
    }

    /**
     * Resolution order is the custom path if its file still exists, then the fixed file in the
     * temporary directory if that exists, otherwise null. For example, a custom path to a deleted
     * file is removed from preferences and the fixed file is tried next.
     */
    private String getAvailableSettingFilePath() {
        // Check whether custom setting file exists or not.
        String settingFilePath = getCustomSettingFilePathName(mContext);

        if (!TextUtils.isEmpty(settingFilePath)) {
            if (!isFileExists(settingFilePath)) {
                settingFilePath = null;
                // Since the custom setting file was removed, we remove the setting entry from
                // preference.
                setCustomSettingFilePathName(mContext, null);
            }
        }

        if (TextUtils.isEmpty(settingFilePath)) {
            // Check whether the system setting file exists or not.
            File settingDir = new File(SETTING_DIR_NAME);
            if (settingDir != null) {
                settingFilePath = settingDir.getAbsolutePath() + "/" + SETTING_FILE_NAME;
                if (!isFileExists(settingFilePath)) {
                    settingFilePath = null;
                }
            } else {
                Log.e(TAG, "getAvailableSettingFilePath : Failed to get external file dir");
            }
        }

        if (TextUtils.isEmpty(settingFilePath)) {
            settingFilePath = null;
        }

        return settingFilePath;
    }

    /**
     * Reports a change in three cases. The first is a resolved path that differs from the loaded
     * one, including one appearing or vanishing, since TextUtils.equals compares nulls. The second
     * is a loaded file whose timestamp differs. The third is a loaded file that is gone while a
     * timestamp was recorded. On the first call the loaded path is null, so if no file exists,
     * nothing is loaded.
     */
    private boolean isSettingFileModified() {
        boolean result = false;

        String availableSettinfFilePath = getAvailableSettingFilePath();

        if (!TextUtils.equals(availableSettinfFilePath, mCurSettingFilePathName)) {
            result = true;
        } else {
            if (mCurSettingFilePathName != null) {
                File settingFile = new File(mCurSettingFilePathName);

                if (settingFile.exists()) {
                    if (mLastModifiedTimeOfSettingFile != settingFile.lastModified()) {
                        result = true;
                    }
                } else {
                    if (mLastModifiedTimeOfSettingFile != 0) {
                        // Because the file was deleted recently.
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    private void loadSettingFile() {
        String settingFilePathName = getAvailableSettingFilePath();

        mSettingMap = load(settingFilePathName);
    }

    /**
     * Each non-empty line has carriage returns, spaces and tabs stripped everywhere, including
     * inside values, and is split on '='. The first token is the key and the second the value;
     * further tokens are dropped, so "a = b = c" yields key a with value b. A bare "flag" line
     * stores a null value, which the getters treat as absent. Keys starting with ; or // are
     * skipped as comments.
     */
    private HashMap<String, String> load(String filePathName) {
        HashMap<String, String> settingMap = new HashMap<String, String>();

        if (filePathName != null) {
            Log.d(TAG, "load : " + filePathName);

            // State is reset before reading, so a failed read leaves no path recorded and the next
            // getInstance finds a difference and reloads.
            mLastModifiedTimeOfSettingFile = 0;
            mCurSettingFilePathName = null;

            File settingFile = new File(filePathName);
            if (settingFile.exists()) {
                byte[] data = ScrollCaptureUtils.readBinaryFile(filePathName);
                if (data != null) {
                    mLastModifiedTimeOfSettingFile = settingFile.lastModified();
                    mCurSettingFilePathName = filePathName;

                    String settingStr = new String(data);
                    String[] lines = settingStr.split("\n");

                    for (int i = 0; i < lines.length; i++) {
                        String curStr = lines[i];
                        curStr = curStr.replace("\r", "");
                        curStr = curStr.replace(" ", "");
                        curStr = curStr.replace("\t", "");

                        if (!TextUtils.isEmpty(curStr)) {
                            String[] tokens = curStr.split("=");
                            String key = null;
                            String value = null;

                            if (tokens.length >= 1) {
                                key = tokens[0];
                            }

                            if (tokens.length >= 2) {
                                value = tokens[1];
                            }

                            // Process comments
                            if (key != null && !key.startsWith(";") && !key.startsWith("//")) {
                                Log.d(TAG, "load : " + key + " = " + value);
                                settingMap.put(key, value);
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "load : Failed to read the setting file");
                }
            } else {
                Log.d(TAG, "load : Setting file not exists.");
            }
        }

        return settingMap;
    }

    public String getString(String key, String defaultValue) {
        String value = mSettingMap.get(key);

        if (value != null) {
            return value;
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        String value = mSettingMap.get(key);

        if (value != null) {
            // A non-numeric value throws NumberFormatException instead of falling back to the
            // default.
            return Integer.valueOf(value);
        }

        return defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        String value = mSettingMap.get(key);

        if (value != null) {
            return Float.valueOf(value);
        }

        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = mSettingMap.get(key);

        if (value != null) {
            // Anything other than "true" in any letter case yields false, not the default.
            return Boolean.valueOf(value);
        }

        return defaultValue;
    }
}
