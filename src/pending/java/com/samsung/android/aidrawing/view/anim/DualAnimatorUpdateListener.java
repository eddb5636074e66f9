/*
 * Animator update listener that passes each frame to one of two static handlers, chosen by mode.
 * It hands over the view and animator it was created with, together with the animator reporting
 * the update.
 */
package com.samsung.android.aidrawing.view.anim;

import android.animation.ValueAnimator;
import android.view.View;

import com.samsung.android.aidrawing.view.body.BodyLayout;

public final class DualAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;
    public final ValueAnimator animator;

    public DualAnimatorUpdateListener(View view, ValueAnimator animator, int mode) {
        this.mode = mode;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mode 0 updates the background colour; every other mode value goes to the origin-page
        // handler in BodyLayout.
        switch (mode) {
            case 0:
                AiDrawingAnimator.updateBackgroundColor(this.view, this.animator, valueAnimator);
                return;
            default:
                BodyLayout.onOriginPageAnimationUpdate(this.view, this.animator, valueAnimator);
                return;
        }
    }
}
