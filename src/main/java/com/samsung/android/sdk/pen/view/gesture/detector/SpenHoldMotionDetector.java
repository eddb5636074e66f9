/*
 * Tracks one touch stream to report a hold. ACTION_DOWN keeps a copy of the event and posts a
 * runnable on the view for the long-press timeout. Moving beyond the touch slop, lifting or
 * cancelling calls endHold with holding false, which removes the runnable. Only that runnable,
 * when it runs, reaches the listener, and clear owns the cleanup of both the pending runnable and
 * the copied event.
 */
package com.samsung.android.sdk.pen.view.gesture.detector;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Finds a hold: a finger or pen put down and kept still (within the touch slop) for the long-press
 * time. The listener is told once, with the event that started the hold; moving away or lifting
 * first cancels it.
 */
public class SpenHoldMotionDetector {
    public interface OnHoldListener {
        void onHold(MotionEvent event);
    }

    private final View mView;
    private final OnHoldListener mListener;
    private final int mTouchSlop;
    /**
     * A copy owned by this detector and recycled in clear.
     */
    private MotionEvent mDownEvent = null;
    private Runnable mPending = null;

    public SpenHoldMotionDetector(View view, OnHoldListener listener) {
        mView = view;
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /**
     * The deferred end of a possible hold: when still holding, the listener is told; either way
     * the hold is over.
     */
    public static void endHold(SpenHoldMotionDetector detector, boolean holding, MotionEvent event) {
        if (holding && detector.mDownEvent != null) {
            // The event passed is the down copy, which clear recycles right after onHold returns,
            // so a listener that keeps it must copy it.
            detector.mListener.onHold(event);
        }
        detector.clear();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new down cancels any earlier pending hold and frees the earlier copy.
                clear();
                mDownEvent = MotionEvent.obtain(event);
                MotionEvent down = mDownEvent;
                // Captures the local, so the runnable reports this down even though the field
                // changes later.
                mPending = () -> endHold(this, true, down);
                mView.postDelayed(mPending, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from the down position on each axis separately; a move of 5
                // pixels on x with a slop of 8 keeps the hold alive.
                if (mDownEvent != null && (Math.abs(event.getX() - mDownEvent.getX()) > mTouchSlop
                        || Math.abs(event.getY() - mDownEvent.getY()) > mTouchSlop)) {
                    endHold(this, false, event);
                }
                // After a cancelling move mDownEvent is null, so the rest of the stream is not
                // consumed.
                return mDownEvent != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endHold(this, false, event);
                return false;
            default:
                return false;
        }
    }

    private void clear() {
        if (mPending != null) {
            mView.removeCallbacks(mPending);
            mPending = null;
        }
        if (mDownEvent != null) {
            mDownEvent.recycle();
            mDownEvent = null;
        }
    }
}
