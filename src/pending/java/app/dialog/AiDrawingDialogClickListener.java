/*
 * Sends a dialog click to AiDrawingDialog's settings handler when the selector is 0, and to its
 * open handler for every other value. The stored context and dialog are forwarded with the click
 * arguments.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.samsung.android.aidrawing.widget.AiDrawingDialog;

public final class AiDrawingDialogClickListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final Context context;
    public final AiDrawingDialog dialog;

    public AiDrawingDialogClickListener(
            Context context, AiDrawingDialog dialog, int i) {
        selector = i;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (selector) {
            case 0:
                AiDrawingDialog.onSettingsButtonClick(context,
                        dialog, dialogInterface, i);
                return;
            // Covers selector 1 and every other nonzero value alike.
            default:
                AiDrawingDialog.onOpenButtonClick(context,
                        dialog, dialogInterface, i);
                return;
        }
    }
}
