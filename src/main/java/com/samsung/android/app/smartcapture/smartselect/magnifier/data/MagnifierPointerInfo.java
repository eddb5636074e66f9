/*
 * Holds the magnifier's current and previous cursor positions and a touch-slop distance, passed by
 * reference into every magnifier factory. The getters return the live Point objects, and the
 * setters change those objects in place, so a caller holding a getter's result sees later updates.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier.data;

import android.graphics.Point;

public class MagnifierPointerInfo {

    /**
     * Distance threshold that SelectableMagnifierLassoFactory.checkTouchSlop compares against each
     * axis separately.
     */
    public final float mTouchSlop;

    /**
     * (-1, -1) marks an unset position, and isPreviousPositionInitialized treats a point with
     * either coordinate at -1 as unset.
     */
    public Point mPreviousCursorPosition = new Point(-1, -1);
    public Point mCurrentCursorPosition = new Point(-1, -1);

    public MagnifierPointerInfo(float touchSlop) {
        mTouchSlop = touchSlop;
    }

    public Point getCurrentCursorPosition() {
        return mCurrentCursorPosition;
    }

    public Point getPreviousCursorPosition() {
        return mPreviousCursorPosition;
    }

    public boolean isPreviousPositionInitialized() {
        return mPreviousCursorPosition.x != -1 && mPreviousCursorPosition.y != -1;
    }

    public void resetPreviousPosition() {
        mPreviousCursorPosition.x = -1;
        mPreviousCursorPosition.y = -1;
    }

    public void setCurrentCursorPosition(int x, int y) {
        mCurrentCursorPosition.x = x;
        mCurrentCursorPosition.y = y;
    }

    public void setPreviousPosition(int x, int y) {
        mPreviousCursorPosition.x = x;
        mPreviousCursorPosition.y = y;
    }

    public void updatePreviousPosition() {
        mPreviousCursorPosition.x = mCurrentCursorPosition.x;
        mPreviousCursorPosition.y = mCurrentCursorPosition.y;
    }
}
