/*
 * Routes a scroll-area detection result to one of two handlers along with the flag captured at
 * construction: kind 0 goes to MainUiViewForStandAlone$1, any other kind to
 * MainUiViewForScreenWrite.
 */
package com.samsung.android.app.smartcapture.screenshot;

import com.samsung.android.app.smartcapture.screenshot.core.ScrollableAreaDetector;

public final class ScrollAreaDetectDispatcher implements ScrollableAreaDetector.ScrollAreaDetectListener {
    public final int kind;
    public final Object receiver;
    public final boolean flag;

    /**
     * Arguments come in a different order from the fields: receiver, flag, then kind.
     */
    public ScrollAreaDetectDispatcher(Object object, boolean flag, int i) {
        kind = i;
        receiver = object;
        this.flag = flag;
    }

    @Override
    public final void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result) {
        if(kind == 0) {
            MainUiViewForStandAlone$1.handleScrollArea((MainUiViewForStandAlone$1)receiver, flag, result);
        } else {
            MainUiViewForScreenWrite.handleScrollAreaDetected((MainUiViewForScreenWrite)receiver, flag, result);
        }
    }
}
