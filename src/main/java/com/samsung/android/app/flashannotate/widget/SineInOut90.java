/*
 * Cubic Bézier easing with control points (0.33, 0) and (0.1, 1).
 */
package com.samsung.android.app.flashannotate.widget;

import android.view.animation.PathInterpolator;

public class SineInOut90 extends PathInterpolator {

    public SineInOut90() {
        super(0.33f, 0f, 0.1f, 1f);
    }
}
