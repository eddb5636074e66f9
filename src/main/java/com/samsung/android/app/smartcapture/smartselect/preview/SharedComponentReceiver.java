/*
 * Handles the broadcast sent after the user picks a share target from the extraction or preview
 * share flow. It records the chosen package on the current PreviewActivity and then, depending on
 * the delete-shared-screenshots setting, either finishes that activity or keeps it and saves smart
 * clip data.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;

public class SharedComponentReceiver extends BroadcastReceiver {

    private static final String TAG = "SharedComponentReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if ("action_share_chosen_component".equals(intent.getAction())) {
            // The share chooser supplies the picked component in this extra; only its package name
            // is kept.
            String packageName = ((ComponentName) intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT"))
                    .getPackageName();
            boolean isFromExtractText = intent.getBooleanExtra("isFromExtractText", false);
            PreviewActivity activity = (PreviewActivity) PreviewActivity.getInstance();
            if (activity != null) {
                activity.setSharedComponent(packageName);

                // With deletion enabled the activity is finished without its default animation,
                // and its closing toast is suppressed only when the share did not come from text
                // extraction. With deletion disabled the toast is always suppressed and smart clip
                // data is saved with true.
                if (SmartCaptureSettingsUtils.isDeleteSharedScreenshotsEnabled(context)) {
                    if (!isFromExtractText) {
                        activity.disableClosingToast();
                    }
                    activity.finishWithoutDefaultAnimation();
                } else {
                    activity.disableClosingToast();
                    activity.saveSmartClipData(true);
                }
            } else {
                Log.e(TAG, "PreviewActivity instance is null.");
            }

        }
    }
}
