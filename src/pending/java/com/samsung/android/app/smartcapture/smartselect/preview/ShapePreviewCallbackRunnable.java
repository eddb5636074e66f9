/*
 * Wraps two deferred actions on a ShapePreviewActivity$4 target as one Runnable: type 0 shows the
 * text parsing button, and any other value disables it.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

public final class ShapePreviewCallbackRunnable implements Runnable {
    public final int type;
    public final ShapePreviewActivity$4 target;

    public ShapePreviewCallbackRunnable(ShapePreviewActivity$4 target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        ShapePreviewActivity$4 target = this.target;
        // Both branches call static methods that take the target, so the same instance can be
        // posted to any handler.
        switch (type) {
            case 0:
                ShapePreviewActivity$4.showTextParsingBtnDeferred(target);
                return;
            default:
                ShapePreviewActivity$4.disableTextParsingBtnDeferred(target);
                return;
        }
    }
}
