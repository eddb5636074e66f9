/*
 * Routes a dialog button click to one of three ScreenWriterActivity handlers: discard-save
 * confirmation, discard confirmation, or the manage-files access prompt.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.content.DialogInterface;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ScreenWriterActivity activity;

    public ActivityDialogClickListener(ScreenWriterActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // this.which picks the handler; the parameter which, identifying the clicked button, is
        // forwarded unchanged with the dialog.
        switch (this.which) {
            case 0: ScreenWriterActivity.onDiscardSaveConfirmed(activity, dialog, which);   break;
            case 1: ScreenWriterActivity.onDiscardConfirmed(activity, dialog, which);       break;
            default: ScreenWriterActivity.onManageFilesAccessConfirmed(activity, dialog, which); break;
        }
    }
}
