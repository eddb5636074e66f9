/*
 * Runnable that dispatches on a fixed kind to one of two static actions of a
 * RectangleSelectableCropView. Kind 0 calls clearCropAreaAndShowToolBar, and every other kind
 * calls notifySelectComplete.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

public final class RectangleCropRunnable implements Runnable {
    public final int kind;
    public final RectangleSelectableCropView view;

    public RectangleCropRunnable(RectangleSelectableCropView rectangleSelectableCropView, int kind) {
        this.kind = kind;
        this.view = rectangleSelectableCropView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RectangleSelectableCropView.clearCropAreaAndShowToolBar(this.view);
                return;
            default:
                RectangleSelectableCropView.notifySelectComplete(this.view);
                return;
        }
    }
}
