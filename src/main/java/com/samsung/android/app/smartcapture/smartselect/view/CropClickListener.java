/*
 * Routes a click to one of two static handlers of the crop view bound at construction, chosen by
 * the fixed kind. Kind 0 needs that view to be a PinResizableCropView and calls
 * handlePinButtonClick, and every other kind calls onConfirmButtonClick.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.view.View;

public final class CropClickListener implements View.OnClickListener {
    public final int kind;
    public final ResizableCropView view;

    public CropClickListener(ResizableCropView resizableCropView, int kind) {
        this.kind = kind;
        this.view = resizableCropView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The clicked view in the parameter is forwarded along with this.view, the crop
                // view bound at construction, which the parameter shadows by name.
                PinResizableCropView.handlePinButtonClick((PinResizableCropView) this.view, view);
                return;
            default:
                ((ResizableCropView) this.view).onConfirmButtonClick(view);
                return;
        }
    }
}
