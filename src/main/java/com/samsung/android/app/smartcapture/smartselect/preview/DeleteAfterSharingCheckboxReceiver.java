/*
 * Handles the share sheet's delete-after-sharing broadcast. It decides whether the shared
 * screenshot should be deleted and tells the running PreviewActivity which package was chosen. It
 * then either finishes that activity or saves its smart clip data. The decision is passed to
 * DeleteAfterSharingCheckHandler whether or not a PreviewActivity instance exists.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.smartcapture.baseutil.DeleteAfterSharingCheckHandler;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;

public class DeleteAfterSharingCheckboxReceiver extends BroadcastReceiver {

    private static final String TAG = DeleteAfterSharingCheckboxReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Any other action is ignored; missing extras default to false or null.
        if ("com.android.intentresolver.action.DELETE_AFTER_SHARING".equals(intent.getAction())) {

            boolean isChecked = intent.getBooleanExtra("checked_value", false);
            boolean isTextOnly = intent.getBooleanExtra("share_text_only", false);
            String callerPackageName = intent.getStringExtra("from");

            // text-only share without OCR follows the delete-shared-screenshots setting
            if (callerPackageName != null
                    && callerPackageName.equals("smart_select_text_without_ocr")) {
                if (isTextOnly) {
                    isChecked = SmartCaptureSettingsUtils.isDeleteSharedScreenshotsEnabled(context);
                    Log.d(TAG,
                            "Capture shares text. So, the operation to delete screenshot after sharing will be operated with setting value");
                }
            }

            // The chosen component may be absent, in which case null is logged and passed to
            // setSharedComponent.
            ComponentName chosenComponentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            String chosenPackageName = null;
            if (chosenComponentName != null) {
                chosenPackageName = chosenComponentName.getPackageName();
            }

            Log.i(TAG, "onReceive() : isDeleteAfterSharingChecked : " + isChecked
                    + " chosenPackageName : " + chosenPackageName);

            PreviewActivity previewActivity = (PreviewActivity) PreviewActivity.getInstance();
            if (previewActivity != null) {
                previewActivity.setSharedComponent(chosenPackageName);
                previewActivity.disableClosingToast();
                // A checked box finishes the preview without the default transition; an unchecked
                // one keeps it open and saves the clip data instead.
                if (isChecked) {
                    previewActivity.finishWithoutDefaultAnimation();
                } else {
                    previewActivity.saveSmartClipData(true);
                }
            } else {
                Log.e(TAG, "PreviewActivity instance is null.");
            }

            // Runs even when no PreviewActivity instance was found, so the sharing result is
            // reported whenever the action matches.
            new DeleteAfterSharingCheckHandler(context).onSharingComplete(isChecked);
        }
    }
}
