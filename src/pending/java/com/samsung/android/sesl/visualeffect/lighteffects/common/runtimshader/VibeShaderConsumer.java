/*
 * A Consumer that writes integer uniforms into each RuntimeShader it receives, using either
 * VibeRenderEffectBase.applyIntUniforms or RadialGradRenderEffect.applyRadialGradUniforms. The
 * constructor that is called fixes kind, so callers never choose it directly.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader;

import android.graphics.RuntimeShader;

import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradRenderEffect;

import java.util.function.Consumer;

public final class VibeShaderConsumer implements Consumer {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final VibeRenderEffectBase effect;
    public final int param;
    public final int strength;

    /**
     * Sets kind 1, the radial-gradient path; the effect is stored under its base type and cast
     * back to RadialGradRenderEffect in accept.
     */
    public VibeShaderConsumer(int param, RadialGradRenderEffect effect, int strength) {
        kind = 1;
        this.param = param;
        this.effect = effect;
        this.strength = strength;
    }

    /**
     * Sets kind 0; param and strength are passed on unchanged to applyIntUniforms.
     */
    public VibeShaderConsumer(VibeRenderEffectBase effect, int param, int strength) {
        kind = 0;
        this.effect = effect;
        this.param = param;
        this.strength = strength;
    }

    @Override
    public final void accept(final Object value) {
        switch (kind) {
            case 0: {
                VibeRenderEffectBase.applyIntUniforms(effect, param, strength, (RuntimeShader) value);
                return;
            }
            default: {
                // The argument order differs from the kind 0 call: param comes before the effect
                // here.
                RadialGradRenderEffect.applyRadialGradUniforms(param, (RadialGradRenderEffect) effect, strength, (RuntimeShader) value);
                return;
            }
        }
    }
}
