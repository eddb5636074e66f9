package com.samsung.android.app.settings;

import android.view.View;

public final class AboutSamsungCaptureClickListener implements View.OnClickListener {
    public final int actionId;
    public final AboutSamsungCaptureActivity activity;

    public AboutSamsungCaptureClickListener(AboutSamsungCaptureActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View w) {
        // Action 0 opens licenses and 1 opens the disclaimer. Any other id, including a negative
        // one, falls through to the setup layout handler.
        int actionId = this.actionId;
        AboutSamsungCaptureActivity activity = this.activity;
        switch (actionId) {
            case 0:
                AboutSamsungCaptureActivity.onLicenseClick(activity, w);
                return;
            case 1:
                AboutSamsungCaptureActivity.onDisclaimerClick(activity, w);
                return;
            default:
                AboutSamsungCaptureActivity.onSetupLayoutClick(activity, w);
                return;
        }
    }
}
