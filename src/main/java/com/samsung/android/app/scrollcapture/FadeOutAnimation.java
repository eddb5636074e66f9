/*
 * Alpha animation whose opacity goes from 1.0 (opaque) to 0.0 (transparent).
 */
package com.samsung.android.app.scrollcapture;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeOutAnimation extends AlphaAnimation {
    public FadeOutAnimation(View view) {
        super(1.0F, 0.0F);
    }
}
