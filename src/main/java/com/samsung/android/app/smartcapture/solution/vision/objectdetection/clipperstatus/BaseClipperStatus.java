/*
 * Models one state of an image clipper's touch handling as an object whose query methods give that
 * state's answers. The defaults here cover a state that is not running and not operated, and that
 * neither blocks nor forwards touches. Subclasses override only the answers that differ.
 * checkOnScroll is the one default that produces a different state, and needToUpdateStatus
 * compares a state's integer code against a requested code.
 */
package com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus;

import android.util.Log;
import android.view.MotionEvent;

public abstract class BaseClipperStatus {
    private static final String TAG = "ClipperStatus";

    public boolean isClipperRunning() {
        return false;
    }

    public boolean isClipperOperated() {
        return false;
    }

    public boolean needsToHandleActionDown() {
        return false;
    }

    public int isPreventToTouchDownEvent() {
        return 0;
    }

    public boolean isPreventToTouchMoveEvent() {
        return false;
    }

    public boolean isPreventToTouchUpOrCancel() {
        return false;
    }

    public int isSendOrStoreDrawingTouchEvent() {
        return 0;
    }

    public boolean checkOutOfTouchSlop(boolean touchSlop) {
        return false;
    }

    public boolean checkOnLongPress() {
        return false;
    }

    public boolean checkLongPressTerminated() {
        // Logs through getTag(), so the message carries the subclass's tag. RunningClipperStatus
        // overrides this to return false.
        Log.d(getTag(), "Because View's status isn't set for Clipper, so Image Clipper is not working now.");
        return true;
    }

    public boolean needsToCheckMultipleTouch(MotionEvent event) {
        return false;
    }

    /**
     * Each call allocates a fresh CancelledClipperStatus. That class overrides this method to
     * return itself.
     */
    public BaseClipperStatus checkOnScroll() {
        Log.d(getTag(), "Touch event is moved, then, Cancelled Image Clipper");
        return new CancelledClipperStatus();
    }

    public boolean checkActionUpOrCancel() {
        return false;
    }

    public boolean needToKeepObjectCaptureOperation() {
        return false;
    }

    public boolean isSupported() {
        return true;
    }

    /**
     * Compares codes from ClipperStatusFactory. For example, a PrepareClipperStatus (1) asked
     * about 3 logs "1 -> 3" and returns true. Asked about 1, it returns false without logging.
     */
    public boolean needToUpdateStatus(int status) {
        if (getStatus() != status) {
            Log.i(TAG, "ImageClipper status is changing, " + getStatus() + " -> " + status);
            return true;
        }
        return false;
    }

    /**
     * The subclasses shown return their ClipperStatusFactory constant, which is the value
     * needToUpdateStatus compares against.
     */
    public abstract int getStatus();

    public abstract String getTag();

    public boolean needToOperateNextTouchListener(int action, boolean isLongPressed) {
        return false;
    }
}
