/*
 * Forwards each frame of a ValueAnimator to ColorBackgroundRenderer. Kind 0 goes to the shader
 * fade handler and every other kind to the black fade handler, so one class serves both
 * animations.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar;

import android.animation.ValueAnimator;

public final class ColorBackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final ColorBackgroundRenderer renderer;

    public ColorBackgroundUpdateListener(ColorBackgroundRenderer renderer, int kindId) {
        this.kind = kindId;
        this.renderer = renderer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0:
                ColorBackgroundRenderer.onShaderFadeFrame(this.renderer, animator);
                return;
            // Any unmatched kind, not only 1, drives the black fade.
            default:
                ColorBackgroundRenderer.onBlackFadeFrame(this.renderer, animator);
                return;
        }
    }
}
