/*
 * Captures the whole screen, crops it to the selection rectangle, writes the crop as a JPEG and
 * then starts an ExtractSmartClipDataAsyncTask on the shared thread pool with the same rectangle
 * and path. The task reports back through the listener given to the constructor. start must set
 * mCropRect and mFilePath before getCropBitmap and saveFile run, because both read those fields
 * rather than taking arguments. stop and cancel do nothing, so a started task is never cancelled
 * from here.
 */
package com.samsung.android.app.smartcapture.smartselect.collector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;


import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;

public class PinClipDataCollector extends ClipDataCollector {

    private static final String TAG = "PinClipDataCollector";

    private Context mContext;
    private SmartSelectEnv mSmartSelectEnv;
    private Rect mCropRect;
    private String mFilePath;
    private ClipDataCollectListener mClipDataCollectListener;
    private ExtractSmartClipDataAsyncTask mExtractSmartClipTask;
    private ExtractSmartClipDataAsyncTaskParams mExtractSmartClipTaskParams;


    public PinClipDataCollector(Context context, SmartSelectEnv smartSelectEnv, Rect cropRect,
                                ClipDataCollectListener clipDataCollectListener) {
        mContext = context;
        mSmartSelectEnv = smartSelectEnv;
        mCropRect = cropRect;
        mClipDataCollectListener = clipDataCollectListener;
    }

    @Override
    public void start(ClipDataCollectorParams params) {

        Log.d(TAG, "start() rect :" + params.getCropRect() + "  file :" + params.getFilePathName() +
                  " scaleRae : " + params.getScaleRate());
        // The rectangle and path from the params replace the constructor's rectangle, so the crop
        // and the async task both use the values passed to start.
        mCropRect = params.getCropRect();
        mFilePath = params.getFilePathName();

        Bitmap captureBitmap = getCropBitmap();
        // When the rectangle is null or the capture fails, no file is written, but the extraction
        // task still starts with the same path.
        if (captureBitmap != null) {
            saveFile(captureBitmap);
        }

        mExtractSmartClipTaskParams = new ExtractSmartClipDataAsyncTaskParams(mContext, mCropRect,
                                                                              params.getFilePathName(),
                                                                              mSmartSelectEnv,
                                                                              mClipDataCollectListener);
        mExtractSmartClipTask = new ExtractSmartClipDataAsyncTask();
        mExtractSmartClipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                mExtractSmartClipTaskParams);
    }

    private Bitmap getCropBitmap() {

        Bitmap captureBitmap;
        Bitmap cropBitmap;

        // A null rectangle skips the capture entirely, including the edge panel handling below.
        if (mCropRect == null) {
            return null;
        }

        Point pointScreenSize = DeviceUtils.getFullScreenSize(mContext);
        // The capture covers the full screen, so the crop rectangle is read in full-screen pixel
        // coordinates.
        Rect screenRect = new Rect(0, 0, pointScreenSize.x, pointScreenSize.y);

        boolean isEdgePanelActivated = false;
        int edgeTransparencyValue = 0;
        if (DeviceUtils.isEdgeDevice()) {
            isEdgePanelActivated = DeviceUtils.isEdgePanelActivated(mContext);
        }
        // Before capturing, the current edge transparency is saved, the value is set to 100, and
        // the code waits 100 ms. An interrupt during the wait is only logged, and the capture
        // still goes ahead.
        if (isEdgePanelActivated) {
            Log.i(TAG, "Edge Device and Edge is Activated");
            edgeTransparencyValue = DeviceUtils.getEdgeTransparencyValue(mContext);
            DeviceUtils.resetEdgeTransparency(mContext, 100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.e(TAG, "InterruptedException occurred");
            }
        }
        captureBitmap = CaptureUtils.captureRectScreen(mContext, screenRect);

        // The saved transparency is restored before the null check, so it is put back even when
        // the capture returned null.
        if (isEdgePanelActivated) {
            Log.d(TAG, "Reset edge to previous value : " + edgeTransparencyValue);
            DeviceUtils.resetEdgeTransparency(mContext, edgeTransparencyValue);
        }
        if (captureBitmap == null) {
            return null;
        }

        // createBitmap takes left, top, width and height. A rectangle of (100, 200, 400, 600)
        // crops a 300 x 400 region starting at x 100, y 200. That region must lie inside the
        // captured bitmap, or createBitmap throws IllegalArgumentException.
        Rect rect = new Rect(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
        cropBitmap = Bitmap.createBitmap(captureBitmap, rect.left, rect.top, rect.width(),
                                         rect.height());
        return cropBitmap;
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
    }

    /**
     * Encodes the crop as JPEG into mFilePath, which start sets before this method is called.
     */
    private void saveFile(Bitmap bitmap) {
        Log.d(TAG, "saveFile :" + mFilePath);
        ImageUtils.encodeImageToFile(bitmap, mFilePath, Bitmap.CompressFormat.JPEG);
    }
}
