/*
 * Wraps one of two UI actions as a Runnable, picked by the integer type so a single class can be
 * posted for either. Type 0 starts the GIF preview's create animation, and any other value hides
 * the pin toolbar.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.view.View;

public final class ClickRunnable implements Runnable {
    public final int type;
    public final View.OnClickListener listener;

    public ClickRunnable(int type, View.OnClickListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int type = this.type;
        View.OnClickListener listener = this.listener;
        // The listener is cast to the concrete class that matches the type, so a mismatched pair
        // throws ClassCastException when the runnable runs.
        switch (type) {
            case 0:
                ((GifPreviewActivity) listener).startPreviewCreateAnimation();
                return;
            default:
                PreviewToolbarController.hidePinToolbar((PreviewToolbarController) listener);
                return;
        }
    }
}
