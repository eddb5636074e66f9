package com.samsung.android.app.smartcapture.pinscreen.pin;

/**
 * Type 0 expects a PinHoverController, 1 a PinUiService, and anything else a TrashBoxLayout. A
 * mismatched target fails the cast at run time.
 */
public final class PinActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public PinActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((PinHoverController) target).removeHoverLayout();
                return;
            case 1:
                ((PinUiService) target).touchOutsideIfAllowed();
                return;
            default:
                TrashBoxLayout.notifyAnimationEnd((TrashBoxLayout) target);
                return;
        }
    }
}
