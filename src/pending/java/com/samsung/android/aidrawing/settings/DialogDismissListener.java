/*
 * One dismiss listener shared by six dialog owners in different packages. The kind picks a static
 * handler, the target is cast to that handler's owner type, and the dismissed dialog is passed
 * along.
 */
package com.samsung.android.aidrawing.settings;

import android.content.DialogInterface;

import com.samsung.android.app.settings.ScreenshotToolbarSettings;
import com.samsung.android.app.settings.SettingsFragment;
import com.samsung.android.app.smartcapture.solution.vivino.view.FailureWineInfoDialog;
import com.samsung.android.app.smartcapture.solution.vivino.view.WineInfoDialog;
import com.samsung.android.sdk.pen.setting.SpenColorControl;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Typed as Object so one class can carry any owner. The kind given at construction must match
     * the target's class, or the cast throws ClassCastException when the dialog is dismissed.
     */
    public final Object target;
    public final int kind;

    public DialogDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                AiDrawingFtuDialog.onDismissFinishActivity((AiDrawingFtuDialog) target, dialog);
                return;
            case 1:
                ScreenshotToolbarSettings.onMagnifierDialogDismiss((ScreenshotToolbarSettings) target, dialog);
                return;
            case 2:
                SettingsFragment.onMagnifierDisableDialogDismissed((SettingsFragment) target, dialog);
                return;
            case 3:
                FailureWineInfoDialog.onDialogDismissed((FailureWineInfoDialog) target, dialog);
                return;
            case 4:
                WineInfoDialog.onDismissAction((WineInfoDialog) target, dialog);
                return;
            // Every kind above 4 lands here, so the target must then be a SpenColorControl.
            default:
                SpenColorControl.onPopupDismissed((SpenColorControl) target, dialog);
                return;
        }
    }
}
