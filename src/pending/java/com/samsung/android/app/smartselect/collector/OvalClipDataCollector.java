/*
 * Collects clip data for an oval selection by running an ExtractSmartClipDataAsyncTask on the
 * shared thread pool. The task gets the crop rect passed to the constructor, the file path from
 * the params, and the listener. start returns right away, while stop and cancel do nothing.
 */
package com.samsung.android.app.smartselect.collector;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.app.smartselect.SmartClipMainService;

public class OvalClipDataCollector extends ClipDataCollector {

    private final static String TAG = OvalClipDataCollector.class.getSimpleName();
    private SmartClipMainService mContext;
    private Rect mCropRect;
    private ClipDataCollectListener mClipDataCollectListener;

    ExtractSmartClipDataAsyncTaskParams mExtractSmartClipTaskParams;
    ExtractSmartClipDataAsyncTask mExtractSmartClipTask;

    public OvalClipDataCollector(Context context, Rect rect, ClipDataCollectListener listener) {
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

        // The constructor's rect is passed here; the rect in params is only logged.
        mExtractSmartClipTaskParams = new ExtractSmartClipDataAsyncTaskParams(
                mContext,
                mCropRect,
                params.getFilePathName(),
                mClipDataCollectListener);
        mExtractSmartClipTask = new ExtractSmartClipDataAsyncTask();
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing behind them on the serial default.
        mExtractSmartClipTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, mExtractSmartClipTaskParams);

    }

    /**
     * Does nothing, so a task that is already running is not stopped.
     */
    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
    }
}
