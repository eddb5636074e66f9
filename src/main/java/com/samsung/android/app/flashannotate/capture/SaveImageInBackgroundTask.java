package com.samsung.android.app.flashannotate.capture;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the screenshot as a PNG in the cache's Screenshots folder, off the calling thread, and
 * hands the saved path (null when saving failed) to the data's callback.
 */
class SaveImageInBackgroundTask extends AsyncTask<SaveImageInBackgroundData, Void, SaveImageInBackgroundData> {
    private static final String TAG = SaveImageInBackgroundTask.class.getSimpleName();

    @Override
    protected SaveImageInBackgroundData doInBackground(SaveImageInBackgroundData... params) {
        SaveImageInBackgroundData data = params[0];
        File screenshotDir = new File(data.context.getCacheDir(), "Screenshots");
        if (!screenshotDir.exists() && !screenshotDir.mkdirs()) {
            Log.e(TAG, "doInBackground : make directory failed : " + screenshotDir.getAbsolutePath());
            data.result = 1;
            return data;
        }
        String imageFileName = FileUtils.getImageFileName("Screenshot_%s_%s", data.topApplication, System.currentTimeMillis());
        String imageFilePath = screenshotDir.getPath() + File.separator + imageFileName + ".png";
        try (OutputStream outputStream = new FileOutputStream(imageFilePath)) {
            data.image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            data.savedImagePath = imageFilePath;
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            data.result = 1;
        }
        return data;
    }

    @Override
    protected void onPostExecute(SaveImageInBackgroundData data) {
        data.callback.run(data.result != 1 ? data.savedImagePath : null);
    }
}
