/*
 * Forwards a single accepted value, with no captured state, to one of several static handlers
 * picked by kind. AppSearch results, toggle booleans and views are passed on unchanged. The
 * default branch drives an animated toggle state directly instead of delegating.
 */
package com.samsung.android.app.sdk.deepsky.common;

import android.animation.ValueAnimator;
import android.app.appsearch.AppSearchResult;
import android.view.View;

import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.TranslateCapsuleHandler;
import com.samsung.android.app.smartcapture.aiassist.model.capsule.TranslateCapsule;
import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase;

import java.util.function.Consumer;

public final class MiscActionConsumer implements Consumer {
    public final int kind;

    @Override
    public final void accept(Object obj) {
        // Kinds 0 to 4 each delegate; every other value, including a negative one, runs the
        // release animation below.
        switch (this.kind) {
            case 0:
                AppSearchImpl.handleResult((AppSearchResult) obj);
                return;
            case 1:
                TranslateCapsuleHandler.checkToggleResult((Boolean) obj);
                return;
            case 2:
                TranslateCapsule.onToggleStateChanged((Boolean) obj);
                return;
            case 3:
                VibeRenderEffectBase.applyEffectToView((View) obj);
                return;
            case 4:
                VibeRenderEffectBase.removeEffectFromView((View) obj);
                return;
            default:
                animation.AnimatedToggleState state = (animation.AnimatedToggleState) obj;
                // Animate back to full value once the pressed state is released
                if (state.isEnabled() && state.pressed) {
                    state.pressed = false;
                    ValueAnimator valueAnimator = state.animator;
                    if (valueAnimator.isRunning()) {
                        // Cancelling first lets the animator restart with a new range; the
                        // cancelled run leaves its current value in place for the next line to
                        // read.
                        valueAnimator.cancel();
                    }
                    // The animation starts from the current value, so a press that had reached 0.6
                    // animates from 0.6 up to 1.0 over 350 ms instead of jumping.
                    valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 1.0f);
                    valueAnimator.setDuration(350);
                    valueAnimator.setInterpolator(animation.AnimatedToggleState.INTERPOLATOR);
                    valueAnimator.start();
                    return;
                }
                return;
        }
    }

    public MiscActionConsumer(int i) {
        this.kind = i;
    }
}
