/*
 * Turns each Choreographer frame into one call on the stored target, with kind picking the call.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader;

import android.view.Choreographer;

public final class VibeFrameCallback implements Choreographer.FrameCallback {
    // Selects the callback this instance forwards to.
    public final int kind;
    /**
     * Must be a VibeRenderEffectBase when kind is 0 and a Runnable for any other kind; a mismatch
     * throws ClassCastException on the first frame.
     */
    public final Object target;

    public VibeFrameCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(final long frameTimeNanos) {
        // Only kind 0 uses the frame time; the default branch drops it.
        switch (kind) {
            case 0: {
                VibeRenderEffectBase.handleFrame((VibeRenderEffectBase) target, frameTimeNanos);
                return;
            }
            default: {
                ((Runnable) target).run();
                return;
            }
        }
    }
}
