/*
 * Saves a bitmap into the screenshot folder through MediaStore on a background thread, then shows
 * a notification. doInBackground picks PNG or JPEG from the request and inserts a pending
 * MediaStore row. It compresses the image into that row's stream and adds EXIF and SEF data. It
 * then either publishes the row or deletes it. The file path and MIME type it stores are read by
 * onPostExecute, so both must run on the same instance in that order; a set listener gets the path
 * after the notification.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.file.FileStream;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.SmartSelectNotification;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SaveImageInBackgroundTask extends AsyncTask<SaveImageInBackgroundData, Void, SaveImageInBackgroundData> {
    public static final String TAG = "SaveImageInBackgroundTaskSvc";
    Context mContext;
    private String mImageFilePath;
    private String mMimeType;
    private SaveCompleteListener mSaveCompleteListener;
    private static final String SAVED_FILE_EXTENSION_JPEG = ".jpg";
    private static final String SAVED_FILE_EXTENSION_PNG = ".png";

    public SaveImageInBackgroundTask() {}

    public void setSaveCompleteListener(SaveCompleteListener listener) {
        this.mSaveCompleteListener = listener;
    }

    @Override // android.os.AsyncTask
    public SaveImageInBackgroundData doInBackground(SaveImageInBackgroundData... params) {
        // Only a single request is handled; any other count returns null, which makes
        // onPostExecute do nothing.
        if (params.length != 1) {
            return null;
        }
        // -2 is the value of Process.THREAD_PRIORITY_FOREGROUND, slightly above the default
        // priority of 0.
        android.os.Process.setThreadPriority(-2);
        this.mContext = params[0].context;
        Bitmap image = params[0].image;
        // PNG is the default; only an explicit JPEG format switches format, MIME type and
        // extension together, so a null format saves as PNG.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        this.mMimeType = "image/png";
        SmartClipDataExtractor.WebData webData = params[0].webData;
        String extension = SAVED_FILE_EXTENSION_PNG;
        if (Bitmap.CompressFormat.JPEG.equals(params[0].format)) {
            format = Bitmap.CompressFormat.JPEG;
            this.mMimeType = "image/jpeg";
            extension = SAVED_FILE_EXTENSION_JPEG;
        }
        OutputStream stream = null;
        try {
            String imageFileDirPath = MediaSaveUtil.getScreenshotAbsolutePath(this.mContext);
            File imageDir = new File(imageFileDirPath);
            // If the folder is missing and cannot be created, the task returns null, so no
            // notification is shown.
            if (!imageDir.exists() && !imageDir.mkdirs()) {
                return null;
            }
            long dateTaken = System.currentTimeMillis();
            // The name is built from the foreground app and the capture time; the same timestamp
            // also goes into datetaken and the EXIF tags.
            String imageFileName = FileUtils.getImageFileName(SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT, params[0].topApplication, dateTaken);
            String saveFileName = imageFileName + extension;
            this.mImageFilePath = imageFileDirPath + File.separator + saveFileName;
            ContentResolver contentResolver = this.mContext.getContentResolver();
            ContentValues imageValues = new ContentValues();
            imageValues.put("title", imageFileName);
            imageValues.put("_display_name", saveFileName);
            imageValues.put("datetaken", Long.valueOf(dateTaken));
            imageValues.put("mime_type", this.mMimeType);
            imageValues.put("media_type", 1);
            boolean success = true;
            // The row is inserted with is_pending set so MediaStore keeps it hidden from other
            // apps while it is written; on success it is cleared to 0 below.
            imageValues.put("is_pending", 1);
            Uri imageUri = MediaSaveUtil.putRelativePathAndInsertImageToMediaStore(this.mContext, imageValues);
            Log.i(TAG, "imageUri : " + imageUri);
            try (FileStream fileStream = new FileStream(this.mContext, imageUri, null)) {
                stream = fileStream.getOutputStream();
                // A null bitmap or stream marks failure instead of throwing, which leads to the
                // row being deleted below.
                if (image == null || stream == null) {
                    Log.e(TAG, "output stream or bitmap is null");
                    success = false;
                } else {
                    success = image.compress(format, 100, stream);
                }
                Log.d(TAG, "isImageCompressed : " + success);
                if (success) {
                    // Rewind so the EXIF tags are written from the start of the file
                    ((FileOutputStream) stream).getChannel().position(0L);
                    // EXIF and then SEF data are added only after a successful compress, using the
                    // same file stream and descriptor.
                    ImageUtils.writeExifTags(fileStream, image.getWidth(), image.getHeight(), dateTaken);
                    ImageUtils.addSEFData(fileStream.getParcelFileDescriptor(), "Smart select", this.mContext);
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException | NullPointerException e2) {
                Log.e(TAG, e2.toString());
                success = false;
            }
            // On success the row is published by clearing is_pending, and the original values plus
            // webData go to insertImageToSecMP; on failure the inserted row is removed.
            if (success) {
                ContentValues imageValues2 = new ContentValues();
                imageValues2.put("is_pending", 0);
                contentResolver.update(imageUri, imageValues2, null, null);
                MediaSaveUtil.insertImageToSecMP(this.mContext, contentResolver, imageValues, webData, this.mImageFilePath);
            } else {
                contentResolver.delete(imageUri, null, null);
            }
        } catch (Exception e3) {
            Log.e(TAG, e3.toString());
        } finally {
            // The stream may already be closed at the end of the try block; closing here covers
            // exits that skip that line.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e4) {
                    Log.e(TAG, e4.toString());
                }
            }
        }
        return params[0];
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(SaveImageInBackgroundData data) {
        // Null means the request had the wrong count or the folder could not be created.
        if (data == null) {
            return;
        }
        SmartSelectNotification imageCaptureNoti = new SmartSelectNotification(this.mContext);
        imageCaptureNoti.show(data.image, this.mMimeType, this.mImageFilePath);
        SaveCompleteListener saveCompleteListener = this.mSaveCompleteListener;
        if (saveCompleteListener != null) {
            saveCompleteListener.onSaveComplete(this.mImageFilePath);
        }
    }

    /**
     * Called from onPostExecute, on the main thread, with the path built in doInBackground.
     */
    public interface SaveCompleteListener {
        void onSaveComplete(String imageFilePath);
    }
}
