/*
 * Writes a screenshot bitmap to a Screenshots folder under the app cache directory on a worker
 * thread, then reports the saved path to the request's callback on the main thread. The
 * constructor fixes PNG or JPEG output from the context. doInBackground fills savedImagePath, or
 * sets result to 1, on the shared request object. onPostExecute turns result 1 into a null path
 * for the callback. Exactly one request must be passed to execute.
 */
package com.samsung.android.app.smartcapture.screenwriter.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Process;

import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveImageInBackgroundTask extends AsyncTask<SaveImageInBackgroundData, Void, SaveImageInBackgroundData> {
    public static final String TAG = SaveImageInBackgroundTask.class.getSimpleName();

    /**
     * Read once in the constructor, so a format setting changed after construction does not affect
     * this task.
     */
    private boolean mIsFormatPNG;


    @Override
    public SaveImageInBackgroundData doInBackground(final SaveImageInBackgroundData... params) {
        File file;
        // Any count other than one returns null, which onPostExecute does not handle.
        if (params.length != 1) {
            return null;
        }
        // Raises the worker thread to foreground priority (-2) for the duration of the save.
        Process.setThreadPriority(-2);
        final Context context = params[0].context;
        final Bitmap image = params[0].image;
        if (context != null) {
            file = context.getCacheDir();
        } else {
            file = null;
        }
        // A null context and a missing cache directory both end here as result 1, so the callback
        // later receives null.
        if (file == null) {
            Log.e(SaveImageInBackgroundTask.TAG, "doInBackground : failed to create cache directory");
            params[0].result = 1;
            return params[0];
        }
        // The target folder is the cache directory plus /Screenshots; it is created on demand
        // below.
        final String screenshotDirPath = file.getPath() + File.separator + "Screenshots";
        OutputStream outputStream = null;
        try {
            final File screenshotDir = new File(screenshotDirPath);
            // exists() is checked first because mkdirs() returns false for a folder that is
            // already there.
            if (!screenshotDir.exists() && !screenshotDir.mkdirs()) {
                Log.e(SaveImageInBackgroundTask.TAG, "doInBackground : make directory failed : " + screenshotDir.getAbsolutePath());
                params[0].result = 1;
                return params[0];
            }
            final long currentTimeMillis = System.currentTimeMillis();
            String imageFileFormat;
            Bitmap.CompressFormat format;
            if (mIsFormatPNG) {
                imageFileFormat = "png";
                format = Bitmap.CompressFormat.PNG;
            } else {
                imageFileFormat = "jpg";
                format = Bitmap.CompressFormat.JPEG;
            }
            // The file name comes from the top application name and the current time; the
            // extension is appended after it, giving name.png when PNG is enabled and name.jpg
            // otherwise.
            final String imageFileName = FileUtils.getImageFileName("Screenshot_%s_%s", params[0].topApplication, currentTimeMillis);
            final String imageFilePath = screenshotDir.getPath() + File.separator + imageFileName + "." + imageFileFormat;
            Log.d(SaveImageInBackgroundTask.TAG, "imageFilePath : " + imageFilePath);
            outputStream = new FileOutputStream(imageFilePath);
            // Quality 100 applies to JPEG; PNG is lossless and ignores it.
            image.compress(format, 100, outputStream);
            params[0].savedImagePath = imageFilePath;
            outputStream.flush();
        } catch (FileNotFoundException e) {
            Log.e(SaveImageInBackgroundTask.TAG, e.toString());
            // A FileNotFoundException from opening the output file counts as a failed save.
            params[0].result = 1;
        } catch (IOException e) {
            // An IOException does not set result, so whatever savedImagePath holds by then is
            // still passed to the callback.
            Log.e(SaveImageInBackgroundTask.TAG, e.toString());
        } finally {
            // The stream is closed whether or not writing succeeded; a close error is only logged.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final IOException ex) {
                    Log.e(SaveImageInBackgroundTask.TAG, ex.toString());
                }
            }
        }
        return params[0];
    }

    @Override
    public void onPostExecute(final SaveImageInBackgroundData saveImageInBackgroundData) {
        // A null from doInBackground would throw here; directory failures are reported as result 1.
        if (saveImageInBackgroundData.result != 1) {
            saveImageInBackgroundData.callback.run(saveImageInBackgroundData.savedImagePath);
            return;
        }
        saveImageInBackgroundData.callback.run(null);
    }

    /**
     * Only the PNG flag is taken from this context; each save request supplies its own context for
     * the cache directory.
     */
    public SaveImageInBackgroundTask(final Context context) {
        this.mIsFormatPNG = ImageUtils.isFormatPNG(context);
    }
}
