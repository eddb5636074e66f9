/*
 * Elastic ease-out interpolator: getInterpolation feeds the constant amplitude 1.0 and period 0.9
 * into out, which returns 0 at input 0, returns 1 from input 1 onward, and oscillates above and
 * below 1 in between.
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class Elastic30 implements Interpolator {

    private float amplitude;
    private float period;

    public Elastic30() {
        this.amplitude = 1.0f;
        this.period = 0.9f;
    }

    private float out(float s, float amplitude, float period) {
        if (s == 0.0f) {
            return 0.0f;
        }
        if (s >= 1.0f) {
            return 1.0f;
        }
        if (period == 0.0f) {
            period = 0.3f;
        }
        float a;
        if (amplitude == 0.0f || (amplitude < 1.0f)) {
            amplitude = 1.0f;
            a = period / 4.0f;
        } else {
            a = (float)(period / (2.0 * Math.PI) * Math.asin(1.0f / amplitude));
        }
        // a is 0.9/4 = 0.225, so input 0.45 hits sin(π/2) = 1 and yields about 1 + 2^-4.5 ≈ 1.044,
        // the size of the overshoot at that point.
        return (float)(1.0 + amplitude * Math.pow(2.0, -10.0f * s) * Math.sin((s - a) * (2.0 * Math.PI) / period));
    }

    public float getAmplitude() {
        return this.amplitude;
    }

    @Override
    public float getInterpolation(float input) {
        return out(input, amplitude, period);
    }

    public float getPeriod() {
        return this.period;
    }
}
