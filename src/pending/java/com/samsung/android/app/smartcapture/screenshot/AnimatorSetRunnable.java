/*
 * Starts the image animator of SplitAnimationLayout for kind 0 and its border animator for any
 * other kind, handing over the AnimatorSet it was built with.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.animation.AnimatorSet;

public final class AnimatorSetRunnable implements Runnable {
    public final int kind;
    public final AnimatorSet animatorSet;

    public AnimatorSetRunnable(AnimatorSet animatorSet, final int kind) {
        this.kind = kind;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        int i = this.kind;
        AnimatorSet animatorSet = this.animatorSet;
        // Every value other than 0 falls to the border animator.
        switch (i) {
            case 0:
                SplitAnimationLayout.startImageAnimator(animatorSet);
                return;
            default:
                SplitAnimationLayout.startBorderAnimator(animatorSet);
                return;
        }
    }
}
