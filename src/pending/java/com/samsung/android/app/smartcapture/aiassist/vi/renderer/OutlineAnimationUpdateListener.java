/*
 * Sends each frame of the outline animations to one of three static OutlineRenderer handlers,
 * chosen by the id fixed at construction: 0 primary, 1 secondary, and any other value tertiary.
 * Each handler receives the renderer held here and the current animator.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer;

import android.animation.ValueAnimator;

public final class OutlineAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final OutlineRenderer renderer;

    public OutlineAnimationUpdateListener(OutlineRenderer outlineRenderer, int i) {
        this.id = i;
        this.renderer = outlineRenderer;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.id;
        OutlineRenderer outlineRenderer = this.renderer;
        switch (i) {
            case 0:
                OutlineRenderer.onPrimaryAnimationUpdate(outlineRenderer, valueAnimator);
                return;
            case 1:
                OutlineRenderer.onSecondaryAnimationUpdate(outlineRenderer, valueAnimator);
                return;
            // Every id other than 0 and 1 falls through to the tertiary handler.
            default:
                OutlineRenderer.onTertiaryAnimationUpdate(outlineRenderer, valueAnimator);
                return;
        }
    }
}
