/*
 * Alpha animation from transparent (0) to opaque (1) with SineInOut80 easing. The caller sets the
 * duration.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.samsung.android.view.animation.SineInOut80;

class FadeInAnimation extends AlphaAnimation {

    public FadeInAnimation(View view) {
        super(0, 1);
        setInterpolator(new SineInOut80());
    }
}
