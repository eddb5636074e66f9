/*
 * Carries a render effect and a bitmap. When it is handed a RuntimeShader, it forwards all three
 * to one of two static methods on ProcessingLightRenderEffect, chosen by the opcode fixed at
 * construction.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight;

import android.graphics.Bitmap;
import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class ProcessingLightBitmapShaderTask implements Consumer {
    public final int opcode;
    public final Bitmap bitmap;
    public final ProcessingLightRenderEffect effect;

    public ProcessingLightBitmapShaderTask(ProcessingLightRenderEffect processingLightRenderEffect, Bitmap bitmap, int i) {
        this.opcode = i;
        this.effect = processingLightRenderEffect;
        this.bitmap = bitmap;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                ProcessingLightRenderEffect.j(this.effect, this.bitmap, (RuntimeShader) obj);
                return;
            // Every opcode other than 0 lands here, so both 1 and, say, 5 reach o.
            default:
                ProcessingLightRenderEffect.o(this.effect, this.bitmap, (RuntimeShader) obj);
                return;
        }
    }
}
