/*
 * Adds an easing curve to SmartClipAnimator's animation set and remembers the last X and Y targets
 * passed through the setters, so callers can read the destination with getTargetY after
 * configuring the move.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.samsung.android.app.smartcapture.baseutil.smartclip.SmartClipAnimator;

public class MoveAnimationSet extends SmartClipAnimator {
    private float targetX;
    private float targetY;

    public MoveAnimationSet(Context context) {
        super(context);
        // Control points (0.33, 0) and (0.1, 1) start and end flat; at about 29% of the time, half
        // the distance is covered.
        getAnimSet().setInterpolator(PathInterpolatorCompat.create(0.33f, 0.f, 0.1f, 1f));
    }

    public float getTargetY() {
        return targetY;
    }

    @Override
    public void setX(View view, float value) {
        super.setX(view, value);
        this.targetX = value;
    }

    @Override
    public void setXY(View view, float valueX, float valueY) {
        super.setXY(view, valueX, valueY);
        this.targetX = valueX;
        this.targetY = valueY;
    }

    @Override
    public void setY(View view, float value) {
        super.setY(view, value);
        this.targetY = value;
    }
}
