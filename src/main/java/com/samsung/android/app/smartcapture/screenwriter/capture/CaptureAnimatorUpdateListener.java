package com.samsung.android.app.smartcapture.screenwriter.capture;

import android.animation.ValueAnimator;

import com.samsung.android.app.smartcapture.screenwriter.widget.CaptureEffectView;

/**
 * Feeds animator updates into the capture effect view; code 0 is the growing corner animator, any
 * other code the shrinking one, and both set the animated size on the view.
 */
public final class CaptureAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int which;
    public final CaptureEffectView view;

    public CaptureAnimatorUpdateListener(CaptureEffectView view, int which) {
        this.which = which;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (which) {
            case 0: GlobalScreenshot.updateCaptureEffectParams(view, animation);         break;
            default: GlobalScreenshot.updateCaptureEffectParams(view, animation); break;
        }
    }
}
