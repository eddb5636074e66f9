/*
 * Immutable holder for the crop rectangle, output file path and scale rate passed to a collector's
 * start. The rectangle is stored by reference, not copied.
 */
package com.samsung.android.app.smartcapture.smartselect.collector;

import android.graphics.Rect;

public class ClipDataCollectorParams {
    private final String mFilePathName;
    private final Rect mCropRect;
    private final int mScaleRate;

    public ClipDataCollectorParams(Rect cropRect, String filePathName, int scaleRate) {
        mCropRect = cropRect;
        mFilePathName = filePathName;
        mScaleRate = scaleRate;
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    public String getFilePathName() {
        return mFilePathName;
    }

    public int getScaleRate() {
        return mScaleRate;
    }
}
