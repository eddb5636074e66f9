/*
 * Forwards each ValueAnimator frame to one static update method on RevealImageView, chosen by the
 * kind code fixed at construction. One listener class thus serves several animations of the same
 * view. Codes 0 to 5 select the radius, reveal, translate, scale, fade-out and outline alpha
 * updates.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import android.animation.ValueAnimator;

public final class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final RevealImageView view;

    public RevealUpdateListener(RevealImageView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int updateKind = kind;
        RevealImageView revealImageView = this.view;
        switch (updateKind) {
            case 0:
                RevealImageView.applyRadiusUpdate(revealImageView, valueAnimator);
                break;
            case 1:
                RevealImageView.applyRevealUpdate(revealImageView, valueAnimator);
                break;
            case 2:
                RevealImageView.applyTranslateUpdate(revealImageView, valueAnimator);
                break;
            case 3:
                RevealImageView.applyScaleUpdate(revealImageView, valueAnimator);
                break;
            case 4:
                RevealImageView.applyFadeOutUpdate(revealImageView, valueAnimator);
                break;
            case 5:
                RevealImageView.applyOutlineAlphaUpdate(revealImageView, valueAnimator);
                break;
            // Any code outside 0 to 5, negatives included, lands here and calls
            // invalidateOnOutlineUpdate.
            default:
                RevealImageView.invalidateOnOutlineUpdate(revealImageView, valueAnimator);
                break;
        }
    }
}
