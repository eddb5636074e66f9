/*
 * Prepare state: the clipper is running and waiting. Only ACTION_DOWN is forwarded, multi-touch is
 * always checked, and touch events get code 1. Leaving the slop area, a long press, or an up or
 * cancel each report true.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

import android.util.Log;
import android.view.MotionEvent;

public class PrepareClipperStatus extends BaseClipperStatus {
    private static final String TAG = "PrepareClipperStatus";

    @Override
    public boolean isClipperRunning() {
        return true;
    }

    @Override
    public boolean needToOperateNextTouchListener(int action, boolean isLongPressed) {
        // Only a masked ACTION_DOWN passes. Move, up and cancel are kept from the next listener
        // while preparing.
        int maskedaction = action & MotionEvent.ACTION_MASK;
        return maskedaction == MotionEvent.ACTION_DOWN;
    }

    /**
     * Returns true without inspecting the event.
     */
    @Override
    public boolean needsToCheckMultipleTouch(MotionEvent event) {
        return true;
    }

    @Override
    public int isSendOrStoreDrawingTouchEvent() {
        return 1;
    }

    /**
     * Echoes the flag it is given, and logs only when it is true.
     */
    @Override
    public boolean checkOutOfTouchSlop(boolean touchSlop) {
        if (touchSlop) {
            Log.d(TAG, "Touch event was out of touch slop area, then image clipper is canceled now");
            return true;
        }
        return false;
    }

    @Override
    public boolean checkActionUpOrCancel() {
        Log.d(TAG, "Release Image Clipper is prepared");
        return true;
    }

    /**
     * Returns true, where the base returns false, so a long press is reported only from this state
     * among those shown.
     */
    @Override
    public boolean checkOnLongPress() {
        Log.d(TAG, "Need to start Long Press");
        return true;
    }

    @Override
    public int getStatus() {
        return ClipperStatusFactory.CLIPPER_STATUS_PREPARE;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
