/*
 * Crop-selection state that narrows the base top/bottom choice through the top-side hook and
 * inherits everything else.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier.state;

import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.smartselect.magnifier.data.MagnifierPointerInfo;

public class SelectableMagnifierFactory extends MagnifierFactory {

    public SelectableMagnifierFactory(MagnifierPointerInfo magnifierPointerInfo) {
        super(magnifierPointerInfo);
    }

    @Override
    public int getStatus() {
        return SMARTSELECT_MAGNIFIER_STATUS_CROP_SELECTABLE;
    }

    @Override
    public boolean needToDisplayMagnifierAsTopSide(Point pointMagnifier, int magnifierHeight,
            int topAreaBottomY, Rect deviceRect) {

        // Example: topAreaBottomY 300, height 120, window bottom 2000: cursor y 250 or 1900 gives
        // true, and y 1000 gives false.
        return (pointMagnifier.y < topAreaBottomY)
                || (pointMagnifier.y + magnifierHeight > deviceRect.bottom);
    }
}
