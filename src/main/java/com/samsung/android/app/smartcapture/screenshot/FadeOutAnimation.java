/*
 * Alpha animation from opaque (1) to transparent (0) with SineInOut80 easing. The caller sets the
 * duration.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.samsung.android.view.animation.SineInOut80;

class FadeOutAnimation extends AlphaAnimation {

    public FadeOutAnimation(View view) {
        super(1, 0);
        setInterpolator(new SineInOut80());
    }
}
