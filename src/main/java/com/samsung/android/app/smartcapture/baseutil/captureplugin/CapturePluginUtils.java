package com.samsung.android.app.smartcapture.baseutil.captureplugin;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;


import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Utils for CapturePlugin read preference.
 */
public class CapturePluginUtils {

    private static final String TAG = CapturePluginUtils.class.getSimpleName();
    /**
     * Plugin package name
     */
    public static final String PACKAGE_NAME_CAPTURE_PLUGIN = "com.samsung.android.app.captureplugin";
    /**
     * Plugin service class name
     */
    public static final String SERVICE_NAME_CAPTURE_PLUGIN =
            "com.samsung.android.app.captureplugin.CapturePlugInService";
    /**
     * Plugin show annotation view action
     */
    public static final String ACTION_CAPTURE_PLUGIN_SHOW_ANNOTATION_VIEW =
            "com.samsung.android.app.captureplugin.ACTION_SHOW_ANNOTATION_VIEW";
    /**
     * Plugin hide annotation view action
     */
    public static final String ACTION_CAPTURE_PLUGIN_HIDE_ANNOTATION_VIEW =
            "com.samsung.android.app.captureplugin.ACTION_HIDE_ANNOTATION_VIEW";

    /**
     * Function name for read preference
     */
    public static final String CALL_FUNCTION_NAME_READ_PREFERENCE = "readPreference";

    /**
     * Primary switch key.
     */
    public static final String PREF_PLUG_IN_PRIMARY_SWITCH = "primarySwitch";
    /**
     * Video size key of screen recorder
     */
    public static final String PREF_SCREEN_RECORDER_SELFIE_VIDEO_SIZE = "selfieVideoSize";
    /**
     * Double Selfie video size key of screen recorder
     */
    public static final String PREF_SCREEN_RECORDER_SELFIE_VIDEO_SIZE_DOUBLE =
            "selfieVideoSetDouble";
    /**
     * start button key of screen recorder
     */
    public static final String PREF_SCREEN_RECORDER_PROVIDE_START_BUTTON =
            "screenRecorderProvideStartButton";
    /**
     * Do not disturb key of screen recorder
     */
    public static final String PREF_SCREEN_RECORDER_DO_NOT_DISTURB =
            "screenRecorderDoNotDisturb";

    /**
     * Do not copy image to clipboard key of screen shot
     */
    public static final String PREF_SCREENSHOT_DO_NOT_COPY_IMAGE_TO_CLIPBOARD =
            "doNotCopyImageToClipboard";

    /**
     * Add delete button key of screen shot
     */
    public static final String PREF_SCREENSHOT_ADD_DELETE_BUTTON = "addDeleteButton";
    /**
     * Disable smart crop snap key of screen shot
     */
    public static final String PREF_SCREENSHOT_DISABLE_SMART_CROP_SNAP = "disableSmartCropSnap";

    /**
     * Chroma key flag
     */
    public static final String PREF_CHROMAKEY_ENABLED = "chromakeyEnabled";
    /**
     * Chroma auto detection enabled flag
     */
    public static final String PREF_CHROMAKEY_AUTO_DETECTION_ENABLED =
            "chromakeyBackgroundAutoDetectionEnabled";
    /**
     * Chroma base RGB color
     */
    public static final String PREF_CHROMAKEY_BASE_RGB_COLOR =
            "chromakeyBackgroundManualDetectionColor";
    /**
     * Chroma sensitivity
     */
    public static final String PREF_CHROMAKEY_SENSITIVITY = "chromakeySensitivity";
    /**
     * Chroma smoothness
     */
    public static final String PREF_CHROMAKEY_SMOOTHNESS = "chromakeySmoothness";

    // Content provider URI of CapturePlugin
    public static final Uri PLUGIN_URI = Uri.parse(
            "content://com.samsung.android.app.captureplugin.capturepluginprovider");

    /**
     * Checks CapturePlugin debug mode from sdcard.
     *
     * @return true if CapturePlugin debug mode is enabled.
     */
    public static boolean isCapturePluginDebugMode() {
        // Debug mode depends only on a regular file named cp_debug.txt at the root of external
        // storage; a directory with that name does not count.
        File file = new File(Environment.getExternalStorageDirectory() + "/cp_debug.txt");
        return file.exists() && !file.isDirectory();
    }

    private static CompletableFuture<Bundle> getValueFromPlugin(Context context, String key) {
        return CompletableFuture.supplyAsync(() -> callPluginReadPreference(context, key));
    }

    /**
     * Synchronous provider call with no timeout; readPreference goes through the async path so it
     * can be bounded to one second.
     */
    private static Bundle queryPluginPreference(Context context, String key) {
        return context.getContentResolver().call(PLUGIN_URI, CALL_FUNCTION_NAME_READ_PREFERENCE,
                key, null);
    }

    private static void logPluginReadError(Bundle bundle, Throwable e) {
        if (e != null) {
            Log.e(TAG, "Error during get value from plugin " + e);
        }
    }

    public static Bundle callPluginReadPreference(Context context, String key) {
        return queryPluginPreference(context, key);
    }

    public static void logReadError(Bundle bundle, Throwable e) {
        logPluginReadError(bundle, e);
    }

    /**
     * Read a boolean value of the given key from the shared preference in CapturePlugin.
     *
     * @param context      the context to retrieve {@link ContentResolver}
     * @param key          the shared preference key
     * @param defaultValue the default value to return if the method does not read the value
     *                     from CapturePlugin
     * @return the value if it is read successfully; otherwise default value
     */
    public static boolean readBooleanPreference(Context context, String key,
                                                boolean defaultValue) {
        Object value = readPreference(context, key);
        if (value == null) {
            return defaultValue;
        }

        // A stored value of another type makes the cast throw ClassCastException, which is caught
        // here so the default is returned instead.
        try {
            return (boolean) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Read a int value of the given key from the shared preference in CapturePlugin.
     *
     * @param context      the context to retrieve {@link ContentResolver}
     * @param key          the shared preference key
     * @param defaultValue the default value to return if the method does not read the value
     *                     from CapturePlugin
     * @return the value if it is read successfully; otherwise default value
     */
    public static int readIntPreference(Context context, String key, int defaultValue) {
        Object value = readPreference(context, key);
        if (value == null) {
            return defaultValue;
        }

        try {
            // The cast unboxes an Integer only; a Long or String stored under the key returns the
            // default.
            return (int) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Read a float value of the given key from the shared preference in CapturePlugin.
     *
     * @param context      the context to retrieve {@link ContentResolver}
     * @param key          the shared preference key
     * @param defaultValue the default value to return if the method does not read the value
     *                     from CapturePlugin
     * @return the value if it is read successfully; otherwise default value
     */
    public static float readFloatPreference(Context context, String key, float defaultValue) {
        Object value = readPreference(context, key);
        if (value == null) {
            return defaultValue;
        }

        try {
            // Only a Float unboxes here; a Double stored under the key makes the cast throw, so
            // the default is returned.
            return (float) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Blocks the calling thread for up to one second while the plugin answers. Every failure path
     * returns null: timeout, a provider error, a null bundle or a missing key.
     */
    private static Object readPreference(Context context, String key) {
        Bundle bundle;
        try {
            bundle =
                    getValueFromPlugin(context, key).orTimeout(1, TimeUnit.SECONDS).whenComplete(
                            CapturePluginUtils::logReadError).get();
            if (bundle != null) {
                return bundle.get(key);
            }
        } catch (IllegalArgumentException | NullPointerException | ExecutionException
                 | InterruptedException e) {
            Log.e(TAG, "Cannot read preference from the plugin : " + e);
        }
        return null;
    }
}
