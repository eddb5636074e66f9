/*
 * A Runnable that runs one state action on the stored GuidingLightEffect: kind 0 starts the idle
 * animation, 1 finishes the animation, and any other value resets the state.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

public final class GuidingLightActionRunnable implements Runnable {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final GuidingLightEffect effect;

    public GuidingLightActionRunnable(GuidingLightEffect effect, int kind) {
        this.kind = kind;
        this.effect = effect;
    }

    @Override
    public final void run() {
        // Every kind above 1, and any negative kind, resets, so a new action needs its own case
        // placed before the default.
        switch (kind) {
            case 0: {
                GuidingLightEffect.startIdleAnimation(effect);
                return;
            }
            case 1: {
                GuidingLightEffect.finishAnimation(effect);
                return;
            }
            default: {
                GuidingLightEffect.resetState(effect);
                return;
            }
        }
    }
}
