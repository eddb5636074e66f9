/*
 * Show listener that routes to one of two dialog classes. A dialogType of 0 runs the failure
 * dialog's show action, and any other value runs the regular wine info dialog's action.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view;

import android.content.DialogInterface;

public final class WineDialogShowListener implements DialogInterface.OnShowListener {
    public final int dialogType;
    public final BaseWineInfoDialog dialog;

    public WineDialogShowListener(BaseWineInfoDialog dialog, int dialogType) {
        this.dialogType = dialogType;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // The stored dialog is cast to match the type, so type 0 requires a FailureWineInfoDialog
        // and any other type a WineInfoDialog, or the cast throws ClassCastException.
        switch (this.dialogType) {
            case 0:
                FailureWineInfoDialog.onDialogShowAction((FailureWineInfoDialog) this.dialog, dialogInterface);
                return;
            default:
                WineInfoDialog.onDialogShowAction((WineInfoDialog) this.dialog, dialogInterface);
                return;
        }
    }
}
