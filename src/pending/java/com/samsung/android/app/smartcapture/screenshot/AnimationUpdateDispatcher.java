/*
 * Forwards each ValueAnimator frame to ScrollCaptureUiAnimation: kind 0 treats target as a
 * Drawable and calls updateDrawable, any other kind treats it as a View and calls updateView.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateDispatcher(int iarg, Object owner){
        kind = iarg;
        target = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation){
        if(kind == 0){
            ScrollCaptureUiAnimation.updateDrawable((Drawable)target, animation);
        } else {
            ScrollCaptureUiAnimation.updateView((View)target, animation);
        }
    }
}
