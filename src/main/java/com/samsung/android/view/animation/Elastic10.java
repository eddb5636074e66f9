/*
 * Elastic ease-out interpolator: getInterpolation passes the fixed amplitude 1.0 and period 1.2 to
 * out, which overshoots 1 in shrinking oscillations, returns exactly 0 at input 0, and returns 1
 * for any input of 1 or more.
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class Elastic10 implements Interpolator {

    private float amplitude;
    private float period;

    public Elastic10() {
        this.amplitude = 1.0f;
        this.period = 1.2f;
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
        // With amplitude 1, a is period/4 = 0.3, so input 0.6 gives sin(π/2) = 1 and a result of 1
        // + 2^-6 = 1.015625.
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
