/*
 * A Consumer that writes one stored float into each RuntimeShader it receives, through one of
 * eighteen GuidingLightRenderEffect uniform setters. Kinds 0 through 16 each select their own
 * setter, and every other value goes to the offset setter. The effect and value are fixed when the
 * instance is built and the shader arrives through accept, so one instance can set the same
 * uniform on several shaders.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class GuidingLightShaderFloatConsumer implements Consumer {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final GuidingLightRenderEffect effect;
    /**
     * Passed unchanged to whichever setter kind selects; this class does no clamping or
     * conversion.
     */
    public final float value;

    public GuidingLightShaderFloatConsumer(GuidingLightRenderEffect effect, float value, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.value = value;
    }

    @Override
    public final void accept(final Object shader) {
        // Kind numbers are tied to setters only by this switch, so reordering or renumbering cases
        // silently changes which uniform every existing instance writes.
        switch (kind) {
            case 0: {
                // Every branch casts the accepted value to RuntimeShader, so any other argument
                // type throws ClassCastException.
                GuidingLightRenderEffect.setAlphaUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 1: {
                GuidingLightRenderEffect.setProgressUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 2: {
                GuidingLightRenderEffect.setRadiusUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 3: {
                GuidingLightRenderEffect.setScaleUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 4: {
                GuidingLightRenderEffect.setIntensityUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 5: {
                GuidingLightRenderEffect.setBlurUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 6: {
                GuidingLightRenderEffect.setThicknessUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 7: {
                GuidingLightRenderEffect.setRotationUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 8: {
                GuidingLightRenderEffect.setSaturationUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 9: {
                GuidingLightRenderEffect.setBrightnessUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 10: {
                GuidingLightRenderEffect.setNoiseUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 11: {
                GuidingLightRenderEffect.setTimeUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 12: {
                GuidingLightRenderEffect.setSpeedUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 13: {
                GuidingLightRenderEffect.setGlowUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 14: {
                GuidingLightRenderEffect.setFeatherUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 15: {
                GuidingLightRenderEffect.setContrastUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            case 16: {
                GuidingLightRenderEffect.setDensityUniform(effect, value, (RuntimeShader) shader);
                return;
            }
            // Reached for kind 17 and for any value below 0 or above 16; for example, kinds 17, 40
            // and -1 all write the offset uniform.
            default: {
                GuidingLightRenderEffect.setOffsetUniform(effect, value, (RuntimeShader) shader);
                return;
            }
        }
    }
}
