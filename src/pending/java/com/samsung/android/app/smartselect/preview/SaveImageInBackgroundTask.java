/*
 * Saves a bitmap to the public DCIM Screenshots folder on a background thread, registers it with
 * MediaStore, then posts a notification on the main thread. doInBackground picks PNG or JPEG from
 * the request, writes the file at full quality, inserts a MediaStore row and stores the returned
 * Uri on the same data object. onPostExecute passes that Uri, the bitmap and the file path to the
 * notification manager. The file path is a field set in doInBackground and read in onPostExecute,
 * which relies on AsyncTask running the two in that order.
 */
package com.samsung.android.app.smartselect.preview;

import android.os.SemUserHandle;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.provider.MediaStore;

import com.samsung.android.app.smartselect.notification.SmartSelectNotificationManager;
import com.samsung.android.app.util.SmartCaptureUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class SaveImageInBackgroundTask extends AsyncTask<SaveImageInBackgroundData, Void, SaveImageInBackgroundData> {
    public static final String TAG = "SaveImageInBackgroundTaskSvc";
    private static final String SCREENCAPTURE_DIRECTORY = "Screenshots";
    private static final String SAVED_FILE_EXTENSION_JPEG = ".jpg";
    private static final String SAVED_FILE_EXTENSION_PNG = ".png";

    Context mContext;
    boolean mIsLaunchLpressBtn = false;
    private String mImageDisplayName;
    private String mImageFileName;
    private String mImageFilePath;
    private Long mImageFileTime;
    private UserHandle currentUserHandle;

    SaveImageInBackgroundTask(Context context, SaveImageInBackgroundData data) {
    }

    @Override
    protected SaveImageInBackgroundData doInBackground(SaveImageInBackgroundData... params) {
        // Exactly one data object is expected. Any other count skips the save and, through the
        // null return, the notification as well.
        if (params.length != 1) {
            return null;
        }

        // Foreground priority keeps the write from queuing behind background-priority work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

        mContext = params[0].context;
        Bitmap image = params[0].image;
        mIsLaunchLpressBtn = params[0].launchLpressBtn;

        // PNG is the default; only an explicit JPEG request switches the format, extension and
        // MIME type together.
        Bitmap.CompressFormat savingFormat = Bitmap.CompressFormat.PNG;
        String savingExtension = SAVED_FILE_EXTENSION_PNG;
        String savingFormatType = "image/png";

        if (Bitmap.CompressFormat.JPEG.equals(params[0].format)) {
            savingFormat = Bitmap.CompressFormat.JPEG;
            savingExtension = SAVED_FILE_EXTENSION_JPEG;
            savingFormatType = "image/jpeg";
        }

        currentUserHandle = SemUserHandle.SEM_CURRENT;
        OutputStream outStream = null;
        try {
            String sdcard_path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath();
            File folder = new File(sdcard_path, SCREENCAPTURE_DIRECTORY);

            if (!folder.exists()) {
                // Give up if the directory can't be created
                if (!folder.mkdirs()) {
                    return null;
                }
            }
            mImageFileTime = System.currentTimeMillis();
            // The name comes from the pattern filled with the top application and the capture
            // time. The same timestamp goes into DATE_TAKEN, so the file and its MediaStore row
            // agree.
            mImageFileName = SmartCaptureUtils.getImageFileName("SmartSelect_%s_%s",
                    params[0].topApplication, mImageFileTime);
            mImageDisplayName = mImageFileName + savingExtension;
            mImageFilePath = folder.getPath() + "/" + mImageDisplayName;
            try {
                outStream = new FileOutputStream(mImageFilePath);
                // Quality 100 is ignored for PNG, which is lossless.
                image.compress(savingFormat, 100, outStream);
                outStream.flush();
                outStream.close();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, mImageFilePath);
                values.put(MediaStore.Images.ImageColumns.TITLE, mImageFileName);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, mImageDisplayName);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mImageFileTime);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, savingFormatType);

                ContentResolver resolver = mContext.getContentResolver();
                Uri Imageuri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // imageUri stays unset if anything earlier in this block fails.
                params[0].imageUri = Imageuri;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    outStream.close();
                }
            }
        } catch (Exception e) {
            // Only failures outside the inner block, such as the folder lookup or the final close,
            // set result to 1; the data is still returned, so the notification still goes out.
            params[0].result = 1;
        }

        return params[0];
    }

    @Override
    protected void onPostExecute(SaveImageInBackgroundData params) {
        // Null comes back only for a wrong parameter count or a folder that could not be created.
        if (params == null) {
            return;
        }
        SmartSelectNotificationManager.getInstance(mContext);
        SmartSelectNotificationManager.sendToNotification(mContext, params.imageUri, params.image, mImageFilePath);
    }
}
