/*
 * Runnable that, when run, passes its stored WineCapsuleBuilder to one of three static onClick
 * handlers, selected by a kind code fixed at construction.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder;

public final class WineCapsuleBuildTask implements Runnable {
    public final WineCapsuleBuilder builder;
    /**
     * Set once, so reposting one instance always repeats the same handler.
     */
    public final int kind;

    public WineCapsuleBuildTask(WineCapsuleBuilder wineCapsuleBuilder, int kind) {
        this.kind = kind;
        this.builder = wineCapsuleBuilder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        WineCapsuleBuilder wineCapsuleBuilder = this.builder;
        switch (kind) {
            case 0:
                WineCapsuleBuilder$build$1$onClick$2.onClick$lambda$0(wineCapsuleBuilder);
                return;
            case 1:
                WineCapsuleBuilder$build$1$onClick$2.onClick$lambda$1(wineCapsuleBuilder);
                return;
            // Kind 2 and any code outside 0 and 1 run onClick$lambda$2.
            default:
                WineCapsuleBuilder$build$1$onClick$2.onClick$lambda$2(wineCapsuleBuilder);
                return;
        }
    }
}
