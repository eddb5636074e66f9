/*
 * Runnable holding a BasicCapsuleBuilder and a kind code that, when run, casts the builder down to
 * the concrete builder class the kind names and calls that class's static build handler.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder;

public final class BasicCapsuleBuildTask implements Runnable {
    public final BasicCapsuleBuilder builder;
    public final int kind;

    public BasicCapsuleBuildTask(BasicCapsuleBuilder basicCapsuleBuilder, int kind) {
        this.kind = kind;
        this.builder = basicCapsuleBuilder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        BasicCapsuleBuilder basicCapsuleBuilder = this.builder;
        // The builder must match the kind: kind 0 needs a DrawingAssistCapsuleBuilder and any
        // other kind a SketchToImageCapsuleBuilder, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                DrawingAssistCapsuleBuilder$build$1.build$lambda$1$lambda$0((DrawingAssistCapsuleBuilder) basicCapsuleBuilder);
                return;
            default:
                SketchToImageCapsuleBuilder$build$1.build$lambda$2$lambda$0((SketchToImageCapsuleBuilder) basicCapsuleBuilder);
                return;
        }
    }
}
