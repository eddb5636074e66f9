package com.samsung.samm.spenscrap;

import android.content.Context;
import android.util.Log;

import com.samsung.samm.a.SammDocument;
import com.samsung.samm.a.SammFileInfo;
import com.samsung.samm.a.SammFileOptions;
import com.samsung.samm.b.SAMMLibrary;

import java.io.IOException;

/**
 * Static one-shot variants. Each call builds its own library for fileName, performs one change or
 * read, and calls a() before returning on success. Nothing is held between calls. It extends
 * ClipSAMMLib for its protected helpers and constants.
 */
public class ClipSAMMLibStatic extends ClipSAMMLib {
    private final static String TAG = "ClipSAMMLibExt";

    public final static String KEY_APPINFO_SRCFILE_PATH = "AppInfoSrcFilePath";
    public final static String KEY_APPINFO_TIME = "AppInfoTime";
    public final static String KEY_APPINFO_URL = "AppInfoURL";


    /**
     * Put Application information into SAMM File.
     *
     * @param context  Application's context
     * @param fileName Name of File
     * @param appInfo  Application information.
     * @return If the information is applied successfully, this returns true.
     * @hide
     */
    public static boolean encodeApplicationInfo(Context context, String fileName, ClipAppInfo appInfo)
            throws IOException {
        // check parameter values
        boolean result = false;
        if (appInfo == null) {
            Log.e(TAG, "ClipAppInfo must be specified");
        } else {
            // When fileName fails the SAMM check or is null, createSAMMLibrary starts from a new
            // 100 by 100 document instead of failing.
            SAMMLibrary sammLibrary = createSAMMLibrary(context, fileName);
            if (sammLibrary == null) {
                Log.e(TAG, "Fail to create SAMM Library");
            } else {
                // set application information to SAMM file
                sammLibrary.a(appInfo);

                // b(fileName) runs before a(). If b fails, a() is never reached. The result is
                // true only when both return true.
                if (!sammLibrary.b(fileName)) {
                    Log.e(TAG, "Fail to save as SAMM file : " + fileName);
                } else if (!sammLibrary.a()) {
                    Log.e(TAG, "Fail to close SAMM library");
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Set metatag of SAMM information.
     *
     * @param context  Application's context
     * @param fileName Name of File
     * @param name     Name of metadata.
     * @param value    String value of metadata.
     * @return This returns true, if the metadata is set successfully.
     * @hide
     */
    public static boolean encodeStringMetaInfo(Context context, String fileName, String name, String value)
            throws IOException {
        // check parameter values
        boolean result = false;
        // Only the key is checked; a null value is handed to the library as is. encodeMetaInfo
        // follows the same flow with an int, so keep the two in step.
        if (name == null || name.isEmpty()) {
            Log.e(TAG, "Key must be specified");
        } else {
            SAMMLibrary sammLibrary = createSAMMLibrary(context, fileName);
            if (sammLibrary == null) {
                Log.e(TAG, "Fail to create SAMM Library");
            } else {
                // set string value to SAMM file
                sammLibrary.a(name, value);

                if (!sammLibrary.b(fileName)) {
                    Log.e(TAG, "Fail to save as SAMM file : " + fileName);
                } else if (!sammLibrary.a()) {
                    Log.e(TAG, "Fail to close SAMM library");
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Set metatag of SAMM information.
     *
     * @param context  Application's context
     * @param fileName Name of File
     * @param name     Name of metadata.
     * @param value    Integer value of metadata.
     * @return This returns true, if the metadata is set successfully.
     * @hide
     */
    public static boolean encodeMetaInfo(Context context, String fileName, String name, int value)
            throws IOException {
        // check parameter values
        boolean result = false;
        if (name == null || name.isEmpty()) {
            Log.e(TAG, "Key must be specified");
        } else {
            SAMMLibrary sammLibrary = createSAMMLibrary(context, fileName);
            if (sammLibrary == null) {
                Log.e(TAG, "Fail to create SAMM Library");
            } else {
                // set integer value to SAMM file
                sammLibrary.a(name, value);

                if (!sammLibrary.b(fileName)) {
                    Log.e(TAG, "Fail to save as SAMM file : " + fileName);
                } else if (!sammLibrary.a()) {
                    Log.e(TAG, "Fail to close SAMM library");
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Get Application information of Clip SAMM File.
     *
     * @param context  Application's context
     * @param fileName Name of FIle
     * @return This is Application information included in Clip SAMM File.
     * @hide
     */
    public static ClipAppInfo decodeApplicationInfo(Context context, String fileName) {
        // Reads always use a fixed 100 by 100 canvas whatever the stored image size, unlike
        // createSAMMLibrary, which sizes to the file.
        SAMMLibrary sammLibrary = new SAMMLibrary(context, DEFAULT_CANCAS_SIZE, DEFAULT_CANCAS_SIZE, false,
                false, null);
        ClipAppInfo clipAppInfo = null;

        if (!sammLibrary.a(fileName, null, false)) {
            Log.e(TAG, "Fail to load SAMM file : " + fileName);
        } else {
            SammDocument sammDoc = sammLibrary.d();
            if (sammDoc == null) {
                // nothing to do
            } else if (!sammLibrary.a()) {
                Log.e(TAG, "Fail to close SAMM library");
            } else {
                clipAppInfo = new ClipAppInfo();
                clipAppInfo.setAppType(sammDoc.getAppType());
                clipAppInfo.setAppURL(sammDoc.getAppURL());
                clipAppInfo.setAppSrcPath(sammDoc
                        .getAppSrcPath());
                clipAppInfo.setAppTime(sammDoc.getAppTime());
                clipAppInfo.setAppPackageName(sammDoc
                        .getAppPackageName());
                clipAppInfo
                        .setAppClassName(sammDoc.getAppClassName());
            }
        }

        return clipAppInfo;
    }

    /**
     * Get string metatag of SAMM information.
     *
     * @param context  Application's context
     * @param fileName Name of FIle
     * @param name     Name of metadata.
     * @return This is String value of metadata.
     * @hide
     */
    public static String decodeStringMetaInfo(
            Context context, String fileName, String name, String defaultValue) {
        SAMMLibrary sammLibrary = new SAMMLibrary(context, DEFAULT_CANCAS_SIZE, DEFAULT_CANCAS_SIZE, false,
                false, null);
        // Null, not defaultValue, comes back when the load or the final a() fails. defaultValue is
        // only passed to b.
        String result = null;

        if (!sammLibrary.a(fileName, null, false)) {
            Log.e(TAG, "Fail to load SAMM file : " + fileName);
        } else {
            String tempStringValue = sammLibrary.b(name, defaultValue);
            if (!sammLibrary.a()) {
                Log.e(TAG, "Fail to close SAMM library");
            } else {
                result = tempStringValue;
            }
        }

        return result;
    }

    /**
     * Get Integer metatag of SAMM information.
     *
     * @param context  Application's context
     * @param fileName Name of FIle
     * @param name     Name of metadata.
     * @return This is Integer value of metadata.
     * @hide
     */
    public static int decodeIntMetaInfo(
            Context context, String fileName, String name, int defaultValue, int result) {
        // The result parameter is the fallback. It is returned unchanged when the load or the
        // final a() fails, while defaultValue goes to b. For example, with defaultValue 0 and
        // result -1, a failed load returns -1.
        SAMMLibrary sammLibrary = new SAMMLibrary(context, DEFAULT_CANCAS_SIZE, DEFAULT_CANCAS_SIZE, false,
                false, null);
        if (!sammLibrary.a(fileName, null, false)) {
            Log.e(TAG, "Fail to load SAMM file : " + fileName);
        } else {
            int tempIntValue = sammLibrary.b(name, defaultValue);
            if (!sammLibrary.a()) {
                Log.e(TAG, "Fail to close SAMM library");
            } else {
                result = tempIntValue;
            }
        }

        return result;
    }


    /**
     * Set URL to SAMM file.
     *
     * @param context Applicants context
     * @param fileName      Name of SAMM file to store the clip file
     * @param url           URL to be inserted
     * @return This is boolean value which indicates that URL is inserted successfully or not.
     * @hide
     */
    public static boolean encodeURL(Context context, String fileName, String url) throws IOException {
        // check parameter values
        boolean result = false;
        // Only a null url is rejected. After that the flow matches the other encode methods:
        // create, then c(url), then b(fileName), then a().
        if (url == null) {
            Log.e(TAG, "URL must be specified");
        } else {
            SAMMLibrary sammLibrary = createSAMMLibrary(context, fileName);
            if (sammLibrary == null) {
                Log.e(TAG, "Fail to create SAMM Library");
            } else if (!sammLibrary.c(url)) {
                Log.e(TAG, "Fail to set URL");
            } else if (!sammLibrary.b(fileName)) {
                Log.e(TAG, "Fail to save as SAMM file : " + fileName);
            } else if (!sammLibrary.a()) {
                Log.e(TAG, "Fail to close SAMM library");
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Clear URL string from SAMM file.
     *
     * @param context   Application's context
     * @param fileName  Name of SAMM file to store the clip file
     * @return This is boolean value which indicates that URL is cleared successfully or not.
     * @hide
     */
    public static boolean clearURL(Context context, String fileName) throws IOException {
        boolean result = false;

        // A file failing this check counts as success, so true is returned with only a warning.
        if (!SAMMLibrary.a(fileName)) {
            // This is not a SAMM file
            Log.w(TAG, "The file is not Live Picture(SAMM format) file.");
            result = true;
        } else {
            // As in createSAMMLibrary, the canvas is sized from the stored width and height before
            // the file is loaded.
            SammFileInfo fileInfo = getSAMMFileInfo(context, fileName);
            if (fileInfo == null) {
                Log.e(TAG, "Fail to extract SAMM file information");
                return false;
            }
            int w = fileInfo.imageWidth;
            int h = fileInfo.imageHeight;

            SAMMLibrary sammLibrary = new SAMMLibrary(context, w, h, false, false, null);
            if (!sammLibrary.a(fileName, null, false)) {
                Log.e(TAG, "Fail to load SAMM data");
            } else if (!sammLibrary.c(null)) {
                Log.e(TAG, "Fail to clear audiodata");
            } else if (!sammLibrary.b(fileName)) {
                Log.e(TAG, "Fail to save as SAMM file : " + fileName);
            } else if (!sammLibrary.a()) {
                Log.e(TAG, "Fail to close SAMM library");
            } else {
                result = true;
            }
        }

        return result;

    }

    /**
     * Check URL string is exist in the SAMM file.
     *
     * @param context Applicants context
     * @param fileName The Name of the file to be inserted
     * @return This is String value for URL in the SAMM file.
     * @hide
     */
    public static String hasURL(Context context, String fileName) {
        // Returns null both when the info cannot be read and when the file is not SAMM. Only the
        // first case is logged.
        SammFileInfo fileInfo = getFileInfoForUrl(context, fileName, true);
        String url = null;
        if (fileInfo == null) {
            Log.e(TAG, "Fail to extract SAMM file information");
        } else if (fileInfo.isSamm) {
            url = fileInfo.url;
        }
        return url;
    }

    /**
     * Only m follows getURL; every other flag is forced false. With getURL false, no flag is set
     * at all.
     */
    private static SammFileInfo getFileInfoForUrl(Context context, String filename, boolean getURL) {
        SammFileOptions option = new SammFileOptions();
        option.b = false;
        option.a = false;
        option.g = false;
        option.c = false;
        option.h = false;
        option.i = false;
        option.j = false;
        option.k = false;
        option.l = false;
        option.m = getURL;
        option.n = false;
        option.o = false;
        option.p = false;
        option.q = false;

        return SAMMLibrary.a(context, filename, option);
    }

}
