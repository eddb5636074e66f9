/*
 * Resolves, checks, stores and converts the save locations used for screen recordings and
 * screenshots, and inserts captured media into content providers. A location travels as a
 * "volume:relativePath" string: recordings read and write it through a screen recorder settings
 * provider row, screenshots through a Settings.System key. Each getter turns a missing, malformed
 * or unattached-volume value into a DCIM default on the primary volume, and in some of these cases
 * writes the default back, so the string handed to MediaSaveInfo always holds a separator. The
 * setters read the old value before writing so the change can be classified and reported to the
 * analytics logs.
 */
package com.samsung.android.app.smartcapture.baseutil.file;


import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.util.Set;


public class MediaSaveUtil {
    private static final String TAG = MediaSaveUtil.class.getSimpleName();

    /**
     * Key of the recording location row: it is the URI's last path segment and also the "id" value
     * written with each insert or update.
     */
    public static final String RECORDING_SAVE_PATH = "recording_save_path";

    /**
     * Prefixes recognized by extractSaveInfoData: "device_storage/" maps to the primary volume,
     * while "external/storage/" is followed by a volume name.
     */
    public static final String DEVICE_STORAGE = "device_storage/";
    /**
     * Used to build the mount path "/storage/<volume>" for every volume other than the primary
     * one.
     */
    public static final String TEXT_STORAGE = "storage";
    public static final String EXTERNAL_STORAGE = "external/storage/";
    public static final String SEPARATOR = ":";

    /**
     * MediaStore's name for the primary shared-storage volume; a stored location whose volume part
     * equals it is accepted without checking the attached volumes.
     */
    public static final String EXTERNAL_PRIMARY = MediaStore.VOLUME_EXTERNAL_PRIMARY;
    /**
     * The "volume:DCIM" prefix that the analytics classifier below uses to tell moves inside DCIM
     * apart from other moves on the primary volume.
     */
    public static final String DIRECTORY_DCIM_SAVE_INFO = EXTERNAL_PRIMARY + SEPARATOR + Environment.DIRECTORY_DCIM;
    /**
     * Settings row holding the recording location: read by query, created by insert when it has no
     * value, and changed by update.
     */
    static final Uri URI_RECORDING_SAVE_PATH =
            Uri.parse("content://com.samsung.android.app.screenrecorder.provider/screen_recorder_settings/" + RECORDING_SAVE_PATH);

    /**
     * Pairs a volume name with a path relative to that volume's root; toString gives the
     * "volume:relativePath" form that the string constructor parses, so the two round-trip.
     */
    public static class MediaSaveInfo {
        private String mVolumeName;
        private String mRelativePath;

        public MediaSaveInfo(String volumeName, String relativePath) {
            mVolumeName = volumeName;
            mRelativePath = relativePath;
        }

        public MediaSaveInfo(@NonNull String saveInfo) {
            // Limit 2 splits only at the first ':', so a ':' inside the path survives, e.g.
            // "abcd:DCIM/a:b" gives "abcd" and "DCIM/a:b". The string must contain ':'; without
            // one the array has a single element and index 1 throws
            // ArrayIndexOutOfBoundsException.
            String[] splitSaveInfo = saveInfo.split(SEPARATOR, 2);
            setVolumeName(splitSaveInfo[0]);
            setRelativePath(splitSaveInfo[1]);
        }

        public String getRelativePath() {
            return mRelativePath;
        }

        public String getVolumeName() {
            return mVolumeName;
        }

        public void setRelativePath(String relativePath) {
            mRelativePath = relativePath;
        }

        public void setVolumeName(String volumeName) {
            mVolumeName = volumeName;
        }

        @NonNull
        @Override
        public String toString() {
            return mVolumeName + SEPARATOR + mRelativePath;
        }
    }

    public static void logScanResult(String path, Uri uri) {
        Log.d(TAG, "scanning is successful, path = " + path + " , uri = " + uri);
    }

    /**
     * Keeps only the numeric id at the end of the given URI and rebuilds it under the external
     * video collection, e.g. an id of 42 yields the external video URI ending in /42; a
     * non-numeric last segment makes parseId throw NumberFormatException.
     */
    public static Uri convertToExternalContentUri(Uri internalUri) {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(internalUri));
    }

    /**
     * Parses a directory string into a MediaSaveInfo; null, and any string without one of the two
     * known prefixes, fall back to defaultSavePath, which must be in "volume:relativePath" form.
     */
    public static MediaSaveInfo extractSaveInfoData(String saveDir, String defaultSavePath) {
        if (saveDir == null) {
            return new MediaSaveInfo(defaultSavePath);
        }

        String volumeName;
        String relativePath;
        if (saveDir.startsWith(DEVICE_STORAGE)) {
            // The device storage form names no volume: e.g. "device_storage/DCIM/Screen recordings"
            // gives volume EXTERNAL_PRIMARY and relative path "DCIM/Screen recordings".
            return new MediaSaveInfo(MediaSaveUtil.EXTERNAL_PRIMARY, saveDir.substring(DEVICE_STORAGE.length()));
        }
        else if (saveDir.startsWith(EXTERNAL_STORAGE)) {
            // In this form the volume is the first path segment after the prefix, so it stays
            // unknown until the separator is located below.
            volumeName = null;
            relativePath = saveDir.substring(EXTERNAL_STORAGE.length());
        }
        else {
            return new MediaSaveInfo(defaultSavePath);
        }

        int index = relativePath.indexOf(File.separator);
        // No separator means the remainder is only a volume name: "external/storage/ABCD" gives
        // volume "ABCD" and an empty relative path.
        if (index == -1) {
            String vn = volumeName == null ? relativePath : volumeName;
            relativePath = "";
            return new MediaSaveInfo(vn, relativePath);
        }
        else {
            if (volumeName == null) {
                volumeName = relativePath.substring(0, index);
            }
            // E.g. "external/storage/ABCD/DCIM/Screen recordings" gives volume "ABCD" and
            // relative path "DCIM/Screen recordings".
            String rp = relativePath.substring(index + 1);
            return new MediaSaveInfo(volumeName, rp);
        }
    }

    /**
     * Returns the recording location as a checked "volume:relativePath" string, creating or
     * resetting the provider row when needed; every return path yields a string containing ':', so
     * it can go straight to MediaSaveInfo(String).
     */
    public static String getRecordingSaveInfoDB(Context context) {
        Cursor c = context.getContentResolver().query(URI_RECORDING_SAVE_PATH, null, null, null, null);
        String recordingSavePath = null;
        // When several rows come back the last row's "value" wins; a null cursor leaves
        // recordingSavePath null and leads to the default.
        while (c != null && c.moveToNext()) {
            try {
                recordingSavePath = c.getString(c.getColumnIndexOrThrow("value"));
            }
            catch (IllegalArgumentException e) {
                c.close();
            }
        }
        if (c != null) {
            c.close();
        }
        Log.i(TAG, "getRecordingSaveInfoDB : " + recordingSavePath);

        if (recordingSavePath == null) {
            // If recordingSavePath is null, it means everything is default.
            String defaultSavePath = EXTERNAL_PRIMARY + SEPARATOR + Environment.DIRECTORY_DCIM + File.separator + "Screen recordings";

            // Insert rather than update, since the read found no value; storing the default lets
            // the next read return it directly.
            ContentValues cv = new ContentValues();
            cv.put("id", RECORDING_SAVE_PATH);
            cv.put("value", defaultSavePath);
            context.getContentResolver().insert(URI_RECORDING_SAVE_PATH, cv);
            recordingSavePath = defaultSavePath;
        }
        else {
            // A bare path is taken to be on the primary volume, e.g. "DCIM/Clips" becomes
            // "external_primary:DCIM/Clips".
            if (!recordingSavePath.contains(SEPARATOR)) {
                recordingSavePath = EXTERNAL_PRIMARY + SEPARATOR + recordingSavePath;
            }
        }

        // The volume part is compared in lower case against MediaStore's attached external volume
        // names; a volume that is no longer attached, such as a removed SD card, resets the stored
        // row to the default and returns that default.
        String storageName = recordingSavePath.split(SEPARATOR)[0];
        if (storageName.equals(EXTERNAL_PRIMARY) || MediaStore.getExternalVolumeNames(context).contains(storageName.toLowerCase())) {
            return recordingSavePath;
        }
        else {
            String defaultSavePath = EXTERNAL_PRIMARY + SEPARATOR + Environment.DIRECTORY_DCIM + File.separator + "Screen recordings";
            ContentValues cv = new ContentValues();
            cv.put("id", RECORDING_SAVE_PATH);
            cv.put("value", defaultSavePath);
            context.getContentResolver().update(URI_RECORDING_SAVE_PATH, cv, null, null);
            return defaultSavePath;
        }
    }

    /**
     * Classifies a location change into one of four fixed labels, checked in order: identical
     * strings, both inside primary-volume DCIM, both on the primary volume, and anything else,
     * such as any move to or from another volume. original must be non-null.
     */
    private static String getSamsungAnalyticsLog(String original, String changed) {
        if (original.equals(changed)) {
            return "Do not change";
        }

        if (original.startsWith(MediaSaveUtil.DIRECTORY_DCIM_SAVE_INFO) && changed.startsWith(MediaSaveUtil.DIRECTORY_DCIM_SAVE_INFO)) {
            return "Change (Internal storage> within DCIM";
        }
        else if (original.startsWith(MediaSaveUtil.EXTERNAL_PRIMARY) && changed.startsWith(MediaSaveUtil.EXTERNAL_PRIMARY)) {
            return "Change (in the internal storage, DCIM, etc.";
        }
        else {
            return "Change (in addition to internal storage, SD";
        }
    }

    /**
     * Maps the recording location to a filesystem path: the primary volume becomes the external
     * storage directory and any other volume becomes "/storage/<volume>", e.g. "ABCD:DCIM/Clips"
     * gives "/storage/ABCD/DCIM/Clips". An empty relative path yields the volume root with no
     * trailing separator.
     */
    public static String getScreenRecordingAbsolutePath(Context context) {
        MediaSaveInfo info = getScreenRecordingSaveInfo(context);

        String volumeName = info.getVolumeName();
        String relativePath = info.getRelativePath();

        String volumePath;
        if (volumeName.equals(MediaSaveUtil.EXTERNAL_PRIMARY)) {
            volumePath = Environment.getExternalStorageDirectory().toString();
        }
        else {
            volumePath = File.separator + MediaSaveUtil.TEXT_STORAGE + File.separator + volumeName;
        }

        String absolutePath;
        if (!relativePath.isEmpty()) {
            absolutePath = volumePath + File.separator + relativePath;
        }
        else {
            absolutePath = volumePath;
        }
        return absolutePath;
    }

    /**
     * Same volume-to-path mapping as getScreenRecordingAbsolutePath, with the relative path
     * ignored.
     */
    public static String getScreenRecordingRootDirecotry(Context context) {
        MediaSaveInfo info = getScreenRecordingSaveInfo(context);

        String volumeName = info.getVolumeName();

        String volumePath;
        if (volumeName.equals(MediaSaveUtil.EXTERNAL_PRIMARY)) {
            volumePath = Environment.getExternalStorageDirectory().toString();
        }
        else {
            volumePath = File.separator + MediaSaveUtil.TEXT_STORAGE + File.separator + volumeName;
        }
        return volumePath;
    }

    /**
     * Never returns null; any fallback to the default happens inside getRecordingSaveInfoDB, which
     * may write to the provider.
     */
    @NonNull
    public static MediaSaveInfo getScreenRecordingSaveInfo(Context context) {
        String recordingSaveInfoDB = getRecordingSaveInfoDB(context);
        MediaSaveInfo mediaSaveInfo = new MediaSaveInfo(recordingSaveInfoDB);
        return mediaSaveInfo;
    }

    /**
     * Same path mapping as the recording variant, applied to the screenshot location.
     */
    public static String getScreenshotAbsolutePath(Context context) {
        MediaSaveInfo mediaSaveInfo = getScreenshotSaveInfo(context);
        String relativePath = mediaSaveInfo.getRelativePath();
        String volumeName = mediaSaveInfo.getVolumeName();

        String volumePath;
        if (volumeName.equals(MediaSaveUtil.EXTERNAL_PRIMARY)) {
            volumePath = Environment.getExternalStorageDirectory().toString();
        }
        else {
            volumePath = File.separator + MediaSaveUtil.TEXT_STORAGE + File.separator + volumeName;
        }

        String absolutePath;
        if (!relativePath.isEmpty()) {
            absolutePath = volumePath + File.separator + relativePath;
        }
        else {
            absolutePath = volumePath;
        }

        return absolutePath;
    }

    @NonNull
    public static MediaSaveInfo getScreenshotSaveInfo(Context context) {
        String screenshotSaveInfoDB = getScreenshotSaveInfoDB(context);
        MediaSaveInfo mediaSaveInfo = new MediaSaveInfo(screenshotSaveInfoDB);
        return mediaSaveInfo;
    }

    /**
     * Reads the screenshot location from Settings.System. Unlike the recording getter, a missing
     * value or one without ':' is replaced by the default without being written back; only a value
     * naming an unattached volume causes the default to be stored.
     */
    public static String getScreenshotSaveInfoDB(Context context) {
        String savePath = null;
        try {
            // A failed read is logged and then handled like a missing value.
            savePath = Settings.System.getString(context.getContentResolver(), "screenshot_current_save_dir");
        }
        catch (Exception e) {
            Log.e(TAG, "getScreenshotSaveInfoDB() Settings.System", e);
        }

        Log.i(TAG, "getScreenshotSaveInfoDB : " + savePath);

        if (savePath == null || !savePath.contains(MediaSaveUtil.SEPARATOR)) {
            // A missing or malformed value falls back to the default location.
            savePath = MediaSaveUtil.EXTERNAL_PRIMARY + MediaSaveUtil.SEPARATOR + Environment.DIRECTORY_DCIM + File.separator +
                    "Screenshots";
        }

        String storageName = savePath.split(MediaSaveUtil.SEPARATOR)[0];
        if (!storageName.equals(MediaSaveUtil.EXTERNAL_PRIMARY) &&
                !MediaStore.getExternalVolumeNames(context).contains(storageName.toLowerCase())) {
            String defaultSavePath = MediaSaveUtil.EXTERNAL_PRIMARY + MediaSaveUtil.SEPARATOR + Environment.DIRECTORY_DCIM + File.separator +
                    "Screenshots";

            // A failed write is only logged; the default is still returned.
            try {
                Settings.System.putString(context.getContentResolver(), "screenshot_current_save_dir", defaultSavePath);
            }
            catch (Exception e) {
                Log.e(TAG, "setScreenshotSaveInfoDB() Settings.System", e);
            }
            savePath = defaultSavePath;
        }
        return savePath;
    }

    /**
     * Adds the target path and, when webData is given, its captured URL and app package to the
     * caller's ContentValues, which are changed in place, and inserts them into the media provider
     * parsed below. It then asks the scanner to index targetPath. The returned URI may be null if
     * the insert fails; the scan is requested either way, and its result is only logged through
     * mode 0.
     */
    public static Uri insertImageToSecMP(Context context, ContentResolver contentResolver, ContentValues values,
            SmartClipDataExtractor.WebData webData, String targetPath) {
        Uri captureUri = null;
        // Saving the captured_* value to the meta value owned by secmedia component.
        values.put("_data", targetPath);
        if (webData != null) {
            values.put("captured_url", webData.mUrl);
            values.put("captured_app", webData.mAppPkgName);
        }
        captureUri = contentResolver.insert(Uri.parse("content://secmedia/media"), values);
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { targetPath }, null,
                new MediaScanCompletedListener(0));
        return captureUri;
    }

    /**
     * MediaStore's external volume set normally includes the primary volume, so more than one name
     * means another volume, such as an SD card, is attached.
     */
    public static boolean isExternalVolumesPresent(Context context) {
        Set<String> externalVolumeNames = MediaStore.getExternalVolumeNames(context);
        return externalVolumeNames.size() > 1;
    }

    /**
     * Stores the screenshot location's relative path in values and inserts them into the images
     * collection of that location's volume.
     */
    public static Uri putRelativePathAndInsertImageToMediaStore(Context context, ContentValues values) {
        MediaSaveInfo mediaSaveInfo = getScreenshotSaveInfo(context);
        String relativePath = mediaSaveInfo.getRelativePath();
        // An empty relative path becomes "/" so that the image lands at the volume root.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath.isEmpty() ? File.separator : relativePath);
        // MediaStore content URIs use lower-case volume names, so a stored "ABCD", for example,
        // becomes "abcd".
        String volumeName = mediaSaveInfo.getVolumeName().toLowerCase();
        return context.getContentResolver().insert(MediaStore.Images.Media.getContentUri(volumeName), values);
    }

    public static void setRecordingSaveInfoDB(Context context, String savePath) {
        // The old value must be read before the update; otherwise the analytics label would always
        // be "Do not change". This read may itself insert the default or reset the row to it.
        String originSavePath = getRecordingSaveInfoDB(context);

        ContentValues cv = new ContentValues();
        cv.put("id", RECORDING_SAVE_PATH);
        cv.put("value", savePath);

        // savePath is stored as given; the normalization only happens when it is read back.
        context.getContentResolver().update(URI_RECORDING_SAVE_PATH, cv, null, null);

        Log.i(TAG, "setRecordingSaveInfoDB : " + savePath);
        String saLog = getSamsungAnalyticsLog(originSavePath, savePath);
        SamsungAnalyticsUtils.sendSaveScreenRecordingsInEventLog(saLog);
        SamsungAnalyticsUtils.sendSaveScreenRecordingsInStatusLog(context, saLog);
    }

    /**
     * Joins the pair into the same "volume:relativePath" form that toString produces and
     * MediaSaveInfo(String) parses.
     */
    public static void setScreenRecordingSaveInfo(Context context, MediaSaveInfo mediaSaveInfo) {
        String volumeName = mediaSaveInfo.getVolumeName();
        String relativePath = mediaSaveInfo.getRelativePath();
        setRecordingSaveInfoDB(context, volumeName + MediaSaveUtil.SEPARATOR + relativePath);
    }

    /**
     * Joins the pair into the "volume:relativePath" string that the screenshot getter reads back.
     */
    public static void setScreenshotSaveInfo(Context context, MediaSaveInfo mediaSaveInfo) {
        String volumeName = mediaSaveInfo.getVolumeName();
        String relativePath = mediaSaveInfo.getRelativePath();
        setScreenshotSaveInfoDB(context, volumeName + MediaSaveUtil.SEPARATOR + relativePath);
    }

    /**
     * Reads the previous screenshot location first for the analytics comparison; if the settings
     * write fails it is only logged, and the change is still reported.
     */
    public static void setScreenshotSaveInfoDB(Context context, String savePath) {
        String originSavePath = getScreenshotSaveInfoDB(context);
        try {
            Settings.System.putString(context.getContentResolver(), "screenshot_current_save_dir", savePath);
        }
        catch (Exception e) {
            Log.e(TAG, "setScreenshotSaveInfoDB() Settings.System", e);
        }

        String saLog = getSamsungAnalyticsLog(originSavePath, savePath);
        SamsungAnalyticsUtils.sendSaveScreenshotsInEventLog(saLog);
        SamsungAnalyticsUtils.sendSaveScreenshotsInStatusLog(context, saLog);
    }
}
