package com.samsung.android.app.smartcapture.aiassist.util;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;


/**
 * The toolbar expansion's update listener, chosen by id; the target's
 * runtime type must match the id or the cast fails.
 */
public final class ToolbarLightAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final Object target;
    public final float value;

    /**
     * Id 0 requires a LinearLayout target. The processing light's id is gone: nothing made it, and
     * it called a member the light does not have.
     */
    public ToolbarLightAnimationUpdateListener(Object target, float value, int id) {
        this.id = id;
        this.target = target;
        this.value = value;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.id) {
            case 0:
                ToolbarAnimator.updateToolbarExpansion((LinearLayout) this.target, this.value, valueAnimator);
                return;
        }
    }
}
