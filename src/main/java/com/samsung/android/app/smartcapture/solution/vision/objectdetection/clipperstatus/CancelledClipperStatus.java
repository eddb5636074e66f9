/*
 * Cancelled state: it reports the clipper as running, forwards every touch action to the next
 * listener, and returns 2 from isSendOrStoreDrawingTouchEvent. It stays itself on further scrolls.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

import android.util.Log;

public class CancelledClipperStatus extends BaseClipperStatus {
    private static final String TAG = "CancelledClipperStatus";

    @Override
    public boolean isClipperRunning() {
        return true;
    }

    @Override
    public boolean needToOperateNextTouchListener(int action, boolean isLongPressed) {
        return true;
    }

    /**
     * Returns 2, where PrepareClipperStatus returns 1 and the base returns 0.
     */
    @Override
    public int isSendOrStoreDrawingTouchEvent() {
        return 2;
    }

    @Override
    public boolean checkActionUpOrCancel() {
        Log.d(TAG, "Release Image Clipper is cancelled. and send stored touch event");
        return true;
    }

    /**
     * Returns this same instance, so repeated scrolls while cancelled do not allocate new states.
     */
    @Override
    public BaseClipperStatus checkOnScroll() {
        return this;
    }

    @Override
    public int getStatus() {
        return ClipperStatusFactory.CLIPPER_STATUS_CANCELLED;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
