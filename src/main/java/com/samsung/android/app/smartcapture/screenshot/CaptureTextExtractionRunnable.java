/*
 * Runnable that binds an action code to a CaptureTextExtractionActivity and, when run, calls one
 * of three static methods of that activity: code 0 calls callFinishWithoutTransition, code 1 calls
 * callHideSnackBar, and every other value calls callExecuteManager.
 */
package com.samsung.android.app.smartcapture.screenshot;

public final class CaptureTextExtractionRunnable implements Runnable {
    public final int action;
    public final CaptureTextExtractionActivity activity;

    public CaptureTextExtractionRunnable(CaptureTextExtractionActivity captureTextExtractionActivity, int action) {
        this.action = action;
        this.activity = captureTextExtractionActivity;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched, so any other code, negatives included, falls through to
        // callExecuteManager.
        switch (this.action) {
            case 0:
                CaptureTextExtractionActivity.callFinishWithoutTransition(this.activity);
                return;
            case 1:
                CaptureTextExtractionActivity.callHideSnackBar(this.activity);
                return;
            default:
                CaptureTextExtractionActivity.callExecuteManager(this.activity);
                return;
        }
    }
}
