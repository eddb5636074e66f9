/*
 * Animator update listener that, on each frame a ValueAnimator reports, passes the animator and
 * its stored ToolbarBackgroundRenderer to one of two static renderer handlers, chosen by kind.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar;

import android.animation.ValueAnimator;

public final class ToolbarBackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ToolbarBackgroundRenderer renderer;

    public ToolbarBackgroundUpdateListener(ToolbarBackgroundRenderer toolbarBackgroundRenderer, int kind) {
        this.kind = kind;
        this.renderer = toolbarBackgroundRenderer;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        ToolbarBackgroundRenderer toolbarBackgroundRenderer = this.renderer;
        // Kind is read on every frame but never changes, so one listener drives a single handler
        // for the whole animation: kind 0 drives runShowAnimatorAction$lambda$0 and any other kind
        // drives fadeBrightness$lambda$1.
        switch (kind) {
            case 0:
                ToolbarBackgroundRenderer.runShowAnimatorAction$lambda$0(toolbarBackgroundRenderer, valueAnimator);
                return;
            default:
                ToolbarBackgroundRenderer.fadeBrightness$lambda$1(toolbarBackgroundRenderer, valueAnimator);
                return;
        }
    }
}
