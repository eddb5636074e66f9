/*
 * A Runnable that applies a fixed float to the stored GuidingLightEffect as alpha (kind 0), scale
 * (1), radius (2) or intensity (3 and above, or negative).
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

public final class GuidingLightFloatRunnable implements Runnable {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final GuidingLightEffect effect;
    /**
     * Captured once, so running the same instance again reapplies this value rather than any newer
     * one.
     */
    public final float value;

    public GuidingLightFloatRunnable(GuidingLightEffect effect, float value, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                GuidingLightEffect.applyAlpha(effect, value);
                return;
            }
            case 1: {
                GuidingLightEffect.applyScale(effect, value);
                return;
            }
            case 2: {
                GuidingLightEffect.applyRadius(effect, value);
                return;
            }
            default: {
                GuidingLightEffect.applyIntensity(effect, value);
                return;
            }
        }
    }
}
