/*
 * Runnable that calls one of two static AddToNoteCapsuleBuilder handlers on its stored builder,
 * chosen by a kind code set once in the constructor.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder;

public final class AddToNoteCapsuleTask implements Runnable {
    public final AddToNoteCapsuleBuilder builder;
    public final int kind;

    public AddToNoteCapsuleTask(AddToNoteCapsuleBuilder addToNoteCapsuleBuilder, int kind) {
        this.kind = kind;
        this.builder = addToNoteCapsuleBuilder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        AddToNoteCapsuleBuilder addToNoteCapsuleBuilder = this.builder;
        switch (kind) {
            case 0:
                AddToNoteCapsuleBuilder.onAddClick$lambda$0(addToNoteCapsuleBuilder);
                return;
            // Every kind except 0 runs onAttachClick$lambda$1, so 1 and 5 behave the same.
            default:
                AddToNoteCapsuleBuilder.onAttachClick$lambda$1(addToNoteCapsuleBuilder);
                return;
        }
    }
}
