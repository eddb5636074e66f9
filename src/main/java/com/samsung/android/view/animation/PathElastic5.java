/*
 * Elastic ease-out interpolator with amplitude 1.0 and period 1.4, the same curve as Elastic5; out
 * returns 0 only for input exactly 0 and returns 1 for input of 1 or more, and negative input is
 * not clamped.
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class PathElastic5 implements Interpolator {

    private float amplitude;
    private float period;

    public PathElastic5() {
        this.amplitude = 1.0f;
        this.period = 1.4f;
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
        // a is 1.4/4 = 0.35, so input 0.7 gives sin(π/2) = 1 and 1 + 2^-7 = 1.0078125.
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
