// Stands in for the device framework's SineInOut33 interpolator (com.samsung.android.view.animation):
// a sine ease-in-out curve.
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class SineInOut33 implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) ((1.0 - Math.cos(Math.PI * input)) / 2.0);
    }
}
