/*
 * Holds a render effect and one float, and on accept passes both, with the supplied RuntimeShader,
 * to one of eight static ProcessingLightRenderEffect methods picked by the opcode. All fields are
 * final, so one instance sends the same effect and value on every accept.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight;

import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class ProcessingLightFloatUniformTask implements Consumer {
    public final int opcode;
    public final ProcessingLightRenderEffect effect;
    public final float value;

    public ProcessingLightFloatUniformTask(ProcessingLightRenderEffect processingLightRenderEffect, float f, int i) {
        this.opcode = i;
        this.effect = processingLightRenderEffect;
        this.value = f;
    }

    /**
     * The argument must be a RuntimeShader: the raw Consumer type lets any object in, and the cast
     * throws ClassCastException for anything else.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                ProcessingLightRenderEffect.l(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 1:
                ProcessingLightRenderEffect.v(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 2:
                ProcessingLightRenderEffect.n(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 3:
                ProcessingLightRenderEffect.r(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 4:
                ProcessingLightRenderEffect.q(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 5:
                ProcessingLightRenderEffect.k(this.effect, this.value, (RuntimeShader) obj);
                return;
            case 6:
                ProcessingLightRenderEffect.w(this.effect, this.value, (RuntimeShader) obj);
                return;
            // Opcodes 7 and above, and any negative opcode, all reach p.
            default:
                ProcessingLightRenderEffect.p(this.effect, this.value, (RuntimeShader) obj);
                return;
        }
    }
}
