/*
 * Holds developer settings for scroll capture, read from a text file of key=value lines into a map
 * that the typed getters look up. The file is either a custom path saved in shared preferences or
 * a fallback file under /data/local/tmp. The custom path wins when that file exists. Each
 * getInstance call checks whether the chosen path or the file's modification time has changed and
 * reloads the map if so. Callers should therefore fetch the instance through getInstance again
 * rather than keep one, or they will not see edits to the file.
 */
package com.samsung.android.app.smartcapture.baseutil.scrollcapture.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class SettingManager {
    private static final String TAG = SettingManager.class.getSimpleName();

    public static final String KEY_ENABLE_DEBUG_MODE = "enableDebugMode";
    public static final String KEY_CAPTURE_RANGE = "captureRange";

    /**
     * Values stored under KEY_CAPTURE_RANGE and read back with getInt.
     */
    public static final int VALUE_CAPTURE_RANGE_ENTIRE = 0;
    public static final int VALUE_CAPTURE_RANGE_SCROLL_AREA_ONLY = 1;
    public static final int VALUE_CAPTURE_RANGE_EXCLUDE_STATUS_BAR = 2;

    public static final String KEY_SHOW_HIDDEN_FUNCTIONS = "showHiddenFunctions";
    public static final String KEY_SCROLL_AMOUNT_RATIO = "scrollAmountRatio";
    public static final String KEY_MAX_IMAGE_BUFF_SIZE = "maxImageBuffSize";
    public static final String KEY_SCALE_RATIO_LEVEL1 = "scaleRatioLevel1";
    public static final String KEY_SCALE_RATIO_LEVEL2 = "scaleRatioLevel2";

    /**
     * Fallback location, used only when no custom path is saved or the saved file is gone.
     */
    private static final String SETTING_DIR_NAME = "/data/local/tmp";
    private static final String SETTING_FILE_NAME = "scroll_capture_settings.txt";

    /**
     * Preference file that stores the custom setting file path under the key below.
     */
    protected static final String PREFERENCE_NAME = "custom_settings";
    protected static final String PREFERENCE_KEY_CUSTOM_SETTING_FILE_PATH_NAME = "customSettingFilePathName";

    private static SettingManager sInstance;

    /**
     * Parsed key/value pairs from the last load; replaced as a whole on each reload and empty
     * until a file is found.
     */
    private HashMap<String, String> mSettingMap = new HashMap<>();

    private Context mContext;

    /**
     * Path and modification time of the file behind mSettingMap, compared on each getInstance to
     * detect changes.
     */
    private long mLastModifiedTimeOfSettingFile;
    private String mCurSettingFilePathName;

    private SettingManager() {
    }

    /**
     * Picks the custom path if that file exists, else the fallback file if it exists, else null. A
     * saved custom path whose file no longer exists is erased from preferences as a side effect.
     */
    private String getAvailableSettingFilePath() {
        String settingFilePathName = getCustomSettingFilePathName(mContext);
        if (!TextUtils.isEmpty(settingFilePathName) && !isFileExists(settingFilePathName)) {
            setCustomSettingFilePathName(mContext, null);
            settingFilePathName = null;
        }
        if (TextUtils.isEmpty(settingFilePathName)) {
            File file = new File(SETTING_DIR_NAME);
            settingFilePathName = file.getAbsolutePath() + "/" + SETTING_FILE_NAME;
            if (!isFileExists(settingFilePathName)) {
                settingFilePathName = null;
            }
        }
        if (!TextUtils.isEmpty(settingFilePathName)) {
            return settingFilePathName;
        } else {
            return null;
        }
    }

    /**
     * An empty stored string is turned into null, so callers test only for null.
     */
    public static String getCustomSettingFilePathName(Context context) {
        String pathName = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE).getString(PREFERENCE_KEY_CUSTOM_SETTING_FILE_PATH_NAME,
                null);
        if (TextUtils.isEmpty(pathName)) {
            pathName = null;
        }
        return pathName;
    }

    /**
     * Creates the single instance lazily and swaps in the application context each time, so no
     * Activity context is retained. The reload runs before the instance is returned, so getters
     * see the current file.
     */
    public static SettingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SettingManager();
        }
        sInstance.mContext = context.getApplicationContext();
        if (sInstance.isSettingFileModified()) {
            Log.d(TAG, "getInstance : Setting file modified");
            sInstance.loadSettingFile();
        }
        return sInstance;
    }

    private boolean isFileExists(String pathName) {
        File file = new File(pathName);
        return file.exists();
    }

    /**
     * Reports a change when the chosen path differs from the loaded one, including a switch to or
     * from null. For the same path it reports a change when the file's timestamp differs from the
     * stored one.
     */
    private boolean isSettingFileModified() {
        if (!TextUtils.equals(getAvailableSettingFilePath(), mCurSettingFilePathName)) {
            return true;
        }
        if (mCurSettingFilePathName != null) {
            File file = new File(mCurSettingFilePathName);
            if (file.exists()) {
                return mLastModifiedTimeOfSettingFile != file.lastModified();
            } else {
                if (mLastModifiedTimeOfSettingFile != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty map for a null path. Otherwise it records the path and timestamp only if
     * the file exists, so a vanished file leaves the path null and the timestamp 0.
     */
    private HashMap<String, String> load(String filePathName) {
        HashMap<String, String> result = new HashMap<>();
        if (filePathName == null) {
            return result;
        }
        Log.d(TAG, "load : " + filePathName);
        mLastModifiedTimeOfSettingFile = 0L;
        mCurSettingFilePathName = null;
        File file = new File(filePathName);
        if (file.exists()) {
            byte[] bytes = ScrollCaptureUtils.readBinaryFile(filePathName);
            mLastModifiedTimeOfSettingFile = file.lastModified();
            mCurSettingFilePathName = filePathName;

            String[] lines = new String(bytes, StandardCharsets.UTF_8).split("\n");

            for (int i = 0; i < lines.length; i++) {
                // All spaces and tabs are removed, even inside values, so "scroll Amount = 1.5" is
                // stored as key "scrollAmount" with value "1.5".
                String line = lines[i].replace("\r", "");
                line = line.replace(" ", "");
                line = line.replace("\t", "");

                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                // A line like "key=" yields only the key, so its value is null and the getters
                // fall back to their default. For "a=b=c", only "b" is kept as the value.
                String[] values = line.split("=");

                String key = (values.length >= 1) ? values[0] : null;
                String value = (values.length >= 2) ? values[1] : null;

                // Lines starting with ";" or "//" are treated as comments and skipped.
                if (key != null && !key.startsWith(";") && !key.startsWith("//")) {
                    Log.d(TAG, "load : " + key + " = " + value);
                    result.put(key, value);
                }
            }
        } else {
            Log.d(TAG, "load : Setting file not exists.");
        }
        return result;
    }

    private void loadSettingFile() {
        mSettingMap = load(getAvailableSettingFilePath());
    }

    /**
     * An empty or null path removes the key rather than storing an empty string. apply() writes
     * asynchronously.
     */
    public static void setCustomSettingFilePathName(Context context, String pathName) {
        SharedPreferences prefs = context.getSharedPreferences(
                SettingManager.PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        if (TextUtils.isEmpty(pathName)) {
            editor.remove(SettingManager.PREFERENCE_KEY_CUSTOM_SETTING_FILE_PATH_NAME);
        } else {
            editor.putString(SettingManager.PREFERENCE_KEY_CUSTOM_SETTING_FILE_PATH_NAME,
                    pathName);
        }
        editor.apply();
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; any other present value gives
     * false, not the default.
     */
    public boolean getBoolean(String key, boolean _default) {
        String valueStr = mSettingMap.get(key);
        if (valueStr == null) {
            return _default;
        }
        return Boolean.valueOf(valueStr);
    }

    public float getFloat(String key, float _default) {
        String valueStr = mSettingMap.get(key);
        if (valueStr == null) {
            return _default;
        }
        // A present value that is not a valid number throws NumberFormatException instead of
        // returning the default; the same holds in getInt.
        return Float.valueOf(valueStr);
    }

    public int getInt(String key, int _default) {
        String valueStr = mSettingMap.get(key);
        if (valueStr == null) {
            return _default;
        }
        return Integer.valueOf(valueStr);
    }

    public String getString(String key, String _default) {
        String valueStr = mSettingMap.get(key);
        if (valueStr == null) {
            return _default;
        }
        return valueStr;
    }
}
