/*
 * Routes a dialog button click to one of five AiDrawingDialog static handlers, picked by the
 * selector fixed at construction. The dialog and the clicked button index are passed through
 * unchanged.
 */
package app.dialog;

import android.content.DialogInterface;

import com.samsung.android.aidrawing.widget.AiDrawingDialog;

public final class AiDrawingClickListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final AiDrawingDialog dialog;

    public AiDrawingClickListener(AiDrawingDialog aiDrawingDialog, int i) {
        this.selector = i;
        this.dialog = aiDrawingDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int i = this.selector;
        AiDrawingDialog aiDrawingDialog = this.dialog;
        switch (i) {
            case 0:
                AiDrawingDialog.onPositiveButtonClick(aiDrawingDialog, dialogInterface, i2);
                return;
            case 1:
                AiDrawingDialog.onNegativeButtonClick(aiDrawingDialog, dialogInterface, i2);
                return;
            case 2:
                AiDrawingDialog.onNeutralButtonClick(aiDrawingDialog, dialogInterface, i2);
                return;
            case 3:
                AiDrawingDialog.onConfirmButtonClick(aiDrawingDialog, dialogInterface, i2);
                return;
            // Any selector other than 0 to 3, including negative values, falls through to the
            // cancel handler.
            default:
                AiDrawingDialog.onCancelButtonClick(aiDrawingDialog, dialogInterface, i2);
                return;
        }
    }
}
