/*
 * Keeps a transition-light render effect and a bitmap. On accept it forwards them, with the given
 * RuntimeShader, to q, o or t of TransitionLightRenderEffect according to the opcode.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.transitionlight;

import android.graphics.Bitmap;
import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class TransitionLightBitmapTask implements Consumer {
    public final int opcode;
    public final Bitmap bitmap;
    public final TransitionLightRenderEffect effect;

    /**
     * The opcode is not range-checked here; it only matters when accept runs.
     */
    public TransitionLightBitmapTask(TransitionLightRenderEffect transitionLightRenderEffect, Bitmap bitmap, int i) {
        this.opcode = i;
        this.effect = transitionLightRenderEffect;
        this.bitmap = bitmap;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                TransitionLightRenderEffect.q(this.effect, this.bitmap, (RuntimeShader) obj);
                return;
            case 1:
                TransitionLightRenderEffect.o(this.effect, this.bitmap, (RuntimeShader) obj);
                return;
            // Opcode 2, and any other value outside 0 and 1, reaches t.
            default:
                TransitionLightRenderEffect.t(this.effect, this.bitmap, (RuntimeShader) obj);
                return;
        }
    }
}
