/*
 * Wraps showing or hiding the hover layout of a PinHoverController.HoverHandler as a Runnable so
 * it can be posted; type 0 shows the layout and any other value hides it.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

public final class HoverHandlerRunnable implements Runnable {
    public final int type;
    public final PinHoverController.HoverHandler handler;

    /**
     * The handler comes first and the type second, the reverse of the field order.
     */
    public HoverHandlerRunnable(PinHoverController.HoverHandler obj, int i) {
        this.type = i;
        this.handler = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        PinHoverController.HoverHandler hoverHandler = this.handler;
        switch (i) {
            case 0:
                PinHoverController.HoverHandler.runShowHoverLayout(hoverHandler);
                return;
            default:
                PinHoverController.HoverHandler.runHideHoverLayout(hoverHandler);
                return;
        }
    }
}
