package com.samsung.android.app.smartcapture.screenshot;

import com.samsung.android.app.smartcapture.screenshot.toolbar.controller.ScreenshotToolbarContainerController;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of several no-argument actions chosen by kind; every kind other than 0, 1 and 2 falls
 * through to the default branch, so a new case must be added before default.
 */
public final class NoOpAnimationCallback implements Function0 {
    public final int kind;

    public NoOpAnimationCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScrollCaptureUiAnimation.nullUnit();
            case 1:
                return ScreenshotToolbarContainerController.accessReturnNullUnitForTextExtraction();
            case 2:
                return ScreenshotToolbarContainerController.accessReturnNullUnit();
            default:
                // ScreenWriterActivity's animation-start callback, which does nothing.
                return null;
        }
    }
}
