/*
 * Acts as an animation update listener that, on each frame of a ValueAnimator, calls
 * TurbulenceNoiseView.a or b, chosen by the opcode. It passes a TurbulenceNoiseView, a float, a
 * TurbulenceNoiseAnimationConfig, two more floats and the animator itself.
 */
package com.samsung.android.sesl.visualeffect.surfaceeffects.turbulencenoise;

import android.animation.ValueAnimator;

public final class TurbulenceNoiseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final TurbulenceNoiseView view;
    public final float offset;
    public final TurbulenceNoiseAnimationConfig config;
    public final float valueOne;
    public final float valueTwo;

    /**
     * The captured values are final, so they stay fixed across every update of the animator this
     * listener is attached to.
     */
    public TurbulenceNoiseAnimatorListener(TurbulenceNoiseView turbulenceNoiseView, float f, TurbulenceNoiseAnimationConfig turbulenceNoiseAnimationConfig, float f2, float f3, int i) {
        this.opcode = i;
        this.view = turbulenceNoiseView;
        this.offset = f;
        this.config = turbulenceNoiseAnimationConfig;
        this.valueOne = f2;
        this.valueTwo = f3;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.opcode) {
            case 0:
                TurbulenceNoiseView.a(this.view, this.offset, this.config, this.valueOne, this.valueTwo,
                        valueAnimator);
                return;
            // Any opcode other than 0 calls b.
            default:
                TurbulenceNoiseView.b(this.view, this.offset, this.config, this.valueOne, this.valueTwo,
                        valueAnimator);
                return;
        }
    }
}
