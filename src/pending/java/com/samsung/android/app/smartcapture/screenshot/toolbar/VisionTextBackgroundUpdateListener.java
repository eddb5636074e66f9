/*
 * Forwards animator frames to one of eight static VisionTextBackgroundView handlers chosen by
 * kind. Kinds 0 to 2 go to fadeOutAnimation handlers, and 3 and above go to fadeInAnimation
 * handlers. Kind numbers do not follow the handler suffixes: kind 0 calls
 * fadeOutAnimation$lambda$4 and kind 4 calls fadeInAnimation$lambda$0, so each kind must be
 * checked against this switch when creating listeners.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar;

import android.animation.ValueAnimator;

public final class VisionTextBackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final VisionTextBackgroundView view;

    public VisionTextBackgroundUpdateListener(VisionTextBackgroundView view, int kindId) {
        this.kind = kindId;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0:
                VisionTextBackgroundView.fadeOutAnimation$lambda$4(this.view, animator);
                return;
            case 1:
                VisionTextBackgroundView.fadeOutAnimation$lambda$3(this.view, animator);
                return;
            case 2:
                VisionTextBackgroundView.fadeOutAnimation$lambda$5(this.view, animator);
                return;
            case 3:
                VisionTextBackgroundView.fadeInAnimation$lambda$1(this.view, animator);
                return;
            case 4:
                VisionTextBackgroundView.fadeInAnimation$lambda$0(this.view, animator);
                return;
            case 5:
                VisionTextBackgroundView.fadeInAnimation$lambda$2(this.view, animator);
                return;
            case 6:
                VisionTextBackgroundView.fadeInAnimation$lambda$7(this.view, animator);
                return;
            // Kind 7 and any value outside 0 to 6, including negatives, reach
            // fadeInAnimation$lambda$6.
            default:
                VisionTextBackgroundView.fadeInAnimation$lambda$6(this.view, animator);
                return;
        }
    }
}
