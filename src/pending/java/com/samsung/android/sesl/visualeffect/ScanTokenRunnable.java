/*
 * A Runnable that, when run, expires one part of a ScanningEffectView animation for the stored
 * token: the sparkle for kind 0, the center ripple for 1, and the outer ripple for anything else.
 */
package com.samsung.android.sesl.visualeffect;

public final class ScanTokenRunnable implements Runnable {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final ScanningEffectView.AnimationToken token;

    public ScanTokenRunnable(ScanningEffectView.AnimationToken token, int kind) {
        this.kind = kind;
        this.token = token;
    }

    @Override
    public final void run() {
        // Kinds 2, 3 and any negative value all land on the outer ripple.
        switch (kind) {
            case 0: {
                ScanningEffectView.expireSparkle(token);
                return;
            }
            case 1: {
                ScanningEffectView.expireCenterRipple(token);
                return;
            }
            default: {
                ScanningEffectView.expireOuterRipple(token);
                return;
            }
        }
    }
}
