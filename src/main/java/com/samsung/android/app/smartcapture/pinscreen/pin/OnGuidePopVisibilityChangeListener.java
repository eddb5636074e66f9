/*
 * Requests hiding the guide popup, optionally faded, or showing it at a window position with a y
 * offset.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.graphics.Point;

interface OnGuidePopVisibilityChangeListener {
    void hideGuidePop(boolean fadeOut);

    void showGuidePop(Point windowTopLeft, int yDiff);

}
