/*
 * Routes a toolbar view click to one of three ScreenshotToolbarContainerController handlers,
 * chosen by the int kind given at construction, so one class serves several buttons.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar.controller;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;
    public final ScreenshotToolbarContainerController controller;

    public ToolbarClickListener(ScreenshotToolbarContainerController controller, int kindId) {
        this.kind = kindId;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ScreenshotToolbarContainerController.accessOnMultiWindowCueClick(this.controller, view);
                return;
            case 1:
                ScreenshotToolbarContainerController.accessDispatchToolbarButtonClick(this.controller, view);
                return;
            // Every kind other than 0 and 1 reaches the scroll button handler, so an unexpected id
            // is never rejected.
            default:
                ScreenshotToolbarContainerController.accessOnScrollButtonClick(this.controller, view);
                return;
        }
    }
}
