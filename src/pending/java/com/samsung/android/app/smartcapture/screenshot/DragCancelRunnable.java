/*
 * Runnable that ties an action code to a DragCancelForMainUiService and, when run, calls
 * hideIfNotDragging for code 0 or stopSelfAfterFadeOut for any other code.
 */
package com.samsung.android.app.smartcapture.screenshot;

public final class DragCancelRunnable implements Runnable {
    public final int action;
    public final DragCancelForMainUiService service;

    public DragCancelRunnable(DragCancelForMainUiService dragCancelForMainUiService, int action) {
        this.action = action;
        this.service = dragCancelForMainUiService;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so every other value, negatives included, selects
        // stopSelfAfterFadeOut.
        switch (this.action) {
            case 0:
                DragCancelForMainUiService.hideIfNotDragging(this.service);
                return;
            default:
                DragCancelForMainUiService.stopSelfAfterFadeOut(this.service);
                return;
        }
    }
}
