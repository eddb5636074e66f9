/*
 * A Consumer that binds the stored Bitmap into a RuntimeShader as one of four
 * GuidingLightRenderEffect inputs, picked by kind: 0 is the source, 1 the mask, 2 the background,
 * and any other value the noise input. The effect and bitmap are fixed at construction, and only
 * the shader comes from the caller.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.Bitmap;
import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class GuidingLightBitmapConsumer implements Consumer {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final GuidingLightRenderEffect effect;
    public final Bitmap bitmap;

    public GuidingLightBitmapConsumer(GuidingLightRenderEffect effect, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.bitmap = bitmap;
    }

    @Override
    public final void accept(final Object shader) {
        switch (kind) {
            case 0: {
                GuidingLightRenderEffect.setSourceBitmapShader(effect, bitmap, (RuntimeShader) shader);
                return;
            }
            case 1: {
                GuidingLightRenderEffect.setMaskBitmapShader(effect, bitmap, (RuntimeShader) shader);
                return;
            }
            case 2: {
                GuidingLightRenderEffect.setBackgroundBitmapShader(effect, bitmap, (RuntimeShader) shader);
                return;
            }
            default: {
                GuidingLightRenderEffect.setNoiseBitmapShader(effect, bitmap, (RuntimeShader) shader);
                return;
            }
        }
    }
}
