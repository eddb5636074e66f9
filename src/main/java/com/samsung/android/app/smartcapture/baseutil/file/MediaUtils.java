/*
 * Helpers for handing files to other apps through this app's FileProvider, finding an image's
 * MediaStore URI by file name, choosing image MIME types, requesting media scans, and moving a
 * media item to a trash provider. moveToBin reads the item's row from its content URI, copies its
 * columns into a trash row, and reports success as 1 or failure as 0; getMediaType and the user-id
 * parser feed that row. The sharing methods build a URI with getProviderUriForFile and then grant
 * read and write access to one package.
 */
package com.samsung.android.app.smartcapture.baseutil.file;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaUtils {
    private static final String TAG = MediaUtils.class.getSimpleName();
    private static final String CHOOSER_ACTIVITY_PACKAGE = "com.android.intentresolver";
    /**
     * Trash provider that moveToBin inserts into.
     */
    private static final Uri SEC_TRASH_URI = Uri.parse("content://sectrash/files/trash");
    private static final Uri SEC_USER_TAG_URI = Uri.parse("content://secmedia/cmh/usertag");
    /**
     * Return codes of moveToBin.
     */
    private static final int RESULT_FAILED = 0;
    private static final int RESULT_SUCCESS = 1;

    /**
     * Trash-row column names that are not defined in MediaStore.Files.FileColumns.
     */
    private static final String ORIGINAL_PATH = "original_path";
    private static final String IS_CLOUD = "is_cloud";
    private static final String DATE_DELETED = "date_deleted";
    private static final String EXTRA = "extra";
    /**
     * Shares with the system chooser package by default, granting it read and write access to the
     * file's provider URI.
     */
    public static Uri getUriForImageSharing(Context context, File file) {
        return getUriForImageSharing(context, file, CHOOSER_ACTIVITY_PACKAGE);
    }

    public static Uri getUriForImageSharing(Context context, File file, String packageName) {
        Uri uri = getProviderUriForFile(context, file);
        if (uri != null) {
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d(TAG, "Granted URI permission for sharing:" + uri);
        }

        return uri;
    }

    @Nullable
    public static String determineMimeType(String filename) {
        // Only the extensions "jpg", "png" and "gif" map to a type; any other, such as "jpeg" or
        // "webp", is logged and gives null, so callers must handle null.
        String ext = FileUtils.getExtensionNameFromFilePathName(filename, true);

        if ("jpg".equals(ext)) {
            return "image/jpeg";
        }
        else if ("png".equals(ext)) {
            return "image/png";
        }
        else if ("gif".equals(ext)) {
            return "image/gif";
        }
        else {
            Log.e(TAG, "getMimetype : Unknown type. ext = " + ext + " / filePath = " + filename);
            return null;
        }
    }

    /**
     * Looks up an image in the external images collection by file name only, so a same-named file
     * in another folder can match; with several matches the first row in the provider's default
     * order is used. Returns null for a null context, for no match, or after a caught
     * corrupt-database or missing-column error.
     */
    public static Uri getImageContentUri(Context context, String imgFilePath) {
        if (context == null) {
            return null;
        }

        Uri imgUri = null;
        // Everything after the last '/' is taken as the name; a path without '/' is used whole
        // because lastIndexOf returns -1.
        String fileName = imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1);

        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] { fileName },
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int imgId = cursor.getInt(idIndex);
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgId + "");
            }
        }
        catch (SQLiteDatabaseCorruptException | IllegalArgumentException e) {
            Log.e(TAG, "getImageContentUri : ", e);
        }

        return imgUri;
    }

    /**
     * Any MIME type not starting with "image/" counts as video; a null type throws, and
     * moveToBin's catch turns that into RESULT_FAILED.
     */
    private static int getMediaType(String mimeType) {
        if (mimeType.startsWith("image/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    /**
     * The authority is the application package plus ".fileprovider"; FileProvider throws
     * IllegalArgumentException if the file lies outside the provider's configured paths.
     */
    public static Uri getProviderUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".fileprovider", file);
    }

    /**
     * Same as getUriForImageSharing with an explicit package, but without the log line.
     */
    public static Uri getUriForBixbyResponse(Context context, File file, String packageName) {
        Uri ret = getProviderUriForFile(context, file);
        if (ret != null) {
            context.grantUriPermission(packageName, ret,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return ret;
    }

    /**
     * Returns the first path segment after /storage/emulated/, matched case-insensitively, e.g.
     * "/storage/emulated/10/DCIM/a.jpg" gives "10"; any other path, or a null one whose exception
     * is caught, gives "0".
     */
    private static String getUserIDRequestByMyFiles(String path) {
        String userId = "0";
        try {
            Pattern pattern = Pattern.compile("(?i)^/storage/emulated/([^/]+)");
            Matcher matcher = pattern.matcher(path);
            if (matcher.find()) {
                userId = matcher.group(1);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "getUserid error: " + e);
        }
        return userId;
    }

    private static List<String> getUserTag(Context context, String internalId) {
        ArrayList<String> tagList = new ArrayList<>();
        // Collects the "tag" column of every row for the media id; the list is empty when the
        // cursor is null or has no rows.
        try (Cursor cursor = context.getContentResolver().query(SEC_USER_TAG_URI, null, "media_id=?", new String[] { internalId }, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("tag");
                do {
                    tagList.add(cursor.getString(index));
                }
                while (cursor.moveToNext());
            }
        }
        return tagList;
    }

    /**
     * Copies the first row of deletingUri into a new trash row; this method itself only inserts
     * that row and does not touch the source item. Any exception, such as a user-id segment that
     * Integer.parseInt rejects, is printed and gives RESULT_FAILED, as does an empty or null
     * cursor.
     */
    public static int moveToBin(Context context, Uri deletingUri) {
        ContentValues values = new ContentValues();
        try (Cursor cursor = context.getContentResolver().query(deletingUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long now = System.currentTimeMillis();

                values.put("user_id", Integer.parseInt(getUserIDRequestByMyFiles(
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)))));
                values.put(MediaStore.Files.FileColumns.SIZE,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
                values.put(MediaStore.Files.FileColumns.TITLE,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE)));
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                values.put(MediaStore.Files.FileColumns.VOLUME_NAME,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.VOLUME_NAME)));
                values.put(MediaStore.Files.FileColumns.MIME_TYPE,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)));
                values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, getMediaType(
                        cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))));

                values.put(MediaStore.Files.FileColumns.WIDTH,
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                values.put(MediaStore.Files.FileColumns.HEIGHT,
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                values.put(MediaStore.Files.FileColumns.DURATION,
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                values.put(MediaStore.Files.FileColumns.ORIENTATION,
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)));

                values.put(ORIGINAL_PATH, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                // The cloud flag is set to 1 and the parent to 0, whatever the source row holds.
                values.put(IS_CLOUD, 1);
                values.put(MediaStore.Files.FileColumns.PARENT, 0);

                // Deletion and expiry times come from one clock read, so expiry is exactly the
                // fixed offset after deletion.
                values.put(DATE_DELETED, now);
                values.put(MediaStore.Files.FileColumns.DATE_EXPIRES, now + 2678400000L);

                Uri trashUri = context.getContentResolver().insert(SEC_TRASH_URI, values, null);
                return trashUri == null ? RESULT_FAILED : RESULT_SUCCESS;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return RESULT_FAILED;
    }

    /**
     * Requests a scan with no MIME type and no listener, so the caller is not told when or whether
     * it completes; updateMediaProvider makes the identical call.
     */
    public static void requestScanFileToMediaProvider(@NonNull Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null);
    }

    /**
     * Request MediaProvider to scan the saved file and update the DB.
     */
    public static void updateMediaProvider(@NonNull Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null);
    }
}
