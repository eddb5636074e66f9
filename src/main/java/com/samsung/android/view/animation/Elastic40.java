/*
 * Elastic ease-out interpolator using amplitude 1.0 and period 0.8; only input exactly 0
 * short-circuits to 0, so negative input runs through the formula unclamped, while input of 1 or
 * more returns 1.
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class Elastic40 implements Interpolator {

    private float amplitude;
    private float period;

    public Elastic40() {
        this.amplitude = 1.0f;
        this.period = 0.8f;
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
        // a is 0.8/4 = 0.2, so input 0.4 gives sin(π/2) = 1 and 1 + 2^-4 = 1.0625.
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
