/*
 * A Runnable that hands the stored Runnable to one of six start, cancel or end helpers, chosen by
 * kind. Kinds 0 to 2 go to the guidinglight AnimationFactory companion helpers, and kinds 3 and
 * above go to the processinglight helpers.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

public final class AnimationRunnable implements Runnable {
    // Selects the callback this instance forwards to.
    public final int kind;
    public final Runnable runnable;

    public AnimationRunnable(int kind, Runnable runnable) {
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // The two groups order their actions differently. Guiding light uses 0 for end, 1 for
        // cancel and 2 for start. Processing light uses 3 for start, 4 for cancel, and 5 or above
        // for end, so check this table before reusing a kind.
        switch (kind) {
            case 0: {
                AnimationFactory$Companion$createAnimation$1$1.runEndAction(runnable);
                return;
            }
            case 1: {
                AnimationFactory$Companion$createAnimation$1$1.runCancelAction(runnable);
                return;
            }
            case 2: {
                AnimationFactory$Companion$createAnimation$1$1.runStartAction(runnable);
                return;
            }
            case 3: {
                // Fully qualified because the same simple name inside this package refers to the
                // guidinglight helper used in the cases above.
                com.samsung.android.sesl.visualeffect.lighteffects.processinglight.AnimationFactory$Companion$createAnimation$1$1.runStartAction(runnable);
                return;
            }
            case 4: {
                com.samsung.android.sesl.visualeffect.lighteffects.processinglight.AnimationFactory$Companion$createAnimation$1$1.runCancelAction(runnable);
                return;
            }
            default: {
                com.samsung.android.sesl.visualeffect.lighteffects.processinglight.AnimationFactory$Companion$createAnimation$1$1.runEndAction(runnable);
                return;
            }
        }
    }
}
