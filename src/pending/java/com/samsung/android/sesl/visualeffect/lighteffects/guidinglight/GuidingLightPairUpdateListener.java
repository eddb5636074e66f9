/*
 * An animator update listener that passes two stored floats and the ValueAnimator to one of six
 * GuidingLightEffect update helpers on each frame. The helpers are move, scale, radius, alpha and
 * offset for kinds 0 to 4, and intensity for any other kind. The pair is fixed at construction, so
 * only the animator argument changes from frame to frame.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.animation.ValueAnimator;

public final class GuidingLightPairUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final GuidingLightEffect effect;
    /**
     * Always passed as the first float argument, with valueB after it, in every branch.
     */
    public final float valueA;
    public final float valueB;

    public GuidingLightPairUpdateListener(GuidingLightEffect effect, float valueA, float valueB, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.valueA = valueA;
        this.valueB = valueB;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        // For example, kind 5, kind 9 and kind -1 all reach onIntensityUpdate through the default
        // branch.
        switch (kind) {
            case 0: {
                GuidingLightEffect.onMoveUpdate(effect, valueA, valueB, animator);
                return;
            }
            case 1: {
                GuidingLightEffect.onScaleUpdate(effect, valueA, valueB, animator);
                return;
            }
            case 2: {
                GuidingLightEffect.onRadiusUpdate(effect, valueA, valueB, animator);
                return;
            }
            case 3: {
                GuidingLightEffect.onAlphaUpdate(effect, valueA, valueB, animator);
                return;
            }
            case 4: {
                GuidingLightEffect.onOffsetUpdate(effect, valueA, valueB, animator);
                return;
            }
            default: {
                GuidingLightEffect.onIntensityUpdate(effect, valueA, valueB, animator);
                return;
            }
        }
    }
}
