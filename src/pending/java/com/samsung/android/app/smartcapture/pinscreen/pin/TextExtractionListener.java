/*
 * Implements two callback interfaces over one untyped target, and each callback casts that target
 * to a different type. An instance should therefore receive only the callback that matches its
 * target.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.app.smartcapture.toolbar.view.textextraction.FloatingWindowTextExtractionCustomView;

public final class TextExtractionListener implements TextExtractionDrawHelper.OnToolbarMenuClickListener, FloatingWindowTextExtractionCustomView.OnTouchUpListener {
    public final Object target;

    public TextExtractionListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onExternalAppCalled() {
        // Treats the target as a Runnable and passes it to runAndFinish; a target of any other
        // type throws ClassCastException here.
        FloatingWindowTextExtraction.runAndFinish((Runnable) this.target);
    }

    @Override
    public void onTouchUp() {
        // Treats the target as a FloatingWindowTextExtraction, so the callback for a Runnable
        // target must not be wired to this path.
        FloatingWindowTextExtraction.notifyTouchUp((FloatingWindowTextExtraction) this.target);
    }
}
