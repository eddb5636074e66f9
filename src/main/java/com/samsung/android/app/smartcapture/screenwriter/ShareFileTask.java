/*
 * Writes a bitmap to a timestamped file in the app's internal Pictures folder on a background
 * thread, then opens a share chooser for that file's Uri. onPreExecute shows the optional progress
 * view. doInBackground calls getShareImagePath and keeps the Uri in mSavedUri instead of returning
 * it. onPostExecute hides the view, picks a MIME type with the same rules that chose the file
 * extension, and starts the chooser. setForceExtensionAsPNG and setOrigin must be called before
 * execute so their values are in place when the background and post-execute steps read them.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.pkg.ShareUtils;
import com.samsung.android.app.smartcapture.screenwriter.gif.GifUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareFileTask extends AsyncTask<Object, Void, Object> {
    private Context mContext;
    private Bitmap mSharedBitmap;
    private Uri mSavedUri;
    private String mOriginFilePath;
    private boolean mIsGifDrawing;
    private boolean mBitmapHasAlpha;
    /**
     * Set by createTempFolder as the parent of the temp file; onPostExecute tries to delete it
     * after a successful write.
     */
    private File mFolderTemp;
    public static final String TAG = "ShareFileTask";
    private View mProgressDialog;
    /**
     * When true, overrides both the GIF and JPEG choices, so the file extension, encoder and MIME
     * type all become PNG.
     */
    private boolean mIsForceExtensionPNG;
    /**
     * Sent to the chooser as the "origin" extra; stays 0 unless setOrigin is called.
     */
    private int mOrigin;

    public ShareFileTask(Context context, View view, boolean isGifDrawing, boolean bitmapHasAlpha, String originFilePath, Bitmap bitmap) {
        mContext = context;
        mProgressDialog = view;
        mIsGifDrawing = isGifDrawing;
        mBitmapHasAlpha = bitmapHasAlpha;
        mOriginFilePath = originFilePath;
        mSharedBitmap = bitmap;
        mIsForceExtensionPNG = false;
    }

    /**
     * Builds filesDir/Pictures and succeeds if it already exists or mkdirs creates it; a false
     * result makes getShareImagePath return null.
     */
    private boolean createTempFolder() {
        Log.d(TAG, "createTempFolder");
        String folderPath = mContext.getFilesDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES;
        mFolderTemp = new File(folderPath);
        if (mFolderTemp.exists() || mFolderTemp.mkdirs()) {
            return true;
        }
        Log.e(TAG, "Default Save Path Creation Error");
        return  false;
    }

    /**
     * Returns null if the bitmap is missing, the folder can't be made, encoding fails or an
     * IOException occurs; a file left by a failed write is deleted in finally.
     */
    private Uri getShareImagePath() {
        FileOutputStream fos = null;
        Uri imageUri = null;
        boolean isSuccess = false;
        if (mSharedBitmap == null) {
            Log.e(TAG, "mSharedBitmap is null.");
            return null;
        }
        if (mFolderTemp == null || !mFolderTemp.exists()) {
            if (!createTempFolder()) {
               return null;
            }
        }
        long createdTime = System.currentTimeMillis();
        // The name has one-second resolution, so two shares within the same second get the same
        // path and the later write replaces the earlier file.
        String today = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(createdTime));
        String tempfileName = mFolderTemp.getPath() + "/" + "tempFileForShare_" + today;
        File imageFile;
        Bitmap.CompressFormat format = null;

        if (mIsForceExtensionPNG) {
            Log.d(TAG, "set extension as PNG regardless of its preview mode");
            tempfileName = tempfileName + ".png";
            format = Bitmap.CompressFormat.PNG;
        } else if (mIsGifDrawing) {
            tempfileName = tempfileName + ".gif";
        } else {
            // JPEG is used only for an opaque bitmap whose source is not a .png. For example, an
            // opaque bitmap with a null path gives .jpg, while one from "a.png" keeps .png. This
            // rule is repeated when the MIME type is chosen.
            if (!mBitmapHasAlpha && (mOriginFilePath == null || !mOriginFilePath.endsWith(".png"))) {
                tempfileName = tempfileName + ".jpg";
                format = Bitmap.CompressFormat.JPEG;
            } else {
                tempfileName = tempfileName + ".png";
                format = Bitmap.CompressFormat.PNG;
            }
        }
        imageFile = new File(tempfileName);
        try {
            if (mIsForceExtensionPNG) {
                Log.d(TAG, "set extension as PNG regardless of its preview mode");
                fos = new FileOutputStream(tempfileName);
                isSuccess = mSharedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else if (mIsGifDrawing) {
                // No stream is opened on this branch because GifUtil writes the file itself, so
                // the later flush and close are skipped.
                isSuccess = GifUtil.encodingGif(mOriginFilePath, tempfileName, mSharedBitmap);
            } else {
                fos = new FileOutputStream(tempfileName);
                isSuccess = mSharedBitmap.compress(format, 100, fos);
            }
            if(isSuccess) {
                // A null Uri leaves mSavedUri null, and onPostExecute then returns without
                // sharing.
                imageUri = MediaUtils.getUriForImageSharing(mContext, imageFile);
                if (imageUri == null) {
                    Log.d(TAG, "getShareImagePath : ShareImageUri is null");
                }
            }
            if (fos != null) {
                fos.flush();
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        } finally {
            // isSuccess is still false if an exception was thrown, so a partly written file is
            // removed.
            if (!isSuccess && imageFile.exists()) {
                if (!imageFile.delete()) {
                    Log.e(TAG, "getShareImagePath() : " + imageFile.getAbsolutePath() + " failed to delete imageFile");
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return imageUri;
    }

    @Override
    public Object doInBackground(Object... params) {
        mSavedUri = getShareImagePath();
        return null;
    }

    /**
     * AsyncTask reports RUNNING from execute until completion; PENDING and FINISHED both give
     * false.
     */
    public boolean isRunningShareTask() {
        Log.d(TAG, "isRunningShareTask() mShareTask.getStatus() : " + getStatus());
        return getStatus() == Status.RUNNING;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        // The progress view is hidden before the null check, so it is cleared even when the share
        // is abandoned.
        if (mProgressDialog != null) {
            mProgressDialog.setVisibility(View.GONE);
        }

        if (mSavedUri == null) {
            Log.e(TAG, "ShareTask : mSavedUri is null.");
            return;
        }
        if (mFolderTemp != null) {
            // File.delete removes a directory only when it is empty, so the folder stays while the
            // shared file is still inside it.
            if (!mFolderTemp.delete()) {
                Log.e(TAG, "onPostExecute() : " + mFolderTemp.getAbsolutePath() + " failed to delete temp folder");
            }
        }
        String fileType = "image/png";
        // Must stay in step with the extension rules in getShareImagePath so the MIME type matches
        // the written file.
        if (!mIsForceExtensionPNG) {
            if (mIsGifDrawing) {
                fileType = "image/gif";
            } else if (!mBitmapHasAlpha && (mOriginFilePath == null || !mOriginFilePath.endsWith(".png"))) {
                fileType = "image/jpeg";
            }
        }
        Intent shareIntentWithoutChooser = ShareUtils.createShareIntent(fileType, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, mSavedUri);
        // The quick-connect extra is added only when Knox is not enabled.
        if (!DeviceUtils.isKnoxEnabled(mContext)) {
            shareIntentWithoutChooser.putExtra("more_actions_quick_connect", 1);
        }
        Bundle extraData = new Bundle();
        extraData.putString("originalImageFilePath", mOriginFilePath);
        extraData.putInt("origin", mOrigin);
        Intent shareIntent = ShareUtils.createChooserIntent(shareIntentWithoutChooser, null, "flash_annotate", extraData, FileUtils.getFileSizeUnit(mContext, mSavedUri));
        mContext.startActivity(shareIntent);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (mProgressDialog != null) {
            mProgressDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns this so it can be chained after the constructor and before execute.
     */
    public ShareFileTask setForceExtensionAsPNG(boolean isForce) {
        mIsForceExtensionPNG = isForce;
        return this;
    }

    public void setOrigin(int origin) {
        mOrigin = origin;
    }
}
