/*
 * Turns a finished touch gesture into one of four swipe directions by comparing its down and up
 * positions only; moves in between are ignored. ACTION_DOWN stores the start point. ACTION_UP
 * first treats quick repeated releases as double clicks, then picks the larger axis. If the travel
 * along that axis exceeds MIN_DISTANCE, it reports a direction constant to the listener and
 * consumes the event; otherwise it returns false so clicks can still be handled.
 */
package com.samsung.android.sdk.pen.settingui;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class SpenSwipeDetector implements View.OnTouchListener {
    static final String TAG = "SpenSwipeDetector";

    public static final int SWIPE_LEFT_TO_RIGHT = 0;
    public static final int SWIPE_RIGHT_TO_LEFT = 1;
    public static final int SWIPE_UP_TO_DOWN = 2;
    public static final int SWIPE_DOWN_TO_UP = 3;

    /**
     * Two releases less than this many milliseconds apart count as a double click, not a swipe.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 400;//milliseconds

    private Activity activity;
    private long lastClickTime = 0;

    /**
     * Must be set before any swipe is detected, because the on...Swipe methods call it without a
     * null check.
     */
    private SwipeDetectListener mSwipeListener;

    public interface SwipeDetectListener {
        void onSwipe(int direction);
    }

    public SpenSwipeDetector() {
    }

    public SpenSwipeDetector(Activity act) {
        activity = act;
    }

    public void setSwipeDetectListener(SwipeDetectListener listener) {
        mSwipeListener = listener;
    }

    /**
     * Compared with the absolute travel along the dominant axis, in MotionEvent coordinate units.
     */
    static final int MIN_DISTANCE = 100;
    private float downX, downY, upX, upY;

    /**
     * Called when the finger moved from right to left, which onTouch sees as deltaX > 0.
     */
    public void onRightSwipe() {
        Log.i(TAG, "RightToLeftSwipe!");
        mSwipeListener.onSwipe(SWIPE_RIGHT_TO_LEFT);
    }

    public void onLeftSwipe() {
        Log.i(TAG, "LeftToRightSwipe!");
        mSwipeListener.onSwipe(SWIPE_LEFT_TO_RIGHT);
    }

    public void onDownSwipe() {
        Log.i(TAG, "onTopToBottomSwipe!");
        mSwipeListener.onSwipe(SWIPE_UP_TO_DOWN);
    }

    public void onUpSwipe() {
        Log.i(TAG, "onBottomToTopSwipe!");
        mSwipeListener.onSwipe(SWIPE_DOWN_TO_UP);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                return false; // allow other events like Click to be processed
            }
            case MotionEvent.ACTION_UP: {
                // Check for Doubleclick
                long clickTime = System.currentTimeMillis();
                // With releases at 1000 ms and 1300 ms, the gap of 300 is below 400, so the second
                // counts as a double click. lastClickTime is still updated, so a third release at
                // 1600 ms is also treated as one.
                if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                    Log.i(TAG, "onTouch double click!");
                    lastClickTime = clickTime;
                    return false;
                }
                lastClickTime = clickTime;

                // Check for swipes
                upX = event.getX();
                upY = event.getY();

                // Since these are down minus up, positive deltaX means the finger moved left and
                // positive deltaY means it moved up, because screen y grows downward.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // left or right
                        if (deltaX > 0) {
                            this.onRightSwipe();
                            return true;

                        } else if (deltaX < 0) {
                            this.onLeftSwipe();
                            return true;
                        }
                    } else {
                        return false; // allow other events like Click to be
                        // processed
                    }
                }
                // swipe vertical?
                else {
                    if (Math.abs(deltaY) > MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            this.onDownSwipe();
                            return true;
                        } else if (deltaY > 0) {
                            this.onUpSwipe();
                        }
                        // Any vertical travel past the threshold consumes the event.
                        return true;
                    } else {
                        return false; // allow other events like Click to be
                        // processed
                    }
                }
                return true;
            }
        }
        // Other actions such as ACTION_MOVE or ACTION_CANCEL are not consumed.
        return false;
    }
}
