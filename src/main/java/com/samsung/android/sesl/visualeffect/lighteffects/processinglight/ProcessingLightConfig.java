/*
 * Holds the blend mode, sweep duration and sweep angle that ProcessingLightControl copies onto a
 * ProcessingLightRenderEffect when it builds one.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight;

import com.samsung.android.sesl.visualeffect.lighteffects.common.config.BaseVibeEffectConfig;

/**
 * Settings of a Processing Light effect: a band of light that sweeps across the view once every
 * duration, travelling along the angle (degrees, 0 pointing right, 90 down). VI_CONFIG_DEFAULT is
 * one shared object, changed in place by whoever sets it.
 */
public class ProcessingLightConfig extends BaseVibeEffectConfig {

    public static final ProcessingLightConfig VI_CONFIG_DEFAULT = new ProcessingLightConfig();

    /**
     * How the light meets the view content: NORMAL tints the content towards the light, ADD adds
     * the light to it. The shader tests the ordinals, so the order matters.
     */
    public enum BlendMode {
        NORMAL,
        ADD
    }

    private BlendMode blendMode = BlendMode.NORMAL;
    /**
     * 2000 ms reaches the shader as 2.0 seconds per sweep; the shader never divides by less than
     * 0.001.
     */
    private long durationInMillis = 2000L;
    /**
     * In degrees; the render effect converts it to radians, so 90 becomes about 1.571.
     */
    private float angle = 0f;

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    public long getDurationInMillis() {
        return durationInMillis;
    }

    public void setDurationInMillis(long durationInMillis) {
        this.durationInMillis = durationInMillis;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
