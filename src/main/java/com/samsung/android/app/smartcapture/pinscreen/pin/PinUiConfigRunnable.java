/*
 * Holds a target, a point and one extra argument so that a call can run later as a Runnable. Type
 * 0 applies a configuration change to a PinUiController, and any other type starts a
 * GlobalScreenshot animation with the extra argument as its callback.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.content.res.Configuration;

import com.samsung.android.app.smartcapture.screenwriter.capture.GlobalScreenshot;

public final class PinUiConfigRunnable implements Runnable {
    public final int type;
    public final Object arg;
    public final Object target;
    public final float x;
    public final float y;

    /**
     * The parameter order differs from the field order, with target first and type last.
     */
    public PinUiConfigRunnable(Object target, float x, float y, Object arg, int type) {
        this.type = type;
        this.target = target;
        this.x = x;
        this.y = y;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // target and arg are cast only when run executes, so a mismatched pairing throws
        // ClassCastException when the posted work runs, not at construction.
        switch (this.type) {
            case 0:
                ((PinUiController) this.target).applyConfigurationChange(this.x, this.y, (Configuration) this.arg);
                return;
            default:
                ((GlobalScreenshot) this.target).runStartAnimation(this.x, this.y, (Runnable) this.arg);
                return;
        }
    }
}
