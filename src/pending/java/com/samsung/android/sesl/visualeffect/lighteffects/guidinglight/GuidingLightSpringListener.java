/*
 * Adapts a DynamicAnimation update to GuidingLightEffect. On each update it forwards the stored
 * start and end points, the animation, its current value and its velocity. Kind 0 sends them to
 * the spring move handler, and any other kind sends them to the spring return handler.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.PointF;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class GuidingLightSpringListener implements DynamicAnimation.OnAnimationUpdateListener {
    // Selects the callback this instance forwards to.
    public final int kind;
    /**
     * Both points are held by reference and passed on every update alongside the live value and
     * velocity, so changes made to either PointF between updates reach the handler.
     */
    public final PointF startPoint;
    public final PointF endPoint;
    public final GuidingLightEffect effect;

    public GuidingLightSpringListener(PointF startPoint, PointF endPoint, GuidingLightEffect effect, int kind) {
        this.kind = kind;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.effect = effect;
    }

    @Override
    public final void onAnimationUpdate(final DynamicAnimation animation, final float value, final float velocity) {
        switch (kind) {
            case 0: {
                GuidingLightEffect.onSpringMoveUpdate(startPoint, endPoint, effect, animation, value, velocity);
                return;
            }
            default: {
                GuidingLightEffect.onSpringReturnUpdate(startPoint, endPoint, effect, animation, value, velocity);
                return;
            }
        }
    }
}
