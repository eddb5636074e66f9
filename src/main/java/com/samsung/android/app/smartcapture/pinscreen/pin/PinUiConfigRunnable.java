package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.content.res.Configuration;

import com.samsung.android.app.smartcapture.screenwriter.capture.GlobalScreenshot;

/**
 * For type 0, target must be a PinUiController and arg a Configuration. For any other type, target
 * must be a GlobalScreenshot and arg a Runnable. The x and y values are passed through unchanged.
 */
public final class PinUiConfigRunnable implements Runnable {
    public final int type;
    public final Object arg;
    public final Object target;
    public final float x;
    public final float y;

    /**
     * The type comes last in the arguments but is stored first. Check the argument order when
     * constructing one.
     */
    public PinUiConfigRunnable(Object obj, float f, float f2, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.x = f;
        this.y = f2;
        this.arg = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                float f = this.y;
                ((PinUiController) this.target).applyConfigurationChange(this.x, f, (Configuration) this.arg);
                return;
            default:
                float f2 = this.y;
                ((GlobalScreenshot) this.target).runStartAnimation(this.x, f2, (Runnable) this.arg);
                return;
        }
    }
}
