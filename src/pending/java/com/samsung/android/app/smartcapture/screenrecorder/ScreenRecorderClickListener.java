/*
 * Routes a dialog button click to one of three static ScreenRecorderController handlers, selected
 * by the type given to the constructor. It passes the dialog and the clicked button index through
 * unchanged.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import android.content.DialogInterface;

public final class ScreenRecorderClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ScreenRecorderController controller;

    public ScreenRecorderClickListener(ScreenRecorderController screenRecorderController, int type) {
        this.type = type;
        this.controller = screenRecorderController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        ScreenRecorderController screenRecorderController = this.controller;
        // Types 0 and 1 each map to a specific handler; any other type, not only 2, falls to
        // onOverlayDialogNegative.
        switch (type) {
            case 0:
                ScreenRecorderController.onOverlayPopupSettingsClicked(screenRecorderController, dialogInterface, which);
                return;
            case 1:
                ScreenRecorderController.onSoundPopupCancelClicked(screenRecorderController, dialogInterface, which);
                return;
            default:
                ScreenRecorderController.onOverlayDialogNegative(screenRecorderController, dialogInterface, which);
                return;
        }
    }
}
