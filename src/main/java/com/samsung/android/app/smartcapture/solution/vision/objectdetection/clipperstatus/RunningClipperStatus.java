/*
 * Running state: the clipper is operating, so moves are blocked, ACTION_DOWN gets code 1 and the
 * capture operation is kept on touch up. The long press is reported as not terminated.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

import android.util.Log;

public class RunningClipperStatus extends BaseClipperStatus {
    private static final String TAG = "RunningClipperStatus";

    @Override
    public boolean isClipperOperated() {
        return true;
    }

    @Override
    public boolean isClipperRunning() {
        return true;
    }

    @Override
    public boolean needToKeepObjectCaptureOperation() {
        Log.d(TAG, "Touch is up, but ImageClipper will be done!");
        return true;
    }

    @Override
    public boolean isPreventToTouchMoveEvent() {
        Log.d(TAG, "Touch is moved but ImageClipper is still running!");
        return true;
    }

    /**
     * Returns 1, whereas SelectedClipperStatus returns 2 and the base returns 0.
     */
    @Override
    public int isPreventToTouchDownEvent() {
        Log.d(TAG, "Touch is down but ImageClipper is still running!");
        return 1;
    }

    /**
     * Overrides the base's true and skips its log, so while running a long press is reported as
     * still active.
     */
    @Override
    public boolean checkLongPressTerminated() {
        return false;
    }

    @Override
    public int getStatus() {
        return ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_RUNNING;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
