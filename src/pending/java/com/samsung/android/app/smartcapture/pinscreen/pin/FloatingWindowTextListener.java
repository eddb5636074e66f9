/*
 * Bridges two callbacks to one FloatingWindow. When a text-extraction task completes, its result
 * bundle is passed on to set up the text-extraction button. A touch-up on a text selection makes
 * the window reposition its menu if the menu overlaps.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.os.Bundle;

import com.samsung.android.app.smartcapture.solution.vision.textextraction.TextExtractionAsyncTask;

public final class FloatingWindowTextListener implements FloatingWindowTextExtraction.TextSelectionTouchUpListener, TextExtractionAsyncTask.CompleteListener {
    public final FloatingWindow window;

    public FloatingWindowTextListener(FloatingWindow pinWindowService) {
        this.window = pinWindowService;
    }

    @Override
    public void onComplete(Bundle bundle) {
        FloatingWindow.setupTextExtractionButton(this.window, bundle);
    }

    @Override
    public void onTouchUp() {
        FloatingWindow.setMenuLocationIfOverlapping(this.window);
    }
}
