/*
 * Routes a view's touch events to one of several consume handlers chosen by the integer type fixed
 * at construction, so one listener class serves views on the capture, toolbar, selection and
 * pen-setting screens. The boolean result goes straight back to the view system: true marks the
 * event consumed and stops further dispatch, false lets it continue. Types 0 to 5, 8 and every
 * other value delegate to a static handler given the same view and event, while types 6 and 7
 * answer without reading the event.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.smartcapture.screenshot.MainUiViewForScreenWrite;
import com.samsung.android.app.smartcapture.screenshot.toolbar.controller.ScreenshotToolbarContainerController;
import com.samsung.android.app.smartcapture.smartselect.view.SelectableModeController;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.TextExtractionCustomView;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorSettingPopup;
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout;

public final class PinTouchListener implements View.OnTouchListener {
    /**
     * Fixed at construction, so a view that needs a different handler needs a new listener
     * instance.
     */
    public final int type;

    public PinTouchListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.type;
        // Any value outside 0 to 8, negatives included, takes the default branch and goes to the
        // color-spoid handler rather than being rejected.
        switch (type) {
            case 0:
                return PinUiService.isGuideTouchConsumed(view, motionEvent);
            case 1:
                return MainUiViewForScreenWrite.consumeTouchEvent(view, motionEvent);
            case 2:
                return ScreenshotToolbarContainerController.accessConsumeSmartCaptureGuideTouch(view, motionEvent);
            case 3:
                return ScreenshotToolbarContainerController.accessConsumeGuidePopUpTouch(view, motionEvent);
            case 4:
                return ScreenshotToolbarContainerController.accessConsumeSetupTouch(view, motionEvent);
            case 5:
                return ScreenshotToolbarContainerController.accessConsumeActionListenerTouch(view, motionEvent);
            case 6:
                // SelectableModeController's guided-tour popup consumes every touch.
                return true;
            case 7:
                // TextExtractionCustomView's help snackbar lets every touch through.
                return false;
            case 8:
                return SpenColorSettingPopup.consumeListTouch(view, motionEvent);
            default:
                return SpenColorSpoidLayout.consumeColorTouch(view, motionEvent);
        }
    }
}
