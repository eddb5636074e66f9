/*
 * Selected state: the clipper is running and operated, and ACTION_DOWN gets code 2 with a log.
 * Move, up and cancel keep the base defaults.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

import android.util.Log;

public class SelectedClipperStatus extends BaseClipperStatus {
    private static final String TAG = "SelectedClipperStatus";

    @Override
    public boolean isClipperOperated() {
        return true;
    }

    @Override
    public boolean isClipperRunning() {
        return true;
    }

    /**
     * The value 2 is distinct from RunningClipperStatus's 1 and the base's 0.
     */
    @Override
    public int isPreventToTouchDownEvent() {
        Log.d(TAG, "ImageClipper operation have been done");
        return 2;
    }

    @Override
    public int getStatus() {
        return ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_SELECTED;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
