/*
 * An animator update listener that passes the stored float and the ValueAnimator to a
 * GuidingLightEffect update on each frame. The update is fade for kind 0, grow for kind 1, and
 * shrink for any other kind.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.animation.ValueAnimator;

public final class GuidingLightFloatListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final GuidingLightEffect effect;
    /**
     * Fixed at construction and handed unchanged on every frame; only the animator argument
     * differs between calls.
     */
    public final float value;

    public GuidingLightFloatListener(GuidingLightEffect effect, float value, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.value = value;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        switch (kind) {
            case 0: {
                GuidingLightEffect.onFadeUpdate(effect, value, animator);
                return;
            }
            case 1: {
                GuidingLightEffect.onGrowUpdate(effect, value, animator);
                return;
            }
            default: {
                GuidingLightEffect.onShrinkUpdate(effect, value, animator);
                return;
            }
        }
    }
}
