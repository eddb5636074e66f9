/*
 * Loads an image file into a Bitmap on a background thread and reports it through
 * FileLoadInterface. doInBackground first re-encodes GIF, AGIF, WBMP or GIF-drawing sources as a
 * JPEG in the save folder. It then decodes the file, retrying once at half size on
 * OutOfMemoryError, and rotates the result by its EXIF orientation. onPostExecute hands the bitmap
 * and its alpha flag to the listener, and onCancelled reports cancellation instead.
 * setFileLoadInterface must be called before the task ends, since both callbacks use the listener
 * without a null check.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class LoadFileTask extends AsyncTask {
    private static final String TAG = "LoadFileTask";
    /**
     * This is set only when a bitmap was decoded, and stays false otherwise.
     */
    private boolean mBitmapHasAlpha;
    /**
     * When conversion runs, this is replaced by the JPEG path (or null on failure), so getFilePath
     * reports the file actually decoded.
     */
    private String mFilePath;
    private Bitmap mBitmap;
    private File mSaveFolder;
    private FileLoadInterface mFileLoadInterface;
    private boolean mIsGifDrawing;
    /**
     * When this is false, or the path is null, nothing is decoded and onLoadComplete receives
     * null.
     */
    private boolean mIsTransformToBitmap;

    public LoadFileTask(String filePath, File saveFolder, boolean isGifDrawing, boolean isTransformToBitmap) {
        Log.d(TAG, "LoadFileTask:create LoadFileTask");
        mFilePath = filePath;
        mSaveFolder = saveFolder;
        mIsGifDrawing = isGifDrawing;
        mIsTransformToBitmap = isTransformToBitmap;
    }

    /**
     * Maps EXIF orientation to clockwise degrees: 90, 180 or 270 for the pure rotation tags. It
     * returns 0 for a null path, an unreadable file, a missing tag, or flipped and transposed
     * orientations. Both static methods lock the class, so they run one at a time.
     */
    public static synchronized int GetExifOrientation(String filepath) {
        if (filepath == null) return 0;

        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            Log.e(TAG, "cannot read exif");
            Log.e(TAG, ex.toString());
        }

        if (exif != null) {
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }
        return degree;
    }

    /**
     * Returns a rotated copy and recycles the input, so callers must use only the returned bitmap.
     * With 0 degrees or a null bitmap, the input comes back untouched. On OutOfMemoryError the
     * unrotated input is returned.
     */
    public static synchronized Bitmap GetRotatedBitmap(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // The rotation is about the centre, and createBitmap sizes the result to the rotated
            // bounds, so at 90 degrees a 400x300 bitmap becomes 300x400.
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

            try {
                Bitmap converted = Bitmap.createBitmap(bitmap,
                        0,
                        0,
                        bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                // createBitmap may return the source object itself, which must not be recycled.
                if (bitmap.equals(converted)) {
                    return bitmap;
                }
                bitmap.recycle();
                bitmap = converted;
            } catch (OutOfMemoryError ex) {
                Log.d(TAG, "GetRotatedBitmap() OutOfMemoryError occured");
            }
        }
        return bitmap;
    }

    /**
     * Re-encodes the source at full JPEG quality as bgimage.jpg in the save folder, first removing
     * any earlier copy, and returns that path. Returns null if decoding, writing or compression
     * fails, deleting the file when compress reports failure. The decoded bitmap is recycled on
     * every path.
     */
    private String getConvertedImage() {
        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
        if (bitmap == null) return null;
        File temp = new File(mSaveFolder, "bgimage.jpg");
        if (temp.exists() && !temp.delete()) {
            Log.e(TAG, "getConvertedImage() : " + temp.getAbsolutePath() + " failed to delete imageFile");
        }
        try (OutputStream os = new FileOutputStream(temp.getPath())) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                bitmap.recycle();
                return temp.getPath();
            } else {
                if (temp.exists() && !temp.delete()) {
                    Log.e(TAG, "getConvertedImage() : " + temp.getAbsolutePath() + " failed to delete imageFile");
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "getConvertedImage", e);
        }
        bitmap.recycle();
        return null;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Log.d(TAG, "LoadFileTask:doInBackground()");


        // Cancellation is checked between slow stages so a cancelled task stops early. AsyncTask
        // then calls onCancelled instead of onPostExecute.
        if (this.isCancelled())
            return null;
        if (mFilePath != null && mIsTransformToBitmap) {
            // mIsGifDrawing forces conversion for any extension, and the extension checks ignore
            // case.
            if (mIsGifDrawing || (mFilePath.toLowerCase().endsWith(".gif")
                    || (mFilePath.toLowerCase().endsWith(".agif"))
                    || (mFilePath.toLowerCase().endsWith(".wbmp")))) {
                mFilePath = getConvertedImage();
                // A failed conversion ends the task with no bitmap and leaves getFilePath
                // returning null.
                if (mFilePath == null) {
                    Log.d(TAG, "LoadFileTask:doInBackground() getConvertedImage is null");
                    return null;
                }
            }
            if (this.isCancelled())
                return null;

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                mBitmap = BitmapFactory.decodeFile(mFilePath, options);
            } catch (OutOfMemoryError oOME) {
                Log.e(TAG, "LoadFileTask:doInBackground() OutOfMemoryError, " + oOME);

                if (mBitmap != null) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
                // The retry decodes at half width and height, a quarter of the pixels: 4000x3000
                // loads as 2000x1500. A second failure leaves mBitmap null.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                try {
                    mBitmap = BitmapFactory.decodeFile(mFilePath, options);
                } catch (OutOfMemoryError retryOOME) {
                    Log.e(TAG, "LoadFileTask:doInBackground() OutOfMemoryError on retry, " + retryOOME);
                    mBitmap = null;
                }
            }
            if (this.isCancelled())
                return null;

            // Orientation is read from the path actually decoded, which after conversion is the
            // new JPEG. GetRotatedBitmap returns null unchanged if decoding failed.
            int degree = GetExifOrientation(mFilePath);
            if (degree > 0) {
                mBitmap = GetRotatedBitmap(mBitmap, degree);
            }
            if (mBitmap != null) {
                // Alpha is read after rotation, from the bitmap that will be delivered.
                mBitmapHasAlpha = mBitmap.hasAlpha();
            }
        }
        if (mBitmap == null) {
            Log.d(TAG, "LoadFileTask:doInBackground() mBitmap is null");
        } else {
            Log.d(TAG, "LoadFileTask:doInBackground() width = " + mBitmap.getWidth() + ", height = " + mBitmap.getHeight());
        }
        // The result travels through fields rather than this return value, so onPostExecute
        // ignores its argument.
        return null;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Status is RUNNING from execute until the result or cancellation has been delivered, so this
     * is false both before execute and after the task has finished.
     */
    public boolean isRunningLoadFileTask() {
        Log.d(TAG, "isRunningLoadFileTask() mLoadFileTask.getStatus() : " + this.getStatus());
        return (this.getStatus() == Status.RUNNING);
    }

    @Override
    public void onCancelled() {
        // Runs on the main thread in place of onPostExecute once cancelled. Any bitmap already
        // decoded is not handed over.
        mFileLoadInterface.onLoadCancelled();
    }

    @Override
    public void onPostExecute(Object param) {
        Log.d(TAG, "LoadFileTask:onPostExecute()");
        super.onPostExecute(param);
        // Runs on the main thread, and mBitmap is null when nothing was decoded.
        mFileLoadInterface.onLoadComplete(mBitmap, mBitmapHasAlpha);
    }


    public void setFileLoadInterface(FileLoadInterface fileLoadInterface) {
        mFileLoadInterface = fileLoadInterface;
    }

    public interface FileLoadInterface {
        void onLoadComplete(Bitmap bitmap, boolean hasAlpha);

        void onLoadCancelled();
    }
}
