/*
 * Pairs a RadialGradRenderEffect with an int. On accept it passes the int, the effect and the
 * RuntimeShader argument to either p or m of RadialGradRenderEffect.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.radialgrad;

import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class RadialGradShaderTask implements Consumer {
    public final int opcode;
    public final int amount;
    public final RadialGradRenderEffect effect;

    /**
     * The two constructors differ only in parameter order: int first gives opcode 0 and a call to
     * p, while effect first gives opcode 1 and a call to m.
     */
    public RadialGradShaderTask(int i, RadialGradRenderEffect radialGradRenderEffect) {
        this.opcode = 0;
        this.amount = i;
        this.effect = radialGradRenderEffect;
    }

    public RadialGradShaderTask(RadialGradRenderEffect radialGradRenderEffect, int i) {
        this.opcode = 1;
        this.effect = radialGradRenderEffect;
        this.amount = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                RadialGradRenderEffect.p(this.amount, this.effect, (RuntimeShader) obj);
                return;
            default:
                RadialGradRenderEffect.m(this.amount, this.effect, (RuntimeShader) obj);
                return;
        }
    }
}
