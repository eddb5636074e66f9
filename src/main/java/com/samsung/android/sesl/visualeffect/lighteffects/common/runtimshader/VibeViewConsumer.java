/*
 * A Consumer that either applies a VibeRenderEffectBase's effect to each View it receives (kind 0)
 * or removes that effect from the View (any other kind).
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader;

import android.view.View;

import java.util.function.Consumer;

public final class VibeViewConsumer implements Consumer {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final VibeRenderEffectBase base;

    public VibeViewConsumer(VibeRenderEffectBase base, int kind) {
        this.kind = kind;
        this.base = base;
    }

    @Override
    public final void accept(final Object value) {
        // Both branches cast the value to View, so accepting any other type throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                VibeRenderEffectBase.applyEffectToView(base, (View) value);
                return;
            }
            default: {
                VibeRenderEffectBase.removeEffectFromView(base, (View) value);
                return;
            }
        }
    }
}
