/*
 * Runnable that passes its stored TextToolbarClickListener to one of two static handlers of that
 * class, chosen by a kind code fixed at construction.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar;

public final class TextToolbarTask implements Runnable {
    public final TextToolbarClickListener listener;
    public final int kind;

    public TextToolbarTask(TextToolbarClickListener textToolbarClickListener, int kind) {
        this.kind = kind;
        this.listener = textToolbarClickListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        TextToolbarClickListener textToolbarClickListener = this.listener;
        switch (kind) {
            case 0:
                TextToolbarClickListener.onCopyToolbarClick$lambda$2(textToolbarClickListener);
                return;
            // Every kind but 0 runs onShareToolbarClick$lambda$3, so 1 and any other value share
            // this branch.
            default:
                TextToolbarClickListener.onShareToolbarClick$lambda$3(textToolbarClickListener);
                return;
        }
    }
}
