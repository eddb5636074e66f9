/*
 * Holds only a TransitionLightRenderEffect and an opcode. On accept it passes the effect and the
 * RuntimeShader argument to m for opcode 0, or to r for any other opcode.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.transitionlight;

import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class TransitionLightSimpleTask implements Consumer {
    public final int opcode;
    public final TransitionLightRenderEffect effect;

    /**
     * No value is captured besides the effect, unlike the float and bitmap variants.
     */
    public TransitionLightSimpleTask(TransitionLightRenderEffect transitionLightRenderEffect, int i) {
        this.opcode = i;
        this.effect = transitionLightRenderEffect;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                TransitionLightRenderEffect.m(this.effect, (RuntimeShader) obj);
                return;
            default:
                TransitionLightRenderEffect.r(this.effect, (RuntimeShader) obj);
                return;
        }
    }
}
