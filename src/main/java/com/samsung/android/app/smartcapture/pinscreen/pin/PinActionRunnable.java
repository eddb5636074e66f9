package com.samsung.android.app.smartcapture.pinscreen.pin;

/**
 * Type 0 expects a PinHoverController, 1 a PinUiService, and anything else a TrashBoxLayout. A
 * mismatched obj fails the cast at run time.
 */
public final class PinActionRunnable implements Runnable {
    public final int type;
    public final Object obj;

    public PinActionRunnable(int i, Object obj) {
        this.type = i;
        this.obj = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.obj;
        switch (i) {
            case 0:
                ((PinHoverController) obj).removeHoverLayout();
                return;
            case 1:
                ((PinUiService) obj).touchOutsideIfAllowed();
                return;
            default:
                TrashBoxLayout.notifyAnimationEnd((TrashBoxLayout) obj);
                return;
        }
    }
}
