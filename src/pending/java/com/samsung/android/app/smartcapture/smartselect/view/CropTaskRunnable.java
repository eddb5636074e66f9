/*
 * Runnable that dispatches by kind to one of three static crop-view actions, casting its untyped
 * target to match. Kind 0 calls HoverCallback.showHoverIconIfHovered, kind 1
 * LassoSelectableCropView.notifySelectComplete, and any other kind
 * ResizableCropView.invalidateView.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

public final class CropTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CropTaskRunnable(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target's type must match the kind, or the cast throws when run executes.
        switch (this.kind) {
            case 0:
                SelectableCropView.HoverCallback.showHoverIconIfHovered(
                        (SelectableCropView.HoverCallback) this.target);
                return;
            case 1:
                LassoSelectableCropView.notifySelectComplete((LassoSelectableCropView) this.target);
                return;
            default:
                ResizableCropView.invalidateView((ResizableCropView) this.target);
                return;
        }
    }
}
