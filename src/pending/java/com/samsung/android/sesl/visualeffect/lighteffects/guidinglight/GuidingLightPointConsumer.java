/*
 * A Consumer that writes the stored PointF into each RuntimeShader it receives, as the center
 * uniform (kind 0), the start-point uniform (kind 1) or the end-point uniform (any other kind) of
 * a GuidingLightRenderEffect.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.PointF;
import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class GuidingLightPointConsumer implements Consumer {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final GuidingLightRenderEffect effect;
    /**
     * Stored as a reference rather than copied here, so any change made to this PointF before
     * accept runs is what the setter receives.
     */
    public final PointF point;

    public GuidingLightPointConsumer(GuidingLightRenderEffect effect, PointF point, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.point = point;
    }

    @Override
    public final void accept(final Object shader) {
        switch (kind) {
            case 0: {
                GuidingLightRenderEffect.setCenterUniform(effect, point, (RuntimeShader) shader);
                return;
            }
            case 1: {
                GuidingLightRenderEffect.setStartPointUniform(effect, point, (RuntimeShader) shader);
                return;
            }
            default: {
                GuidingLightRenderEffect.setEndPointUniform(effect, point, (RuntimeShader) shader);
                return;
            }
        }
    }
}
