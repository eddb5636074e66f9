/*
 * An animator update listener that passes each ValueAnimator frame to RevealImageEffectView for
 * the stored view. Kind 0 drives the circular reveal, and any other kind drives the
 * rounded-rectangle reveal.
 */
package com.samsung.android.sesl.visualeffect;

import android.animation.ValueAnimator;

public final class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final RevealImageEffectView view;

    public RevealUpdateListener(RevealImageEffectView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        // Every kind other than 0 falls into the rounded-rectangle branch, so no kind value is
        // rejected.
        switch (kind) {
            case 0: {
                RevealImageEffectView.updateCircularReveal(view, animator);
                return;
            }
            default: {
                RevealImageEffectView.updateRoundRectReveal(view, animator);
                return;
            }
        }
    }
}
