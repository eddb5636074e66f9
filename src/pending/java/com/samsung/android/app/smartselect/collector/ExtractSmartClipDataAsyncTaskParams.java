/*
 * Carries the service, crop rect, file path and listener into the extraction task, whose code
 * reads the package-private fields directly. The constructor casts the context to
 * SmartClipMainService, so any other Context type throws ClassCastException.
 */
package com.samsung.android.app.smartselect.collector;

import android.content.Context;
import android.graphics.Rect;

import com.samsung.android.app.smartselect.SmartClipMainService;

public class ExtractSmartClipDataAsyncTaskParams {
	SmartClipMainService mContext;
	Rect mCropRect;
	String mFilePathName;
	ClipDataCollectListener mClipDataCollectListener;

	public ExtractSmartClipDataAsyncTaskParams(Context context, Rect cropRect, String filePathName, ClipDataCollectListener listener) {
		mContext = (SmartClipMainService) context;
		mCropRect = cropRect;
		mFilePathName = filePathName;
		mClipDataCollectListener = listener;
	}
}
