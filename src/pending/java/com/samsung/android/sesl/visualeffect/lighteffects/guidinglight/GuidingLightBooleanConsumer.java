/*
 * A Consumer that applies the stored boolean to a target, with kind setting both the target class
 * and the type of the accepted value. Kind 0 calls GuidingLightRenderEffect.setEnabledUniform and
 * kind 1 calls ProcessingLightControl.applyVisibilityToView. Any other kind calls
 * ProcessingLightRenderEffect.setEnabledUniform.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.RuntimeShader;
import android.view.View;

import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightControl;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightRenderEffect;

import java.util.function.Consumer;

public final class GuidingLightBooleanConsumer implements Consumer {
    // Selects the callback this instance forwards to.
    public final int kind;
    /**
     * Held as Object because the kinds use three different classes; its runtime type must match
     * the cast that kind selects in accept.
     */
    public final Object target;
    public final boolean flag;

    public GuidingLightBooleanConsumer(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void accept(final Object value) {
        switch (kind) {
            case 0: {
                // Kind 1 expects a View as the accepted value, and the other kinds expect a
                // RuntimeShader.
                GuidingLightRenderEffect.setEnabledUniform((GuidingLightRenderEffect) target, flag, (RuntimeShader) value);
                return;
            }
            case 1: {
                ProcessingLightControl.applyVisibilityToView((ProcessingLightControl) target, flag, (View) value);
                return;
            }
            default: {
                ProcessingLightRenderEffect.setEnabledUniform((ProcessingLightRenderEffect) target, flag, (RuntimeShader) value);
                return;
            }
        }
    }
}
