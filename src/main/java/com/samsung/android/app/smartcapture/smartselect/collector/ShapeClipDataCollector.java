/*
 * Starts smart-clip extraction for a shape selection without capturing or saving an image itself.
 * The rectangle given to the constructor and the file path from the start params go into an
 * ExtractSmartClipDataAsyncTask run on the shared thread pool, and results arrive through the
 * constructor's listener. stop and cancel are empty.
 */
package com.samsung.android.app.smartcapture.smartselect.collector;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;

public class ShapeClipDataCollector extends ClipDataCollector {

    private static final String TAG = "ShapeClipDataCollector";

    private Context mContext;
    private SmartSelectEnv mSmartSelectEnv;
    private Rect mCropRect;
    private ClipDataCollectListener mClipDataCollectListener;
    /**
     * Package-private, unlike the other fields. Each call to start overwrites them without
     * cancelling the previous task.
     */
    ExtractSmartClipDataAsyncTask mExtractSmartClipTask;
    ExtractSmartClipDataAsyncTaskParams mExtractSmartClipTaskParams;


    public ShapeClipDataCollector(Context context, SmartSelectEnv smartSelectEnv, Rect rect,
                                  ClipDataCollectListener clipDataCollectListener) {
        mContext = context;
        mSmartSelectEnv = smartSelectEnv;
        mCropRect = rect;
        mClipDataCollectListener = clipDataCollectListener;
    }

    @Override
    public void start(ClipDataCollectorParams params) {
        Log.d(TAG, "start() rect :" + params.getCropRect() + "  file :" + params.getFilePathName() +
                   " scaleRae : " + params.getScaleRate());
        // The params rectangle is only logged; the task receives the rectangle stored by the
        // constructor.
        mExtractSmartClipTaskParams = new ExtractSmartClipDataAsyncTaskParams(mContext,
                                                                              mCropRect,
                                                                              params.getFilePathName(),
                                                                              mSmartSelectEnv,
                                                                              mClipDataCollectListener);

        mExtractSmartClipTask = new ExtractSmartClipDataAsyncTask();
        mExtractSmartClipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                mExtractSmartClipTaskParams);
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {
    }
}
