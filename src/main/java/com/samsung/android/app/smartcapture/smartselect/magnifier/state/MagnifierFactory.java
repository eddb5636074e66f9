/*
 * Base magnifier state: setMagnifierState maps a status code to a subclass, and each subclass
 * reports its status and may override the display delay and where the magnifier view's top-left
 * corner goes relative to the cursor in the shared MagnifierPointerInfo. getMagnifierViewPosition
 * reads the current cursor, chooses above or below, and records whether that choice differs from
 * the previous call. Callers read that record afterwards through isMagnifierPositionChanged. Here
 * the magnifier goes above whenever it fits below the window top.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier.state;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.magnifier.data.MagnifierPointerInfo;

public class MagnifierFactory {

    private static final String TAG = "MagnifierFactory";

    public static final int SMARTSELECT_MAGNIFIER_STATUS_NONE = 0;
    public static final int SMARTSELECT_MAGNIFIER_STATUS_HOVER = 1;
    public static final int SMARTSELECT_MAGNIFIER_STATUS_CROP_SELECTABLE = 2;
    public static final int SMARTSELECT_MAGNIFIER_STATUS_CROP_SELECTABLE_LASSO = 3;
    public static final int SMARTSELECT_MAGNIFIER_STATUS_CROP_RESIZABLE = 4;

    protected static final int MAGNIFIER_POSITION_INIT = 0;
    protected static final int MAGNIFIER_POSITION_TOP = 1;
    protected static final int MAGNIFIER_POSITION_BOTTOM = 2;

    protected static final int MAGNIFIER_DISPLAY_DELAY_MILLIS = 1500;

    /**
     * Starts at INIT, and every placement yields TOP or BOTTOM, so the first call reports a
     * change.
     */
    private int previousMagnifierPosition = MAGNIFIER_POSITION_INIT;
    private boolean mIsMagnifierPositionChanged = false;

    protected MagnifierPointerInfo mMagnifierPointerInfo;

    public MagnifierFactory(MagnifierPointerInfo magnifierPointerInfo) {
        mMagnifierPointerInfo = magnifierPointerInfo;
    }

    /**
     * Must run once per placement so that the changed flag compares consecutive calls on this
     * instance.
     */
    private void checkMagnifierPositionChanged(int magnifierPosition) {
        setMagnifierPositionChanged(previousMagnifierPosition != magnifierPosition);
        previousMagnifierPosition = magnifierPosition;
    }

    /**
     * Builds a new instance on each call, so the previous position and the changed flag start over
     * whenever the state is switched.
     */
    public static MagnifierFactory setMagnifierState(int state, MagnifierPointerInfo magnifierPointerInfo) {
        Log.i(TAG, "set magnifier state = " + state);

        switch (state) {
            case SMARTSELECT_MAGNIFIER_STATUS_HOVER:
                return new HoverMagnifierFactory(magnifierPointerInfo);
            case SMARTSELECT_MAGNIFIER_STATUS_CROP_SELECTABLE:
                return new SelectableMagnifierFactory(magnifierPointerInfo);
            case SMARTSELECT_MAGNIFIER_STATUS_CROP_SELECTABLE_LASSO:
                return new SelectableMagnifierLassoFactory(magnifierPointerInfo);
            case SMARTSELECT_MAGNIFIER_STATUS_CROP_RESIZABLE:
                return new ResizableMagnifierFactory(magnifierPointerInfo);
            case SMARTSELECT_MAGNIFIER_STATUS_NONE:
            default:
                return new NoneMagnifierFactory(magnifierPointerInfo);
        }
    }

    public int getMagnifierDisplayDelayMs() {
        return MAGNIFIER_DISPLAY_DELAY_MILLIS;
    }

    /**
     * point is used only for its y, passed to the top-side hook as the top-area bottom. Example:
     * size 100, margin 20, cursor (500, 400): TOP gives (450, 280) and BOTTOM gives (450, 420).
     */
    public Point getMagnifierViewPosition(Context context, Point point) {
        Point pointMagnifier = mMagnifierPointerInfo.getCurrentCursorPosition();
        Resources res = context.getResources();
        Rect deviceRect = DeviceUtils.getWindowRect(context, false);
        Point magnifyViewPosition = new Point();

        int magnifierSize = res.getDimensionPixelSize(R.dimen.magnify_view_size);
        int magnifierMargin = res.getDimensionPixelSize(R.dimen.magnify_view_margin);
        int expectedMagnifierPosition;

        // Includes the margin so the fit test also leaves room for the gap between the magnifier
        // and the cursor.
        int magnifierHeight = magnifierSize + magnifierMargin;
        expectedMagnifierPosition = isMagnifierTopSide(point, pointMagnifier, deviceRect,
                magnifierHeight);

        checkMagnifierPositionChanged(expectedMagnifierPosition);

        if (expectedMagnifierPosition == MAGNIFIER_POSITION_TOP) {
            magnifyViewPosition.x = pointMagnifier.x - (magnifierSize / 2);
            magnifyViewPosition.y = pointMagnifier.y - magnifierSize - magnifierMargin;
        } else {
            magnifyViewPosition.x = pointMagnifier.x - (magnifierSize / 2);
            magnifyViewPosition.y = pointMagnifier.y + magnifierMargin;
        }

        return magnifyViewPosition;
    }

    public int getStatus() {
        return SMARTSELECT_MAGNIFIER_STATUS_NONE;
    }

    public boolean isMagnifierPositionChanged() {
        return mIsMagnifierPositionChanged;
    }

    /**
     * Returns a position constant, not a boolean. TOP needs both the fit test and the subclass
     * hook to agree.
     */
    public int isMagnifierTopSide(Point point, Point pointMagnifier, Rect deviceRect,
            int magnifierHeight) {

        return isMagnifierUnderScreenTop(pointMagnifier, magnifierHeight, deviceRect) && needToDisplayMagnifierAsTopSide(
                pointMagnifier, magnifierHeight, point.y, deviceRect) ?
                MAGNIFIER_POSITION_TOP :
                MAGNIFIER_POSITION_BOTTOM;
    }

    public boolean isMagnifierUnderScreenTop(Point currentCursorPosition, int magnifierHeight,
            Rect deviceRect) {
        // The comparison is strict: cursor y 150, height 120 and window top 30 give 30 > 30, which
        // is false, so the magnifier goes to BOTTOM.
        return (currentCursorPosition.y - magnifierHeight) > deviceRect.top;
    }

    /**
     * Subclass hook; this version makes placement depend only on the fit test.
     */
    public boolean needToDisplayMagnifierAsTopSide(Point currentCursorPosition,
            int magnifierHeight, int topAreaBottomY, Rect deviceRect) {
        return true;
    }

    public void setMagnifierPositionChanged(Boolean mIsMagnifierPositionChanged) {
        this.mIsMagnifierPositionChanged = mIsMagnifierPositionChanged;
    }
}
