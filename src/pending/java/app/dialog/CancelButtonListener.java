/*
 * Dispatches a dialog button click to a handler in one of several unrelated classes, chosen by the
 * selector, so one listener class serves them all. owner and arg are stored as plain Objects and
 * cast only inside onClick, according to the selector. If the objects passed in don't match the
 * selector, the error shows up as a ClassCastException at click time rather than at construction.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.samsung.android.aidrawing.databinding.AiDrawingSettingsLayoutBinding;
import com.samsung.android.aidrawing.settings.AiDrawingFtuDialog;
import com.samsung.android.aidrawing.settings.AiDrawingSettingsDialog;
import com.samsung.android.aidrawing.widget.AiDrawingDialog;
import com.samsung.android.app.smartcapture.baseutil.pkg.PermissionAlertDialog;
import com.samsung.android.app.smartcapture.screenrecorder.notification.NotificationActivity;
import com.samsung.android.app.smartcapture.screenshot.MainUiViewForScreenWrite;

import kotlin.jvm.functions.Function0;

public final class CancelButtonListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final Object arg;
    public final Object owner;

    public CancelButtonListener(int i, Object owner, Object arg) {
        selector = i;
        this.arg = arg;
        this.owner = owner;
    }

    /**
     * Fixes the selector at 3, with the first parameter becoming arg and the second becoming
     * owner. Case 3 casts them back in exactly that arrangement.
     */
    public CancelButtonListener(AiDrawingFtuDialog ftuDialog, Function0 onCancel) {
        this.selector = 3;
        this.arg = ftuDialog;
        this.owner = onCancel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {

        switch (this.selector) {
            case 0:
                // Which field holds the callback and which holds the dialog differs by case. Here
                // owner is the Function0, while in case 4 owner is the settings dialog.
                AiDrawingDialog.onActionButtonClick((Function0) this.owner, (AiDrawingDialog) this.arg,
                        dialogInterface, i2);
                return;
            case 1:
                PermissionAlertDialog.Builder.onButtonClick((PermissionAlertDialog.ButtonListener) this.owner,
                        (PermissionAlertDialog.Builder) this.arg, dialogInterface, i2);
                return;
            case 2:
                NotificationActivity.onDialogButtonClick((NotificationActivity) this.owner, (Intent) this.arg,
                        dialogInterface, i2);
                return;
            case 3:
                AiDrawingFtuDialog.onButtonClick((AiDrawingFtuDialog) this.arg, (Function0) this.owner,
                        dialogInterface, i2);
                return;
            case 4:
                AiDrawingSettingsDialog.onButtonClick((AiDrawingSettingsDialog) this.owner,
                        (AiDrawingSettingsLayoutBinding) this.arg, dialogInterface, i2);
                return;
            // Selector 5 and any value outside 0 to 4 end up here, which expects owner to be a
            // MainUiViewForScreenWrite and arg a Context.
            default:
                MainUiViewForScreenWrite.onDialogButtonClick((MainUiViewForScreenWrite) this.owner,
                        (Context) this.arg, dialogInterface, i2);
                return;
        }
    }
}
