/*
 * Forwards a dialog cancel event to one of several cancel handlers, chosen by the selector given
 * at construction. The single stored arg is passed along with the canceled dialog. Selectors 0 to
 * 4 treat arg as an AiDrawingDialog and differ only in which of its cancel handlers runs.
 */
package app.dialog;

import android.content.DialogInterface;

import com.samsung.android.aidrawing.widget.AiDrawingDialog;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderController;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final int selector;
    public final Object arg;

    public CancelListener(int i, Object arg) {
        this.selector = i;
        this.arg = arg;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.selector;
        switch (i) {
            case 0:
                AiDrawingDialog.onDialogCancel((AiDrawingDialog) arg, dialogInterface);
                break;
            case 1:
                AiDrawingDialog.onConfirmDialogCancel((AiDrawingDialog) arg, dialogInterface);
                break;
            case 2:
                AiDrawingDialog.onErrorDialogCancel((AiDrawingDialog) arg, dialogInterface);
                break;
            case 3:
                AiDrawingDialog.onNetworkDialogCancel((AiDrawingDialog) arg, dialogInterface);
                break;
            case 4:
                AiDrawingDialog.onDownloadDialogCancel((AiDrawingDialog) arg, dialogInterface);
                break;
            // Every other selector casts arg to ScreenRecorderController, so an AiDrawingDialog
            // reaching this branch throws ClassCastException.
            default:
                ScreenRecorderController.onDialogCancel((ScreenRecorderController) arg, dialogInterface);
                break;
        }
    }
}
