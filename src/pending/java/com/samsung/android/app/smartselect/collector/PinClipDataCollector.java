/*
 * Collects a pinned clip synchronously on the caller's thread. start captures the screen area from
 * the params rect and crops it to that rect's size. It saves the result as a JPEG at the params
 * file path, then passes that path to the listener with null as the first argument. stop and
 * cancel do nothing.
 */
package com.samsung.android.app.smartselect.collector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class PinClipDataCollector extends ClipDataCollector {

    private final static String TAG = PinClipDataCollector.class.getSimpleName();
    private SmartClipMainService mContext;
    private Rect mCropRect;
    private ClipDataCollectListener mClipDataCollectListener;
    private String mFilePath;

    public PinClipDataCollector(Context context, Rect rect, ClipDataCollectListener listener) {
        super();
        // The cast throws ClassCastException unless the context is a SmartClipMainService.
        mContext = (SmartClipMainService) context;
        mCropRect = rect;
        mClipDataCollectListener = listener;
    }

    @Override
    public void start(ClipDataCollectorParams params) {
        Log.d(TAG, "start() rect :" + params.getCropRect() + "  file :" + params.getFilePathName()+
                " scaleRae : " + params.getScaleRate());

        // Replaces the rect given to the constructor, so only the params rect is used for capture.
        mCropRect = params.getCropRect();
        mFilePath = params.getFilePathName();

        Bitmap bitmap = getCropBitmap();
        if (bitmap != null) {
            saveFile(bitmap);
        }

        // The listener is called whenever the path is non-empty, whether or not a bitmap was
        // saved; a null or empty path gets no callback.
        if (mFilePath != null && mFilePath.length() > 0) {
            mClipDataCollectListener.onClipDataCollectComplete(null, mFilePath);
        }
    }

    private void saveFile(Bitmap bitmap) {
        Log.d(TAG, "saveFile :" + mFilePath);
        SmartClipUtils.encodeImageToFile(
                bitmap, mFilePath, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Returns null when there is no crop rect or the screen capture fails.
     */
    private Bitmap getCropBitmap() {
        Bitmap captureBitmap = null;
        Bitmap cropBitmap = null;
        if (mCropRect != null) {
            // Works on a copy so that the conversion below never changes mCropRect.
            Rect captureRect = new Rect(mCropRect);
            Rect currRect = captureRect;
            // Reverse landscape with a visible navigation bar needs the rect converted
            if (SmartClipUtils.getCurrentOrientaion(mContext) == 8) {
                if (SmartClipUtils.hasNavigationBar(mContext)
                        && !SmartClipUtils.isImmersiveModeOn(mContext)) {
                    captureRect = SmartClipUtils.convertRectForReverseLandScape(mContext,
                            mCropRect);
                    currRect = captureRect;
                }
            }
            // currRect always points at captureRect, so the capture size follows the converted
            // rect when a conversion happens.
            captureBitmap = SmartClipUtils.captureRectScreen(
                    mContext, captureRect, currRect.width(), currRect.height());

            if (captureBitmap != null) {
                // Crops from the origin to the rect's size; a 100x50 rect gives the top-left
                // 100x50 of the capture. createBitmap throws if the capture is smaller than that.
                cropBitmap = Bitmap.createBitmap(captureBitmap, 0, 0,
                        currRect.width(), currRect.height());
            }
        }
        return cropBitmap;
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
    }
}
