/*
 * Turns a captured bitmap into a saved image file. When a bitmap is given, it queues a save task
 * whose file name comes from ScrollCaptureUtil, then asks the shared ImageFileManager to prepare
 * the file. When the manager reports the file ready, it requests deletion of the other image files
 * and then tells the caller's listener. The context, manager and original path are fixed at
 * construction.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.image.FileSaveTask;
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.function.Supplier;

/**
 * A preparer class for {@link Bitmap}
 * Adds a {@link FileSaveTask} for a new image to save, prepares the image file and
 * deletes the older image files.
 */

public class ImagePreparer {
    private final String TAG = ImagePreparer.class.getSimpleName();

    Context mContext;
    ImageFileManager mImageFileManager;
    /**
     * This is read on every prepare call, so the PNG-or-JPG choice follows the capture state at
     * that moment, not at construction.
     */
    Supplier<Boolean> mCheckIsNotScrollCaptureImage;
    String mOrgImageFilePathName;

    public ImagePreparer(Context context, ImageFileManager imageFileManager, String orgImageFilePathName, Supplier<Boolean> checkIsNotScrollCaptureImage) {
        mContext = context;
        mImageFileManager = imageFileManager;
        mOrgImageFilePathName = orgImageFilePathName;
        mCheckIsNotScrollCaptureImage = checkIsNotScrollCaptureImage;
    }

    /**
     * A null bitmap skips queueing, so the manager prepares only what is already queued. webData
     * goes into the save task unchanged, and listener may be null.
     */
    public void prepareImageFile(Bitmap bitmap, ImageFileManager.PrepareListener listener, SmartClipDataExtractor.WebData webData) {
        // Add save task.
        if (bitmap != null) {
            String fileName = ScrollCaptureUtil.getImageFilePathNameToSave(mOrgImageFilePathName, mCheckIsNotScrollCaptureImage.get());
            FileSaveTask fileSaveTask = new FileSaveTask(fileName, bitmap, webData);
            mImageFileManager.addTask(fileSaveTask);
        }

        // Prepare Image
        mImageFileManager.prepareImageFile(mContext,
                (Prepared, imageFilePathName, preparedBitmap) -> {
                    Log.i(TAG, "prepareImageFile : Contents ready. " + imageFilePathName);
                    // Delete previous files.
                    mImageFileManager.deleteAllImageFileExceptLastSavedFile(mContext);
                    // Deletion is requested before the listener is notified, and it still runs
                    // when no listener was given.
                    if (listener != null) listener.onReady(Prepared, imageFilePathName, preparedBitmap);
                });
    }
}
