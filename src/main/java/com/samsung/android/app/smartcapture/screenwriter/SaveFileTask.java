/*
 * Saves an annotated capture bitmap to the shared gallery off the main thread, then posts a
 * notification and reports the saved path to a listener. doInBackground calls
 * saveInkSrcImageToGallery, which asks getFileInfo for the target path, name and format and then
 * takes one of two routes. A GIF source is copied or re-encoded to a file and registered through
 * updateMediaStore; any other image is inserted as a pending MediaStore row, compressed into it
 * through a stream, then published. When the save-original setting is on and clip info exists, the
 * original is also copied to a per-user hidden folder and linked to the edited image.
 * onPostExecute then notifies and calls the listener, which must be set before the task finishes.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.provider.MediaStore;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.file.FileStream;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.FlashAnnotateNotification;
import com.samsung.android.app.smartcapture.baseutil.notification.ScreenshotNotification;
import com.samsung.android.app.smartcapture.baseutil.notification.SmartSelectNotification;
import com.samsung.android.app.smartcapture.baseutil.security.HashUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.app.smartcapture.screenwriter.gif.GifUtil;
import com.samsung.android.app.smartcapture.screenwriter.utils.ScreenWriterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class SaveFileTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Receives the saved path, or null on failure, together with the task's boolean result.
     */
    public interface OnSaveCompleteListener {
        void onSaveComplete(String path, boolean isSuccess);
    }

    private static final String TAG = "SaveFileTask";

    private Context mContext;
    private Bitmap mBitmap;
    private boolean mBitmapHasAlpha;
    private int mOrigin;
    private String mOriginFilePath;
    /**
     * Stays null until saveInkSrcImageToGallery returns a path, so a failed save reports null to
     * the listener.
     */
    private String mSaveFilePath = null;
    private SmartClipDataExtractor.WebData mWebData;
    private ClipInfo mClipInfo;
    private boolean mIsEdited;
    private boolean mIsGifDrawing;
    /**
     * Set in saveInkSrcImageToGallery before any writing, and read later by
     * saveOriginalAndAddSEFToEdited as the target for the embedded re-edit data.
     */
    private String mEditedImagePath;
    private OnSaveCompleteListener mOnSaveCompleteListener;

    private final Uri NON_DESTRUCTIVE_EDIT_TABLE = Uri.parse("content://secmedia/nondestruction");
    private static final String RE_EDIT_PHOTOEDITOR_DATA = "PhotoEditor_Re_Edit_Data";
    private static final String ORIGINAL_PATH_HASH_KEY = "Original_Path_Hash_Key";
    private static final String HIDDEN_FOLDER_PATH = "/data/sec/photoeditor/";
    private static final int NON_DESTRUCTIVE_EDIT_TYPE = 2977;

    /**
     * Target location and naming for one save, built once by getFileInfo so the file path,
     * MediaStore title, display name and timestamps all share the same name and time.
     */
    public static class FileInfo {
        String path;
        String imageName;
        Bitmap.CompressFormat format;
        String displayName;
        long imageCreatedTime;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        Log.d(TAG, "Enter to StrokeMgrAsyncTask doInBackground");

        // Without a bitmap there is nothing to compress, so the task fails before any file or
        // MediaStore row is created.
        if (mBitmap == null) {
            Log.d(TAG, " StrokeMgrAsyncTask doInBackground mBitmap is null");
            return false;
        }

        mSaveFilePath = saveInkSrcImageToGallery(mBitmap);
        if (mSaveFilePath == null) {
            Log.d(TAG, " StrokeMgrAsyncTask doInBackground - fail to save stroke data to gallery DB because mSaveFilePath is null");
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Log.d(TAG, "onPostExecute enter");
        if (result) {
            Log.d(TAG, "saved to gallery done");
            sendNotification(mSaveFilePath);
        }

        // Called on every outcome, including failure, so setOnSaveCompleteListener must run before
        // the task completes.
        mOnSaveCompleteListener.onSaveComplete(mSaveFilePath, result);
    }

    public SaveFileTask(Context context, Bitmap bitmap, int origin, String originFilePath,
                        String frontApp, SmartClipDataExtractor.WebData webData, boolean bitmapHasAlpha,
                        ClipInfo clipInfo, boolean isEdited) {
        mContext          = context;
        mBitmap           = bitmap;
        mOrigin           = origin;
        mOriginFilePath   = originFilePath;
        mWebData          = webData;
        mBitmapHasAlpha   = bitmapHasAlpha;
        // Computed once here; only origin 2 with a GIF source takes the GIF route in getFileInfo,
        // saveInkSrcImageToGallery and sendNotification.
        mIsGifDrawing     = origin == 2 && ScreenWriterUtils.isGifFile(originFilePath);
        mClipInfo         = clipInfo;
        mIsEdited         = isEdited;
    }

    private FileInfo getFileInfo(int origin) {
        long imageCreatedTime = System.currentTimeMillis();
        String displayName;
        String imageName;
        File mPath;
        String imagePath;
        String extension;
        Bitmap.CompressFormat format;

        // GIF results go under DCIM/GIF with a .gif extension; the JPEG format set here is not
        // used by the GIF route, which copies or encodes the file itself.
        if (mIsGifDrawing) {
            imagePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath();
            mPath = new File(imagePath, "GIF");
            imageName = FileUtils.getImageFileName(getFileNameFormat(origin),
                    FileUtils.parsingTopApplication(mOriginFilePath), imageCreatedTime);
            format = Bitmap.CompressFormat.JPEG;
            extension = ".gif";
        } else {
            imagePath = MediaSaveUtil.getScreenshotAbsolutePath(mContext);
            mPath = new File(imagePath);
            imageName = FileUtils.getImageFileName(getFileNameFormat(origin),
                    FileUtils.parsingTopApplication(mOriginFilePath), imageCreatedTime);
            // PNG is chosen when the bitmap has alpha or the source ends in ".png"; for example a
            // source "/x/a.png" with imageName "N" gives path dir + "/N.png" and format PNG, while
            // "/x/a.jpg" gives "N.jpg" and JPEG.
            if (mBitmapHasAlpha) {
                extension = ".png";
                format = Bitmap.CompressFormat.PNG;
            } else if (mOriginFilePath != null && mOriginFilePath.endsWith(".png")) {
                extension = ".png";
                format = Bitmap.CompressFormat.PNG;
            } else {
                extension = ".jpg";
                format = Bitmap.CompressFormat.JPEG;
            }
        }

        // Returns null only when the directory is missing and cannot be created; the caller then
        // aborts the save.
        if (!mPath.exists()) {
            if (!mPath.mkdirs()) {
                return null;
            }
        }
        String path = mPath.getPath() + File.separator + imageName + extension;
        displayName = imageName + extension;

        FileInfo fileInfo = new FileInfo();
        fileInfo.path = path;
        fileInfo.imageName = imageName;
        fileInfo.format = format;
        fileInfo.displayName = displayName;
        fileInfo.imageCreatedTime = imageCreatedTime;

        return fileInfo;
    }

    private String getFileNameFormat(int origin) {
        // Origins 1 and 3 use the "Screenshot_%s_%s" pattern; every other origin uses the
        // smart-select name format.
        return (origin == 1 || origin == 3) ? "Screenshot_%s_%s" : SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT;
    }

    private boolean isFromSmartCapture(int origin) {
        // True only for origin 1 when the source path exists and does not contain "cache";
        // sendNotification uses it to pick the screenshot notification.
        return (origin == 1 && mOriginFilePath != null &&
                !mOriginFilePath.contains("cache"));
    }

    /**
     * Creates a single directory level with mkdir, so the parent must already exist; a failure is
     * only logged and the File is returned anyway.
     */
    private File newFile(File parent, String child) {
        File f = new File(parent, child);
        if (!f.exists()) {
            if (!f.mkdir()) {
                Log.e(TAG, "Cannot create file : " + f.getAbsolutePath());
            }
        }
        return f;
    }

    private String saveInkSrcImageToGallery(Bitmap bitmapResult) {
        Log.d(TAG, "saveInkSrcImageToGallery entered");

        FileInfo fileInfo = getFileInfo(mOrigin);
        if (fileInfo == null) {
            Log.d(TAG, "saveInkSrcImageToGallery() FileInfo is null");
            return null;
        }
        mEditedImagePath = fileInfo.path;

        // An unedited GIF is copied byte for byte, while an edited one is re-encoded from the
        // source frames plus the drawn bitmap.
        if (mIsGifDrawing) {
            if (!mIsEdited) {
                if (!FileUtils.copyFile(mOriginFilePath, fileInfo.path)) {
                    return null;
                }
            } else if (!GifUtil.encodingGif(mOriginFilePath, fileInfo.path, bitmapResult)) {
                return null;
            }

            Uri uri = updateMediaStore(fileInfo);
            if (uri == null) {
                Log.d(TAG, "saveInkSrcImageToGallery() uri is null.");
                return null;
            }

            return fileInfo.path;
        }

        ContentResolver resolver = mContext.getContentResolver();
        // Removes any existing MediaStore row for the same path so the insert below does not leave
        // a duplicate entry.
        Uri toDelete = MediaUtils.getImageContentUri(mContext, fileInfo.path);
        if (toDelete != null) {
            resolver.delete(toDelete, null, null);
        }

        File file = new File(fileInfo.path);

        ContentValues values = new ContentValues();
        // Measured before the bitmap is written, so this is the length of any existing file at
        // that path, or 0 when none exists.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.TITLE, fileInfo.imageName);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileInfo.displayName);
        String mimeType = fileInfo.displayName.endsWith(".png") ? "image/png" : "image/jpeg";
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, fileInfo.imageCreatedTime);
        // MediaStore date columns use seconds while DATE_TAKEN uses milliseconds; for example
        // 12345678 ms becomes 12345.
        values.put(MediaStore.MediaColumns.DATE_ADDED, fileInfo.imageCreatedTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, fileInfo.imageCreatedTime / 1000);
        values.put(MediaStore.Images.Media.WIDTH, bitmapResult.getWidth());
        values.put(MediaStore.Images.Media.HEIGHT, bitmapResult.getHeight());
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // The row stays pending, hidden from other apps, until the compressed image and its tags
        // are written; it is cleared below only on success.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        Uri imageUri = MediaSaveUtil.putRelativePathAndInsertImageToMediaStore(mContext, values);
        Log.i(TAG, "imageUri : " + imageUri);

        boolean isSuccess = false;
        if (imageUri != null) {
            // Save the screenshot to the MediaStore
            try (FileStream inputStream = new FileStream(mContext, imageUri, null);
                 OutputStream os = inputStream.getOutputStream()) {
                if (os != null) {
                    isSuccess = bitmapResult.compress(fileInfo.format, 100, os);
                } else {
                    Log.e(TAG, "output stream is null");
                }

                Log.d(TAG, "saveInkSrcImageToGallery() isSuccess : " + isSuccess);
                if (isSuccess) {
                    ((FileOutputStream) os).getChannel().position(0);
                    ImageUtils.writeExifTags(inputStream, bitmapResult.getWidth(), bitmapResult.getHeight(), fileInfo.imageCreatedTime);
                    ImageUtils.addSEFData(inputStream.getParcelFileDescriptor(), "Screenshot", mContext);
                }
            } catch (IOException | NullPointerException e) {
                Log.e(TAG, "saveInkSrcImageToGallery", e);
                isSuccess = false;
            }
        }

        // Any failure, including a null stream or an exception, deletes the pending row so no
        // empty entry stays in the gallery.
        if (!isSuccess) {
            if (imageUri != null) {
                resolver.delete(imageUri, null, null);
            }
            return null;
        }

        ContentValues values2 = new ContentValues();
        values2.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(imageUri, values2, null, null);

        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        // The pending flag is cleared in the reused values first, so the second insert records the
        // image as published.
        MediaSaveUtil.insertImageToSecMP(mContext, resolver, values, mWebData, fileInfo.path);

        // Runs only after the gallery save succeeded, since it writes into the file at
        // mEditedImagePath.
        if (SmartCaptureSettingsUtils.isSaveOriginalScreenshotsEnabled(mContext) && mClipInfo != null) {
            saveOriginalAndAddSEFToEdited(mContext);
        }

        return fileInfo.path;
    }

    private void saveOriginalAndAddSEFToEdited(Context context) {
        File iSource = new File(mOriginFilePath);

        // The per-user folder is made by newFile with a single mkdir, so this parent has to exist
        // first; if it cannot be made, the original is not kept.
        File hiddenFolder = new File(HIDDEN_FOLDER_PATH);
        if (!hiddenFolder.exists()) {
            if (!hiddenFolder.mkdirs()) {
                Log.e(TAG, "Cannot create directory : " + hiddenFolder.getAbsolutePath());
                return;
            }
        }

        File reEditFolderID = newFile(hiddenFolder, "" + SepWrapper.UserHandle.semGetMyUserId());
        String originalFileHashKey = HashUtils.getHashByPath(mOriginFilePath);
        long originalFileSize = FileUtils.getFileSize(mOriginFilePath);
        String originalFileExtension = FileUtils.getExtensionNameFromFilePathName(mOriginFilePath, true);
        // Names the copy from the source's path hash, size and extension, joined as hash,
        // underscore, size, dot, extension.
        File newFile = new File(reEditFolderID, originalFileHashKey + "_" + originalFileSize + "." + originalFileExtension);

        FileUtils.copyFile(iSource.getAbsolutePath(), newFile.getAbsolutePath());
        FileUtils.moveOnVold(context, newFile.getAbsolutePath(), newFile.getAbsolutePath());

        // Keys the provider row by the copy's path digest plus the original size; a size of 2048
        // gives 64 hex characters followed by "/2048".
        String hashKey = sha256Hex(newFile.getAbsolutePath()) + "/" + originalFileSize;
        insertNondestructiveTable(newFile.getAbsolutePath(), originalFileSize, hashKey);

        ReEditData reEditData = new ReEditData();
        reEditData.originalPath = newFile.getAbsolutePath();
        reEditData.clipInfoValue = mClipInfo.convertToString();
        reEditData.sepVersion = SemSystemProperties.get("ro.build.version.sep");
        // Records whether the capture was edited in the isNotReEdit field.
        reEditData.isNotReEdit = mIsEdited;

        String dataToAdd = reEditData.convertToString();
        // When the re-edit data cannot be turned into a string, neither tag is written, so the
        // edited image carries both keys or neither.
        if (dataToAdd != null) {
            ImageUtils.addSEFData(mEditedImagePath, RE_EDIT_PHOTOEDITOR_DATA, dataToAdd, NON_DESTRUCTIVE_EDIT_TYPE);
            ImageUtils.addSEFData(mEditedImagePath, ORIGINAL_PATH_HASH_KEY, hashKey, NON_DESTRUCTIVE_EDIT_TYPE);
        }
    }

    private void sendNotification(String path) {
        // Origins 3 and 4 always get the flash-annotate notification; origin 2 gets smart-select,
        // and origin 1 gets the screenshot notification only when isFromSmartCapture holds.
        if (mOrigin != 3 && mOrigin != 4) {
            if (mOrigin == 2) {
                new SmartSelectNotification(mContext).show(
                        mIsGifDrawing ? null : mBitmap, MediaUtils.determineMimeType(path), path);

            } else if (isFromSmartCapture(mOrigin)) {
                new ScreenshotNotification(mContext).show(mBitmap, MediaUtils.determineMimeType(path), path);
            } else {
                new FlashAnnotateNotification(mContext).show(mBitmap, MediaUtils.determineMimeType(path), path);
            }
        } else {
            new FlashAnnotateNotification(mContext).show(mBitmap, MediaUtils.determineMimeType(path), path);
        }
    }

    /**
     * Registers the GIF by its file path in the DATA column, with width and height read from the
     * source GIF rather than from the drawn bitmap.
     */
    private Uri updateMediaStore(FileInfo fileInfo) {
        File file = new File(fileInfo.path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, fileInfo.path);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.TITLE, fileInfo.imageName);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileInfo.displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
        values.put(MediaStore.MediaColumns.DATE_TAKEN, fileInfo.imageCreatedTime);
        values.put(MediaStore.MediaColumns.DATE_ADDED, fileInfo.imageCreatedTime / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, fileInfo.imageCreatedTime / 1000);
        // Size comes from the source path, so it matches the saved GIF only because the copy or
        // re-encode keeps the source frame size.
        Point point = GifUtil.getSizeOfGif(mOriginFilePath);
        values.put(MediaStore.Images.Media.WIDTH, point.x);
        values.put(MediaStore.Images.Media.HEIGHT, point.y);

        // A null result makes saveInkSrcImageToGallery return null, although the GIF file already
        // written stays on disk.
        return mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Adds a hash, path and size row to the provider behind NON_DESTRUCTIVE_EDIT_TABLE; the
     * returned Uri is only logged, so a failed insert does not stop the save.
     */
    public void insertNondestructiveTable(String path, long fileSize, String hashKey) {
        ContentValues values = new ContentValues();
        values.put("hash", hashKey);
        values.put("path", path);
        values.put("_size", fileSize);

        Uri uri = mContext.getContentResolver().insert(NON_DESTRUCTIVE_EDIT_TABLE, values);
        Log.i(TAG, "insertNondestructiveTable result : " + uri);
    }

    public boolean isSaving() {
        Log.d(TAG, "SaveFileTask() getStatus() : " + getStatus());
        return (getStatus() == Status.RUNNING) || (getStatus() == Status.FINISHED) || (getStatus() == Status.PENDING);
    }

    public void setOnSaveCompleteListener(OnSaveCompleteListener onSaveCompleteListener) {
        mOnSaveCompleteListener = onSaveCompleteListener;
    }

    // The path's SHA-256 digest as lowercase hex.
    private static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each of the 32 digest bytes becomes two hex characters, 64 in all; a negative
                // byte such as -1 is formatted as "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so a missing algorithm is treated as a
            // fatal state rather than a recoverable error.
            throw new IllegalStateException(e);
        }
    }
}
