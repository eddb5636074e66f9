/*
 * Routes a dialog dismissal to one of two static ScreenRecorderController handlers, chosen by the
 * type fixed at construction and given the dismissed dialog.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import android.content.DialogInterface;

public final class ScreenRecorderDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final ScreenRecorderController controller;

    public ScreenRecorderDismissListener(ScreenRecorderController screenRecorderController, int type) {
        this.type = type;
        this.controller = screenRecorderController;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        ScreenRecorderController screenRecorderController = this.controller;
        // Type 0 selects the overlay-popup handler; every other value uses
        // onOverlayDialogDismissed.
        switch (type) {
            case 0:
                ScreenRecorderController.onOverlayPopupDismissedFrom(screenRecorderController, dialogInterface);
                return;
            default:
                ScreenRecorderController.onOverlayDialogDismissed(screenRecorderController, dialogInterface);
                return;
        }
    }
}
