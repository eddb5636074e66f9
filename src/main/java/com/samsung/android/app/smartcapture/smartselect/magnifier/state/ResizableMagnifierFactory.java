/*
 * Places the crop-resize magnifier at a fixed top offset, in the horizontal half of the window
 * opposite the cursor, and shows it with no delay. It tracks the left/right choice in its own
 * field, not the base top/bottom field, and sets the inherited changed flag from it.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier.state;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.magnifier.data.MagnifierPointerInfo;

public class ResizableMagnifierFactory extends MagnifierFactory {

    public static final int MAGNIFIER_DISPLAY_DELAY_MILLIS_RESIZABLE_IMMEDIATELY = 0;

    protected static final int MAGNIFIER_POSITION_RESIZABLE_INIT = 0;
    protected static final int MAGNIFIER_POSITION_RESIZABLE_LEFT = 1;
    protected static final int MAGNIFIER_POSITION_RESIZABLE_RIGHT = 2;

    /**
     * Separate from the base class's private field of the same name; starting at INIT makes the
     * first placement report a change.
     */
    private int previousMagnifierPosition = MAGNIFIER_POSITION_RESIZABLE_INIT;

    public ResizableMagnifierFactory(MagnifierPointerInfo magnifierPointerInfo) {
        super(magnifierPointerInfo);
    }

    @Override
    public int getMagnifierDisplayDelayMs() {
        return MAGNIFIER_DISPLAY_DELAY_MILLIS_RESIZABLE_IMMEDIATELY;
    }

    @Override
    public Point getMagnifierViewPosition(Context context, Point point) {
        Point pointMagnifier = mMagnifierPointerInfo.getCurrentCursorPosition();
        Resources res = context.getResources();

        int marginHor = res.getDimensionPixelSize(R.dimen.magnify_view_cropable_margin_left);
        int size = res.getDimensionPixelSize(R.dimen.magnify_view_size);
        int topOffset = res.getDimensionPixelSize(R.dimen.magnify_view_cropable_margin_top);

        Rect deviceRect = DeviceUtils.getWindowRect(context, false);
        Point magnifyViewPosition = new Point();
        int expectedMagnifierPosition;

        // A cursor in the left half puts the magnifier on the right: with a width of 1080, x 539
        // gives RIGHT and x 540 gives LEFT.
        if (pointMagnifier.x < (deviceRect.width() / 2) ) {
            expectedMagnifierPosition = MAGNIFIER_POSITION_RESIZABLE_RIGHT;
        } else {
            expectedMagnifierPosition = MAGNIFIER_POSITION_RESIZABLE_LEFT;
        }

        setMagnifierPositionChanged(previousMagnifierPosition != expectedMagnifierPosition);
        previousMagnifierPosition = expectedMagnifierPosition;

        int orientation = DeviceUtils.getCurrentOrientation(context);

        if (expectedMagnifierPosition == MAGNIFIER_POSITION_RESIZABLE_RIGHT) {
            // Window width minus margin and size: width 1080, margin 40 and size 300 give x 740.
            // With orientation value 0, the navigation bar height is also subtracted.
            magnifyViewPosition.x = deviceRect.width() - marginHor - size;
            if (orientation == 0) {
                magnifyViewPosition.x -= NavigationBarUtils.getNavigationBarHeight(context);
            }
        } else {
            // With orientation value 0, x starts past the right edge of the camera cutout rect,
            // unless no rect is returned or the device is a tablet.
            if (orientation == 0) {
                Rect camRect = DeviceUtils.getCameraCutOutRect(context);
                if (camRect == null || DeviceUtils.isTablet()) {
                    magnifyViewPosition.x = marginHor;
                } else {
                    magnifyViewPosition.x = camRect.right + marginHor;
                }
            } else if (orientation == 8) {
                magnifyViewPosition.x = NavigationBarUtils.getNavigationBarHeight(context)
                        + marginHor;
            } else {
                magnifyViewPosition.x = marginHor;
            }
        }
        // y ignores the cursor and is always the top margin dimension.
        magnifyViewPosition.y = topOffset;

        return magnifyViewPosition;
    }

    @Override
    public int getStatus() {
        return SMARTSELECT_MAGNIFIER_STATUS_CROP_RESIZABLE;
    }
}
