/*
 * Routes a dialog click to SettingsFragment by index: 0 goes to onMagnifierEnableConfirmed and
 * every other index to onSmartCaptureDisableConfirmed, with the dialog and button passed through.
 */
package com.samsung.android.app.settings;

import android.content.DialogInterface;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; an unexpected value falls into the default branch rather than
     * failing.
     */
    public final int index;
    public final SettingsFragment fragment;

    public FragmentDialogClickListener(SettingsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
        case 0:
                SettingsFragment.onMagnifierEnableConfirmed(this.fragment, dialog, which);
            break;
        default:
                SettingsFragment.onSmartCaptureDisableConfirmed(this.fragment, dialog, which);
            break;
        }
    }
}
