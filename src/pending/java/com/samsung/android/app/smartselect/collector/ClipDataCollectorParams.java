/*
 * Holds the crop rectangle, output file path and scale rate that a collector's start call reads,
 * with getters only; the rect is stored as passed.
 */
package com.samsung.android.app.smartselect.collector;

import android.graphics.Rect;

public class ClipDataCollectorParams {

	private Rect mCropRect;
	private String mFilePathName;
	private int mScaleRate;

	public ClipDataCollectorParams(Rect rect, String filePath, int scaleRate) {
		mCropRect = rect;
		mFilePathName = filePath;
		mScaleRate = scaleRate;
	}

	public Rect getCropRect() {
		return mCropRect;
	}

	public String getFilePathName() {
		return mFilePathName;
	}

	public int getScaleRate(){
		return mScaleRate;
	}
}
