/*
 * Routes clicks on the about screen to one of three static handlers on the activity. The handler
 * is chosen by the action id fixed at construction.
 */
package com.samsung.android.app.settings;

import android.view.View;

public final class AboutSamsungCaptureClickListener implements View.OnClickListener {
    public final int actionId;
    public final AboutSamsungCaptureActivity activity;

    public AboutSamsungCaptureClickListener(AboutSamsungCaptureActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        AboutSamsungCaptureActivity activity = this.activity;
        // Id 0 goes to the license handler and id 1 to the disclaimer handler. Any other id, such
        // as 2 or -1, falls through to the setup layout handler.
        switch (actionId) {
            case 0:
                AboutSamsungCaptureActivity.onLicenseClick(activity, view);
                return;
            case 1:
                AboutSamsungCaptureActivity.onDisclaimerClick(activity, view);
                return;
            default:
                AboutSamsungCaptureActivity.onSetupLayoutClick(activity, view);
                return;
        }
    }
}
