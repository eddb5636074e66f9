/*
 * Defers a ScreenshotDeleteActivity dialog step so it can be posted and later run with the
 * activity and dialog captured at construction.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.content.DialogInterface;

public final class DeleteDialogRunnable implements Runnable {
    public final int action;
    public final ScreenshotDeleteActivity activity;
    public final DialogInterface dialog;

    @Override
    public final void run() {
        // Code 0 cancels the notification and dismisses the dialog; every other code moves the
        // image to the bin.
        switch (action) {
            case 0:
                ScreenshotDeleteActivity.cancelNotificationAndDismiss(this.activity, this.dialog);
                break;
            default:
                ScreenshotDeleteActivity.moveImageToBin(this.activity, this.dialog);
                break;
        }
    }

    public DeleteDialogRunnable(ScreenshotDeleteActivity activity, DialogInterface di, int n) {
        this.action = n;
        this.activity = activity;
        this.dialog = di;
    }
}
