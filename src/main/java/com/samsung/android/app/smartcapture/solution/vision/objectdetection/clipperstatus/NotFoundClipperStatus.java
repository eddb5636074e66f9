/*
 * Not-found state: it reports the clipper as running and operated, and blocks touch up or cancel.
 * It forwards up or cancel only after a long press.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

import android.util.Log;
import android.view.MotionEvent;

public class NotFoundClipperStatus extends BaseClipperStatus {
    private static final String TAG = "NotFoundClipperStatus";

    @Override
    public boolean isClipperOperated() {
        return true;
    }

    @Override
    public boolean isClipperRunning() {
        return true;
    }

    @Override
    public boolean needToOperateNextTouchListener(int action, boolean isLongPressed) {
        // Both conditions must hold. ACTION_UP with isLongPressed false returns false, and
        // ACTION_MOVE returns false regardless of the flag.
        int maskedaction = action & MotionEvent.ACTION_MASK;
        return (maskedaction == MotionEvent.ACTION_CANCEL || maskedaction == MotionEvent.ACTION_UP) && isLongPressed;
    }

    /**
     * Always returns true, and logs on every call.
     */
    @Override
    public boolean isPreventToTouchUpOrCancel() {
        Log.d(TAG, "Image Clipper result was not found.");
        return true;
    }

    @Override
    public int getStatus() {
        return ClipperStatusFactory.CLIPPER_STATUS_CLIPPER_NOT_FOUND;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
