/*
 * Passes each frame of a processing animation to a static ProcessingRenderer handler with the
 * renderer held here: id 0 selects the primary update and any other id the secondary one.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer;

import android.animation.ValueAnimator;

public final class ProcessingAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final ProcessingRenderer renderer;

    public ProcessingAnimationUpdateListener(ProcessingRenderer processingRenderer, int i) {
        this.id = i;
        this.renderer = processingRenderer;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.id;
        ProcessingRenderer processingRenderer = this.renderer;
        switch (i) {
            case 0:
                ProcessingRenderer.onPrimaryAnimationUpdate(processingRenderer, valueAnimator);
                return;
            // All ids other than 0, negatives included, use the secondary handler.
            default:
                ProcessingRenderer.onSecondaryAnimationUpdate(processingRenderer, valueAnimator);
                return;
        }
    }
}
