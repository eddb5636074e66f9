/*
 * Packs a deferred view action and its two arguments into a Runnable, with kind choosing the
 * action at run time. Kind 0 shows and kind 1 hides a CustomToast text on a widget group. Any
 * other kind decodes a file for a GifSupportedImageView handler.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final Object firstArg, secondArg;

    public ViewActionRunnable(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Shortcut for kind 1, the hide action.
     */
    public ViewActionRunnable(ViewGroup floatingWidgetView, TextView cropFloatingHintTextView) { // NOSONAR
        this.kind = 1;
        this.secondArg = cropFloatingHintTextView;
        this.firstArg = floatingWidgetView;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CustomToast.showToastText((ViewGroup) firstArg, (TextView) secondArg);
                break;
            case 1:
                TextView cropFloatingHintTextView = (TextView) secondArg; // NOSONAR
                ViewGroup floatingWidgetView = (ViewGroup) firstArg;
                CustomToast.hideToastText(floatingWidgetView, cropFloatingHintTextView);
                break;
            default:
                // The decode runs synchronously on whatever thread runs this Runnable, and the
                // result is posted to the handler's thread.
                final GifSupportedImageView.ImageHandler imageHandler = (GifSupportedImageView.ImageHandler) secondArg;
                String str = (String) firstArg;
                GifSupportedImageView.decodeAndSend(str, imageHandler);
                break;
        }
    }
}
