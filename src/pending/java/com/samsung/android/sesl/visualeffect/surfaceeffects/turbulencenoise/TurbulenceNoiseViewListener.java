/*
 * Acts as an animation update listener for two TurbulenceNoiseView classes in different packages.
 * Opcode 0 casts the view and config to this package's types and calls TurbulenceNoiseView.c.
 * Every other opcode casts them to the com.samsung.android.uikit types and calls that class's a.
 * Both calls receive the view, two floats, the config, three more floats and the animator, in that
 * order.
 */
package com.samsung.android.sesl.visualeffect.surfaceeffects.turbulencenoise;

import android.animation.ValueAnimator;
import android.view.View;

public final class TurbulenceNoiseViewListener implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final View view;
    public final float valueOne;
    public final float valueTwo;
    /**
     * Typed as Object because its class depends on the opcode; a config of the wrong type throws
     * ClassCastException on the first update.
     */
    public final Object config;
    public final float valueThree;
    public final float valueFour;
    public final float valueFive;

    public TurbulenceNoiseViewListener(View view, float f, float f2, Object obj, float f3, float f4, float f5, int i) {
        this.opcode = i;
        this.view = view;
        this.valueOne = f;
        this.valueTwo = f2;
        this.config = obj;
        this.valueThree = f3;
        this.valueFour = f4;
        this.valueFive = f5;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.opcode) {
            case 0:
                TurbulenceNoiseView.c((TurbulenceNoiseView) this.view, this.valueOne, this.valueTwo,
                        (TurbulenceNoiseAnimationConfig) this.config, this.valueThree, this.valueFour, this.valueFive, valueAnimator);
                return;
            default:
                com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise.TurbulenceNoiseView.a((com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise.TurbulenceNoiseView) this.view, this.valueOne, this.valueTwo, (com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise.TurbulenceNoiseAnimationConfig) this.config, this.valueThree, this.valueFour, this.valueFive, valueAnimator);
                return;
        }
    }
}
