// Stands in for the device framework's SineOut60 interpolator (com.samsung.android.view.animation):
// a sine ease-out curve.
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class SineOut60 implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(Math.PI * input / 2.0);
    }
}
