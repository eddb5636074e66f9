/*
 * Binds a TransitionLightRenderEffect and a float. On accept it hands both, plus the RuntimeShader
 * argument, to one of five static methods on TransitionLightRenderEffect selected by the opcode.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.transitionlight;

import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class TransitionLightFloatTask implements Consumer {
    public final int opcode;
    public final TransitionLightRenderEffect effect;
    public final float value;

    public TransitionLightFloatTask(TransitionLightRenderEffect transitionLightRenderEffect, float f, int i) {
        this.opcode = i;
        this.effect = transitionLightRenderEffect;
        this.value = f;
    }

    /**
     * An argument that is not a RuntimeShader fails the cast with ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        // The mapping is 0 to n, 1 to k, 2 to j and 3 to v; every other opcode, for example 4 or
        // 10, falls through to p.
        switch (this.opcode) {
            case 0:
                TransitionLightRenderEffect.n(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 1:
                TransitionLightRenderEffect.k(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 2:
                TransitionLightRenderEffect.j(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 3:
                TransitionLightRenderEffect.v(this.effect, this.value, (RuntimeShader) obj);
                return;
            default:
                TransitionLightRenderEffect.p(this.effect, this.value, (RuntimeShader) obj);
                return;
        }
    }
}
