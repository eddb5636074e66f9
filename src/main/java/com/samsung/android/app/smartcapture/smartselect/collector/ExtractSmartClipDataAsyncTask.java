/*
 * Runs one smart-select capture off the main thread. doInBackground clamps the selected rectangle
 * to the screen and, unless in pin mode, saves a full-screen JPEG. It then gathers web data for
 * the rectangle, either directly or from a repository pulled from the main window. onPostExecute
 * passes the repository, web data and file path to the listener on the main thread, reading fields
 * that doInBackground wrote.
 */
package com.samsung.android.app.smartcapture.smartselect.collector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Assert;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.content.smartclip.SemRemoteAppDataExtractionManager;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.content.smartclip.SemSmartClipMetaTagArray;

public class ExtractSmartClipDataAsyncTask extends AsyncTask<ExtractSmartClipDataAsyncTaskParams, Void, Boolean> {
    private final String TAG = ExtractSmartClipDataAsyncTask.class.getSimpleName();

    private Context mContext;
    private Rect mSelectedRect;
    private String mFilePathName;
    private SemSmartClipDataRepository mExtractedRepository;
    private SmartClipDataExtractor.WebData mWebData;
    private SmartSelectEnv mSmartSelectEnv;
    private ClipDataCollectListener mClipDataCollectListener;
    private long mStartTime = 0L;

    @Override
    public Boolean doInBackground(ExtractSmartClipDataAsyncTaskParams... args) {
        // Recorded here so onPostExecute can log the total elapsed time.
        mStartTime = System.currentTimeMillis();
        Log.d(TAG, "doInBackground");
        // Only the first params object is used.
        ExtractSmartClipDataAsyncTaskParams params = args[0];
        mContext = params.mContext;
        int edgeTransValue = 0;
        mSmartSelectEnv = params.mSmartSelectEnv;
        mSelectedRect = params.mCropRect;
        mFilePathName = params.mFilePathName;
        mClipDataCollectListener = params.mClipDataCollectListener;
        Point point = DeviceUtils.getFullScreenSize(mContext);
        Rect screenRect = new Rect(0, 0, point.x, point.y);

        Rect selectedRect = mSelectedRect;
        // A rect with zero width or height is logged and replaced by a copy instead of being
        // clamped.
        if (selectedRect == null || selectedRect.width() == 0 || selectedRect.height() == 0) {
            Log.e(TAG, "doInBackground : incorrect target rect - " + selectedRect);
            selectedRect = new Rect(mSelectedRect);
        } else {
            // intersect changes the rect in place, and selectedRect is the same object as
            // mSelectedRect and the caller's crop rect, so all three end up clamped. For example,
            // (-10,0,500,300) on a 1080-wide screen becomes (0,0,500,300). A rect that does not
            // overlap the screen is left unchanged.
            selectedRect.intersect(screenRect);
        }
        // Pin mode skips the screenshot, so no file is written at mFilePathName, yet the listener
        // still receives that path.
        if (mSmartSelectEnv.getSelectMode() != SmartClipUtils.SelectMode.PIN_MODE) {
            boolean shouldResetEdge = DeviceUtils.isEdgeDevice() && DeviceUtils.isEdgePanelActivated(mContext);
            if (shouldResetEdge) {
                Log.i(TAG, "Edge Device and Edge is Activated");
                edgeTransValue = DeviceUtils.getEdgeTransparencyValue(mContext);
                // The previous edge value is kept in edgeTransValue so it can be restored right
                // after the capture.
                DeviceUtils.resetEdgeTransparency(mContext, 100);
                try { // To wait until the transparency change is applied
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // The interrupt is only logged. The capture still goes ahead and the interrupt
                    // flag is not restored.
                    Log.e(TAG, "InterruptedException occurred");
                }
            }
            // Captures the whole screen, not only the selection.
            Bitmap screenShot = CaptureUtils.captureRectScreen(mContext, screenRect);
            if (shouldResetEdge) {
                Log.i(TAG, "Reset edge to previous value : " + edgeTransValue);
                DeviceUtils.resetEdgeTransparency(mContext, edgeTransValue);
            }
            // A null capture writes no file.
            if (screenShot != null) {
                saveBitmapToFile(screenShot, mFilePathName);
            }
        }
        // With text extraction supported, web data is read directly and mExtractedRepository stays
        // null. Otherwise the repository is fetched first and the web data is derived from it.
        if (FeatureUtils.isTextExtractionSupported(mContext)) {
            mWebData = SmartClipDataExtractor.getWebData(mContext, selectedRect,
                    mSmartSelectEnv.getMainWindow().getDecorView().getWindowToken());
        } else {
            mExtractedRepository = extractSmartClipData();
            mWebData = SmartClipDataExtractor.getWebDataFromRepository(mExtractedRepository);
        }
        // Always true, so failures show only as null or empty data.
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        Log.d(TAG, "onPostExecute : result = " + result);
        Assert.e(mClipDataCollectListener != null);
        if (mClipDataCollectListener != null) {
            // The same path is passed as both the GIF path and the preview path.
            mClipDataCollectListener.onClipDataCollectComplete(mExtractedRepository, mWebData,
                    mFilePathName, mFilePathName);
        }
        long elapsed = System.currentTimeMillis() - mStartTime;
        Log.d(TAG, "onPostExecute : elapsed = " + elapsed);
        super.onPostExecute(result);
    }

    /**
     * Requests clip data inside mSelectedRect from the main window. It never returns null: on an
     * exception or a null result it falls back to an empty repository whose content type is
     * "image".
     */
    private SemSmartClipDataRepository extractSmartClipData() {
        SemSmartClipDataRepository repository = null;
        try {
            repository = new SemRemoteAppDataExtractionManager(mContext).getSmartClipDataByScreenRect(mSelectedRect,
                    mSmartSelectEnv.getMainWindow().getDecorView().getWindowToken(), 0);
        } catch (RuntimeException e) {
            Log.e(TAG, "extractSmartClipData : Exception thrown - " + e.toString());
        }
        if (repository == null) {
            Log.e(TAG, "extractSmartClipData : repository is null! Creating empty repository...");
            repository = new SemSmartClipDataRepository();
            repository.setContentType("image");
        } else {
            Log.d(TAG, "extractSmartClipData : content rect from repository : "
                    + repository.getContentRect());
        }
        String packageName = repository.getAppPackageName();
        // For this one package, the text, html, url and title meta tags are removed before the
        // repository reaches the listener.
        if ("flipboard.app".equals(packageName)) {   // For discarding flipboard meta tags
            Log.d(TAG, "extractSmartClipData : Target app is flipboard. discarding meta tags...");
            SemSmartClipMetaTagArray metaTagArray = repository.getAllMetaTags();
            metaTagArray.removeMetaTags("plain_text");
            metaTagArray.removeMetaTags("html");
            metaTagArray.removeMetaTags("file_path_html");
            metaTagArray.removeMetaTags("url");
            metaTagArray.removeMetaTags("title");
        }
        return repository;
    }

    /**
     * Encodes the bitmap as JPEG at fileName. The bitmap is not recycled here.
     */
    private void saveBitmapToFile(Bitmap img, String fileName) {
        Log.d(TAG, "saveFile :" + fileName);
        ImageUtils.encodeImageToFile(img, fileName, Bitmap.CompressFormat.JPEG);
    }
}
