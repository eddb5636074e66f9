/*
 * Lets a single listener class drive several capsule animations, choosing on each frame which
 * CapsuleAnimator handler receives the view, the layout and the animator. Id 0 runs the delayed
 * alpha handler, 1 the showing alpha handler, and any other value the showing width handler. The
 * id is fixed at construction, so each animator keeps one handler for its whole run.
 */
package com.samsung.android.app.smartcapture.aiassist.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

public final class CapsuleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final View view;
    public final FrameLayout layout;

    public CapsuleAnimatorUpdateListener(View view, FrameLayout frameLayout, int i) {
        this.id = i;
        this.view = view;
        this.layout = frameLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.id) {
            case 0:
                CapsuleAnimator.onDelayedAlphaAnimated(this.view, this.layout, valueAnimator);
                return;
            case 1:
                CapsuleAnimator.onShowingAlphaAnimated(this.view, this.layout, valueAnimator);
                return;
            // Reached by every id other than 0 and 1, including negative values.
            default:
                CapsuleAnimator.onShowingWidthAnimated(this.view, this.layout, valueAnimator);
                return;
        }
    }
}
