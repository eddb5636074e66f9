/*
 * Idle state: the clipper is not running, ACTION_DOWN should be handled, and every action is
 * forwarded to the next listener.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

public class IdleClipperStatus extends BaseClipperStatus {
    private static final String TAG = "IdleClipperStatus";

    @Override
    public boolean needsToHandleActionDown() {
        return true;
    }

    /**
     * Ignores both the action and the long-press flag.
     */
    @Override
    public boolean needToOperateNextTouchListener(int action, boolean isLongPressed) {
        return true;
    }

    @Override
    public boolean isClipperRunning() {
        return false;
    }

    @Override
    public int getStatus() {
        return ClipperStatusFactory.CLIPPER_STATUS_IDLE;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
