/*
 * Alpha animation whose opacity goes from 0.0 (transparent) to 1.0 (opaque).
 */
package com.samsung.android.app.scrollcapture;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeInAnimation extends AlphaAnimation {
    public FadeInAnimation(View view) {
        super(0.0F, 1.0F);
    }
}
