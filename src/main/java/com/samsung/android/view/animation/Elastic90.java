/*
 * Elastic ease-out interpolator with amplitude 1.0 and period 0.3, the shortest period of this
 * group, giving the largest early overshoot; out returns 0 at input 0 and 1 for input of 1 or
 * more.
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class Elastic90 implements Interpolator {

    private float amplitude;
    private float period;

    public Elastic90() {
        this.amplitude = 1.0f;
        this.period = 0.3f;
    }

    private float out(float s, float amplitude, float period) {
        if (s == 0.0f) {
            return 0.0f;
        }
        if (s >= 1.0f) {
            return 1.0f;
        }
        float a;
        if (period == 0.0f) {
            period = 0.3f;
        }
        if (amplitude == 0.0f || (amplitude < 1.0f)) {
            amplitude = 1.0f;
            a = period / 4.0f;
        } else {
            a = (float)(period / (2.0 * Math.PI) * Math.asin(1.0f / amplitude));
        }
        // a is 0.3/4 = 0.075, so input 0.15 gives sin(π/2) = 1 and about 1 + 2^-1.5 ≈ 1.354.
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
