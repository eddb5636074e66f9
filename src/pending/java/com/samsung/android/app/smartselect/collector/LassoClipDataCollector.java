/*
 * Collects a still clip of the lasso area by running the extraction AsyncTask on the thread pool;
 * that task captures the screen, extracts data and calls the listener itself. stop and cancel do
 * nothing, so once started, the task runs to completion.
 */
package com.samsung.android.app.smartselect.collector;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.app.smartselect.SmartClipMainService;

public class LassoClipDataCollector extends ClipDataCollector {

	private final static String TAG = LassoClipDataCollector.class.getSimpleName();
	private SmartClipMainService mContext;
	private Rect mCropRect;
	private ClipDataCollectListener mClipDataCollectListener;
	ExtractSmartClipDataAsyncTaskParams mExtractSmartClipTaskParams;
	ExtractSmartClipDataAsyncTask mExtractSmartClipTask;

	public LassoClipDataCollector(Context context, Rect cropRect, ClipDataCollectListener listener) {
		mContext = (SmartClipMainService) context;
		mCropRect = cropRect;
		mClipDataCollectListener = listener;
	}

	@Override
	public void start(ClipDataCollectorParams params) {
		Log.d(TAG, "start() rect :" + params.getCropRect() + "  file :" + params.getFilePathName() + " scaleRae : " + params.getScaleRate());
		// Uses the rect given at construction, not the one in params, and passes no scale rate to
		// the task.
		mExtractSmartClipTaskParams = new ExtractSmartClipDataAsyncTaskParams(mContext, mCropRect, params.getFilePathName(), mClipDataCollectListener);
		mExtractSmartClipTask = new ExtractSmartClipDataAsyncTask();
		mExtractSmartClipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mExtractSmartClipTaskParams);
	}

	@Override
	public void stop() {

	}

	@Override
	public void cancel() {
		
	}
}
