/*
 * Routes a dialog button click, with its dialog and which value, to one of two static handlers on
 * ScreenshotToolbarSettings. The handler is chosen by the action id fixed at construction.
 */
package com.samsung.android.app.settings;

import android.content.DialogInterface;

public final class ToggleDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final ScreenshotToolbarSettings settings;

    public ToggleDialogClickListener(ScreenshotToolbarSettings settings, int actionId) {
        this.actionId = actionId;
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int actionId = this.actionId;
        ScreenshotToolbarSettings settings = this.settings;
        // Only id 0 reaches onKeepEnabledClicked. Every other id, including 1 or a negative
        // number, goes to onTurnOffConfirmed. The which value is passed through unchanged.
        switch (actionId) {
            case 0:
                ScreenshotToolbarSettings.onKeepEnabledClicked(settings, dialog, which);
                return;
            default:
                ScreenshotToolbarSettings.onTurnOffConfirmed(settings, dialog, which);
                return;
        }
    }
}
