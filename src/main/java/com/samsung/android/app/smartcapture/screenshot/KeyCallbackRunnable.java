/*
 * Runnable that holds a KeyEvent.Callback, a boolean and an action code, and when run passes the
 * boolean to a target that the code selects.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.view.KeyEvent;

public final class KeyCallbackRunnable implements Runnable {
    public final int action;
    public final KeyEvent.Callback callback;
    public final boolean flag;

    public KeyCallbackRunnable(KeyEvent.Callback callback, boolean flag, int action) {
        this.action = action;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The cast depends on the code: 0 needs a CaptureTextExtractionActivity, 1 a
        // MainUiViewForScreenWrite, and any other value a MainUiViewForStandAlone. A callback of
        // the wrong type throws ClassCastException when run, not when constructed.
        switch (this.action) {
            case 0:
                CaptureTextExtractionActivity.callSetupTextExtraction((CaptureTextExtractionActivity)this.callback, this.flag);
                return;
            case 1:
                ((MainUiViewForScreenWrite)this.callback).setScrollButtonEnabled(this.flag);
                return;
            default:
                ((MainUiViewForStandAlone)this.callback).setScrollButtonEnabled(this.flag);
                return;
        }
    }
}
