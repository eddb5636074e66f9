/*
 * Consumer that binds a target and a float so that a stream's terminal callback can reach a
 * controller method. Kind 0 casts the target to AspectRatioTextController and passes the float and
 * the received map entry to displayMatchedRatio. Any other kind casts the target to
 * VibeRenderEffectBase and the argument to View.
 */
package com.samsung.android.app.smartcapture.smartselect.view.aspectratio;

import android.view.View;

import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase;

import java.util.Map;
import java.util.function.Consumer;

public final class AspectRatioConsumer implements Consumer {
    public final int kind;
    public final float value;
    public final Object target;

    public AspectRatioConsumer(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object argument) {
        // The target's type must match the kind, or the cast throws ClassCastException when accept
        // runs.
        switch (this.kind) {
            case 0:
                AspectRatioTextController.displayMatchedRatio(
                        (AspectRatioTextController) this.target, this.value, (Map.Entry) argument);
                return;
            default:
                VibeRenderEffectBase.applyEffectToView(
                        (VibeRenderEffectBase) this.target, (View) argument);
                return;
        }
    }
}
