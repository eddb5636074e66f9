/*
 * Elastic ease-out interpolator with the fixed amplitude 1.0 and period 1.0; out maps 0 to 0 and
 * any input of 1 or more to 1, and the values in between overshoot and settle.
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class Elastic20 implements Interpolator {

    private float amplitude;
    private float period;

    public Elastic20() {
        this.amplitude = 1.0f;
        this.period = 1.0f;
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
        // a is period/4 = 0.25, so input 0.5 gives sin(π/2) = 1 and 1 + 2^-5 = 1.03125; just above
        // 0 the sine is -1, so the curve starts near 0 and meets the early return.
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
