/*
 * Runnable that carries a context, a builder and a captureRunning flag captured at construction,
 * and passes all three to one of two static create handlers of AddToNoteCapsuleBuilder, picked by
 * kind.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder;

import android.content.Context;

public final class AddToNoteRunnable implements Runnable {
    public final AddToNoteCapsuleBuilder builder;
    /**
     * Frozen at construction, so the handler sees the flag's value from when the task was created,
     * not from when it runs.
     */
    public final boolean captureRunning;
    public final Context context;
    public final int kind;

    public AddToNoteRunnable(Context context, AddToNoteCapsuleBuilder addToNoteCapsuleBuilder, boolean captureRunning, int kind) {
        this.kind = kind;
        this.context = context;
        this.builder = addToNoteCapsuleBuilder;
        this.captureRunning = captureRunning;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AddToNoteCapsuleBuilder.create$lambda$0(this.context, this.builder, this.captureRunning);
                return;
            default:
                AddToNoteCapsuleBuilder.create$lambda$1(this.context, this.builder, this.captureRunning);
                return;
        }
    }
}
