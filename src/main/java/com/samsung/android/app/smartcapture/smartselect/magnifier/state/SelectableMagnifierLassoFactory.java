/*
 * Lasso variant of crop selection that makes the top position sticky: once the magnifier is placed
 * above the cursor, it stays above while it still fits below the window top, even if the hook no
 * longer asks for it. mCurrentMagnifierPosition is set as a side effect of placement and read by
 * the next target decision. mPreviousMagnifierPosition only drives the changed flag.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier.state;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.magnifier.data.MagnifierPointerInfo;

public class SelectableMagnifierLassoFactory extends SelectableMagnifierFactory {

    private int mPreviousMagnifierPosition = MAGNIFIER_POSITION_INIT;
    /**
     * Written by setMagnifierAsTop and setMagnifierAsBottom, so getTargetDisplayPosition sees the
     * previous placement.
     */
    int mCurrentMagnifierPosition = MAGNIFIER_POSITION_INIT;

    public SelectableMagnifierLassoFactory(MagnifierPointerInfo magnifierPointerInfo) {
        super(magnifierPointerInfo);
    }

    private void displayMagnifierAsTargetPosition(Point pointMagnifier, Point magnifyViewPosition,
            int size, int margin, int targetDisplayPosition) {
        if (targetDisplayPosition == MAGNIFIER_POSITION_TOP) {
            setMagnifierAsTop(pointMagnifier, magnifyViewPosition, size, margin);
        } else {
            setMagnifierAsBottom(pointMagnifier, magnifyViewPosition, size, margin);
        }
    }

    /**
     * Example of the second branch: the last placement was TOP, the hook now returns false and the
     * fit test still passes, so the result is TOP again. If the fit test fails, the result is
     * BOTTOM.
     */
    private int getTargetDisplayPosition(Point point, Point pointMagnifier, Rect deviceRect,
            int magnifierHeight) {
        boolean underScreenTop = isMagnifierUnderScreenTop(pointMagnifier, magnifierHeight,
                deviceRect);

        if (underScreenTop && needToDisplayMagnifierAsTopSide(pointMagnifier, magnifierHeight,
                point.y, deviceRect)) {
            return MAGNIFIER_POSITION_TOP;
        } else if (MAGNIFIER_POSITION_TOP == mCurrentMagnifierPosition && isMagnifierUnderScreenTop(
                pointMagnifier, magnifierHeight, deviceRect)) {
            return MAGNIFIER_POSITION_TOP;
        } else {
            return MAGNIFIER_POSITION_BOTTOM;
        }
    }

    private void setMagnifierAsBottom(Point pointMagnifier, Point magnifyViewPosition, int size,
            int margin) {
        mCurrentMagnifierPosition = MAGNIFIER_POSITION_BOTTOM;
        magnifyViewPosition.x = pointMagnifier.x - (size / 2);
        magnifyViewPosition.y = pointMagnifier.y + margin;
    }

    private void setMagnifierAsTop(Point pointMagnifier, Point magnifyViewPosition, int size,
            int margin) {
        mCurrentMagnifierPosition = MAGNIFIER_POSITION_TOP;
        magnifyViewPosition.x = pointMagnifier.x - (size / 2);
        magnifyViewPosition.y = pointMagnifier.y - size - margin;
    }

    /**
     * True only when both axes moved less than mTouchSlop. With slop 8 and previous (100, 100),
     * current (107, 92) gives true and (108, 100) gives false.
     */
    public boolean checkTouchSlop() {
        Point currentMagnifyPosition = mMagnifierPointerInfo.getPreviousCursorPosition();
        Point pointMagnifier = mMagnifierPointerInfo.getCurrentCursorPosition();

        return (Math.abs(pointMagnifier.x - currentMagnifyPosition.x)
                < mMagnifierPointerInfo.mTouchSlop)
                && (Math.abs(pointMagnifier.y - currentMagnifyPosition.y) < mMagnifierPointerInfo.mTouchSlop);
    }

    @Override
    public Point getMagnifierViewPosition(Context context, Point point) {
        Point pointMagnifier = mMagnifierPointerInfo.getCurrentCursorPosition();
        Resources res = context.getResources();
        Rect deviceRect = DeviceUtils.getWindowRect(context, false);
        Point magnifyViewPosition = new Point();

        int magnifierSize = res.getDimensionPixelSize(R.dimen.magnify_view_size);
        int magnifierMargin = res.getDimensionPixelSize(R.dimen.magnify_view_margin);
        // Unlike the base class, height excludes the margin, so the fit test and the inherited
        // bottom-edge check use the size alone.
        int magnifierHeight = magnifierSize;

        int targetDisplayPosition = getTargetDisplayPosition(point, pointMagnifier, deviceRect,
                magnifierHeight);

        displayMagnifierAsTargetPosition(pointMagnifier, magnifyViewPosition, magnifierSize,
                magnifierMargin, targetDisplayPosition);

        // Compared after placement against this class's own field; starting at INIT makes the
        // first call report a change.
        boolean isPositionChanged = mPreviousMagnifierPosition != targetDisplayPosition;
        setMagnifierPositionChanged(isPositionChanged);
        mPreviousMagnifierPosition = targetDisplayPosition;

        return magnifyViewPosition;
    }

    @Override
    public int getStatus() {
        return SMARTSELECT_MAGNIFIER_STATUS_CROP_SELECTABLE_LASSO;
    }
}
