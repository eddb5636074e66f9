/*
 * Connects a button click to a PinHoverController: type 0 calls onClickSave and any other value
 * calls onClickClose, and each call receives the clicked view.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.view.View;

public final class PinHoverClickListener implements View.OnClickListener {
    public final int type;
    public final PinHoverController controller;

    /**
     * Only 0 is distinguished, so any nonzero type acts as close.
     */
    public PinHoverClickListener(PinHoverController obj, int i) {
        this.type = i;
        this.controller = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PinHoverController pinHoverController = this.controller;
        switch (i) {
            case 0:
                pinHoverController.onClickSave(view);
                return;
            default:
                pinHoverController.onClickClose(view);
                return;
        }
    }
}
