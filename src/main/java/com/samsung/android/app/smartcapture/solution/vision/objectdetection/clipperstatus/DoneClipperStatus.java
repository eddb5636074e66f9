/*
 * Done state: it reports the clipper as running and asks to handle ACTION_DOWN. It forwards only a
 * primary-pointer up or cancel to the next listener.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

import android.util.Log;
import android.view.MotionEvent;

public class DoneClipperStatus extends BaseClipperStatus {
    private static final String TAG = "DoneClipperStatus";
    @Override
    public boolean isClipperRunning() {
        return true;
    }

    @Override
    public boolean needsToHandleActionDown() {
        return true;
    }

    @Override
    public boolean needToOperateNextTouchListener(int action, boolean isLongPressed) {
        // ACTION_MASK strips the pointer index bits. ACTION_POINTER_UP still masks to 6, not 1, so
        // only ACTION_UP (1) and ACTION_CANCEL (3) pass.
        int maskedaction = action & MotionEvent.ACTION_MASK;
        return maskedaction == MotionEvent.ACTION_CANCEL || maskedaction == MotionEvent.ACTION_UP;
    }

    /**
     * Returns false, unlike PrepareClipperStatus and CancelledClipperStatus, which return true
     * here.
     */
    @Override
    public boolean checkActionUpOrCancel() {
        Log.d(TAG, "ImageClipper was done!");
        return false;
    }

    @Override
    public int getStatus() {
        return ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_DONE;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
