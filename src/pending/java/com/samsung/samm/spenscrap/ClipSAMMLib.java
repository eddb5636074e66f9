package com.samsung.samm.spenscrap;

import android.content.Context;
import android.util.Log;

import com.samsung.samm.a.SammDocument;
import com.samsung.samm.a.SammFileInfo;
import com.samsung.samm.a.SammFileOptions;
import com.samsung.samm.b.SAMMLibrary;

import java.io.IOException;

/**
 * Wraps one SAMMLibrary at a time, together with the file name it was opened from. Every instance
 * method fails with a logged error while no library is open; the static helpers below keep no
 * state.
 */
public class ClipSAMMLib {
    private final static String TAG = "ClipSAMMLib";
    private SAMMLibrary sammLibrary = null;
    private String fileName = null;

    protected final static String APPLICATION_ID_NAME = "Scrap";
    protected final static String APPLICATION_ID_VERSION_PATCHNAME = "Debug";
    protected final static int DEFAULT_CANCAS_SIZE = 100;

    public final static String KEY_APPINFO_TYPE = "AppInfoType";
    public final static String KEY_APPINFO_CLASS_NAME = "AppInfoClassName";
    public final static String KEY_APPINFO_PACKAGE_NAME = "AppInfoPackageName";

    /**
     * These are static and shared by all instances. Only the new-file branch of createSAMMLibrary
     * passes them on, so set them before that call.
     */
    protected static int mAppVersionMajor = 1;
    protected static int mAppVersionMinor = 0;

    /**
     * Check if the SAMM file is SAMM Clip File.
     *
     * @return true if the file is SAMM Clip file.
     * @hide
     */
    public static boolean isSAMMClipImage(Context context, String fileName) {
        // The result stays false unless every check passes, in this order: the info was read, the
        // file is SAMM, appName equals APPLICATION_ID_NAME ignoring case, and hasClipAppInfo is
        // set. A non-SAMM file returns false without logging.
        boolean result = false;
        SammFileInfo fileInfo = getSAMMFileInfoForAppVersion(context, fileName);
        if (fileInfo == null) {
            Log.e(TAG, "Fail to extract SAMM file information");
        } else if (!fileInfo.isSamm) {
            // Nothing to do
        } else if (fileInfo.appName == null
                || APPLICATION_ID_NAME.compareToIgnoreCase(fileInfo.appName) != 0) {
            Log.e(TAG, "This is SAMM file, but not SAMM Clip.");
        } else if (!fileInfo.hasClipAppInfo) {
            Log.e(TAG, "This is SAMM Clip file, but it does not contain ClipAppInfo.");
        } else {
            result = true;
        }
        return result;
    }

     /**
     * Set SDK Application version for SAMM library.<br>
     * Application version information is included in created SAMM image.<br>
     * This information can be used for detecting what is the version of application creating SAMM
     * Image.
     *
     * @param major Major version of application
     * @param minor Minor version of application
     * @hide
     */
    public static void setAppVersion(int major, int minor) {
        // There is no range check. Any ints, including negatives, are stored and used for every
        // file created afterwards.
        mAppVersionMajor = major;
        mAppVersionMinor = minor;
    }


    /**
     * @hide
     */
    protected static SAMMLibrary createSAMMLibrary(Context context, String fileName) {
        // A null fileName skips the check and takes the new-file branch. So a null name yields a
        // fresh 100 by 100 library, not null.
        SAMMLibrary sammLibrary = null;
        boolean isSAMMFile = fileName != null ? SAMMLibrary.a(fileName) : false;
        if (isSAMMFile) {
            // Open SAMM file.
            SammFileInfo fileInfo = getSAMMFileInfo(context, fileName);
            if (fileInfo == null) {
                Log.e(TAG, "Fail to extract SAMM file information");
                return null;
            }
            // The canvas takes the width and height stored in the existing file instead of
            // DEFAULT_CANCAS_SIZE.
            int w = fileInfo.imageWidth;
            int h = fileInfo.imageHeight;
            sammLibrary = new SAMMLibrary(context, w, h, false, false, null);
            // On a false result the constructed library is dropped and null is returned; callers
            // treat null as failure.
            if (!sammLibrary.a(fileName, null, false)) {
                Log.e(TAG, "Fail to load SAMM data");
                return null;
            }
        } else {
            // Create SAMM Library for new SAMM file.
            SAMMLibrary.a(APPLICATION_ID_NAME, mAppVersionMajor, mAppVersionMinor, APPLICATION_ID_VERSION_PATCHNAME);
            sammLibrary = new SAMMLibrary(context, DEFAULT_CANCAS_SIZE, DEFAULT_CANCAS_SIZE, false,
                    false, null);
        }
        return sammLibrary;
    }

    /**
     * @hide
     */
    protected static SammFileInfo getSAMMFileInfo(Context context, String filename) {
        // Every flag is assigned explicitly. This set turns on g and h, the app-version set turns
        // on j and r, and the URL set turns on only m. A new variant should assign the full list
        // the same way.
        SammFileOptions option = new SammFileOptions();
        option.b = false;
        option.a = false;
        option.g = true;
        option.c = false;
        option.h = true;
        option.i = false;
        option.j = false;
        option.k = false;
        option.l = false;
        option.m = false;
        option.n = false;
        option.o = false;
        option.p = false;
        option.q = false;

        return SAMMLibrary.a(context, filename, option);
    }

    /**
     * @hide
     */
    protected static SammFileInfo getSAMMFileInfoForAppVersion(Context context, String filename) {
        // Same shape as getSAMMFileInfo, but with j and r set instead of g and h. isSAMMClipImage
        // reads isSamm, appName and hasClipAppInfo from this result.
        SammFileOptions option = new SammFileOptions();
        option.b = false;
        option.a = false;
        option.g = false;
        option.c = false;
        option.h = false;
        option.i = false;
        option.j = true;
        option.k = false;
        option.l = false;
        option.m = false;
        option.n = false;
        option.o = false;
        option.p = false;
        option.q = false;

        option.r = true;

        return SAMMLibrary.a(context, filename, option);
    }

    /**
     * Open SAMM Clip Library for edit.
     *
     * @param context   Application's context.
     * @param fileName  Name of SAMM Clip file.
     * @return  If the file is opened successfully, this returns true.
     * @hide
     */
    public boolean openClipSAMMLibrary(Context context, String fileName) {
        // Any library already open is closed first, so one instance never holds two. On a first
        // call this only logs "not opened", and the false result is ignored.
        closeClipSAMMLibrary();
        sammLibrary = createSAMMLibrary(context, fileName);
        if (sammLibrary == null) {
            Log.e(TAG, "Fail to create SAMM Library");
            return false;
        }

        // The name is stored only after a successful create, so a later saveClipSAMMFile(null)
        // writes back to the file that was opened.
        this.fileName = fileName;
        return true;
    }

    /**
     * Save the SAMM Clip File.
     *
     * @param fileName Name of file to be saved.
     * @return If the file is saved successfully, this returns true.
     * @hide
     */
    public boolean saveClipSAMMFile(String fileName) throws IOException {
        if (sammLibrary == null) {
            Log.e(TAG, "Clip SAMM library is not opened");
            return false;
        }

        // A null argument falls back to the opened name. An empty string is not treated as missing
        // and is passed on.
        if (fileName == null) {
            fileName = this.fileName;
            if (fileName == null) {
                Log.e(TAG, "File name is not specified.");
                return false;
            }
        }

        if (!sammLibrary.b(fileName)) {
            Log.e(TAG, "Fail to save as Clip SAMM file : " + fileName);
            return false;
        }

        return true;
    }

    /**
     * Close the Clip SAMM Library
     *
     * @return If the file is closed successfully, this returns true.
     */
    public boolean closeClipSAMMLibrary() {
        // Returns false instead of throwing when nothing is open. Success clears fileName, so a
        // later save with a null name has no target.
        if (sammLibrary == null) {
            Log.e(TAG, "Clip SAMM library is not opened");
            return false;
        }

        if (!sammLibrary.a()) {
            Log.e(TAG, "Fail to close Clip SAMM library");
            return false;
        }

        sammLibrary = null;
        fileName = null;
        return true;
    }

    /**
     * Put Application information into SAMM Clip File.
     *
     * @param appInfo   Application information.
     * @return  If the information is applied successfully, this returns true.
     * @hide
     */
    public boolean putApplicationInfo(ClipAppInfo appInfo) {
        if (sammLibrary == null) {
            Log.e(TAG, "Clip SAMM library is not opened");
            return false;
        }

        // The call's result is not checked. True here only means that a library was open.
        sammLibrary.a(appInfo);
        return true;
    }

    /**
     * Get Application information of SAMM Clip File.
     *
     * @return  This is Application information included in SAMM Clip File.
     * @hide
     */
    public ClipAppInfo getApplicationInfo() {
        // Returns null both when nothing is open and when d() yields no document. Otherwise it
        // returns a new ClipAppInfo filled with six fields: type, URL, source path, time, package
        // and class name.
        ClipAppInfo clipAppInfo = null;
        if (sammLibrary == null) {
            Log.e(TAG, "Clip SAMM library is not opened");
            return null;
        }

        SammDocument sammDoc = sammLibrary.d();
        if (sammDoc != null) {
            clipAppInfo = new ClipAppInfo();
            clipAppInfo.setAppType(sammDoc.getAppType());
            clipAppInfo.setAppURL(sammDoc.getAppURL());
            clipAppInfo.setAppSrcPath(sammDoc.getAppSrcPath());
            clipAppInfo.setAppTime(sammDoc.getAppTime());
            clipAppInfo
                    .setAppPackageName(sammDoc.getAppPackageName());
            clipAppInfo.setAppClassName(sammDoc.getAppClassName());
        }

        return clipAppInfo;
    }

    /**
     * Set metatag of SAMM information.
     *
     * @param name  Name of metadata.
     * @param value Integer Value of metadata.
     * @return This returns true, if the metadata is set successfully.
     * @hide
     */
    public boolean putIntegerExtra(String name, int value) {
        // Every typed put/get pair goes through isKeyValid first. A failed check returns false or
        // the caller's default without touching the library.
        if (!isKeyValid(name)) return false;
        return sammLibrary.a(name, value);
    }

    /**
     * Get metatag of SAMM information.
     *
     * @param name          Name of metadata.
     * @param defaultValue  Default value to be returned, when the metadata set is failed.
     * @return This is Integer Value of metadata.
     * @hide
     */
    public int getIntegerExtra(String name, int defaultValue) {
        if (!isKeyValid(name)) return defaultValue;
        return sammLibrary.b(name, defaultValue);
    }

    /**
     * Set metatag of SAMM information.
     *
     * @param name  Name of metadata.
     * @param value String value of metadata.
     * @return This returns true, if the metadata is set successfully.
     * @hide
     */
    public boolean putStringExtra(String name, String value) {
        if (!isKeyValid(name)) return false;
        return sammLibrary.a(name, value);
    }

    /**
     * Get metatag of SAMM information.
     *
     * @param name          Name of metadata.
     * @param defaultValue  Default value to be returned, when the metadata set is failed.
     * @return This is String value of metadata.
     * @hide
     */
    public String getStringExtra(String name, String defaultValue) {
        if (!isKeyValid(name)) return defaultValue;
        return sammLibrary.b(name, defaultValue);
    }

    /**
     * Set metatag of SAMM information.
     *
     * @param name      Name of metadata.
     * @param intArray  Integer array value of metadata.
     * @return This returns true, if the metadata is set successfully.
     * @hide
     */
    public boolean putIntegerArrayExtra(String name, int[] intArray) {
        if (!isKeyValid(name)) return false;
        return sammLibrary.a(name, intArray);
    }

    /**
     * Get metatag of SAMM information.
     *
     * @param name                  Name of metadata.
     * @param defaultIntArrayValue  Default value to be returned, when the metadata set is failed.
     * @return This is Integer array value of metadata.
     * @hide
     */
    public int[] getIntegerArrayExtra(String name, int[] defaultIntArrayValue) {
        if (!isKeyValid(name)) return defaultIntArrayValue;
        return sammLibrary.b(name, defaultIntArrayValue);
    }

    /**
     * Set metatag of SAMM information.
     *
     * @param name          Name of metadata.
     * @param stringArray   String array value of metadata.
     * @return This returns true, if the metadata is set successfully.
     * @hide
     */
    public boolean putStringArrayExtra(String name, String[] stringArray) {
        if (!isKeyValid(name)) return false;
        return sammLibrary.a(name, stringArray);
    }

    /**
     * Get metatag of SAMM information.
     *
     * @param name                      Name of metadata.
     * @param defaultStringArrayValue   Default value to be returned, when the metadata set is failed.
     * @return This is String array value of metadata.
     * @hide
     */
    public String[] getStringArrayExtra(String name, String[] defaultStringArrayValue) {
        if (!isKeyValid(name)) return defaultStringArrayValue;
        return sammLibrary.b(name, defaultStringArrayValue);
    }

    /**
     * Set metatag of SAMM information.
     *
     * @param name          Name of metadata.
     * @param byteArray     Byte array value of metadata.
     * @return This returns true, if the metadata is set successfully.
     * @hide
     */
    public boolean putByteArrayExtra(String name, byte[] byteArray) {
        if (!isKeyValid(name)) return false;
        return sammLibrary.a(name, byteArray);
    }

    /**
     * Get metatag of SAMM information.
     *
     * @param name                      Name of metadata.
     * @param defaultByteArrayValue     Default value to be returned, when the metadata set is failed.
     * @return This is Byte array value of metadata.
     * @hide
     */
    public byte[] getByteArrayExtra(String name, byte[] defaultByteArrayValue) {
        if (!isKeyValid(name)) return defaultByteArrayValue;
        return sammLibrary.b(name, defaultByteArrayValue);
    }

    /**
     * Shared guard for all extras: it requires an open library and a non-null, non-empty key. The
     * library check runs first, so a closed library is reported even when the key is also bad.
     */
    private boolean isKeyValid(String key) {
        boolean valid = true;
        if (sammLibrary == null) {
            Log.e(TAG, "Clip SAMM library is not opened");
            valid = false;
        } else if (key == null || key.isEmpty()) {
            Log.e(TAG, "Key must be specified");
            valid = false;
        }
        return valid;
    }

}
