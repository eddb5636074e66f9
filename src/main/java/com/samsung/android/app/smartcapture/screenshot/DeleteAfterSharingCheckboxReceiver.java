/*
 * Handles the share sheet's delete-after-sharing broadcast for a screenshot. When the box was
 * ticked, it deletes the image file named in the extras and cancels the screenshot notification.
 * Otherwise it may show a short toast. In both cases, once an extras bundle is present,
 * DeleteAfterSharingCheckHandler is told whether deletion was chosen. The checked flag and chosen
 * app come from the intent, while the file path and the notification-origin flag come from its
 * extras.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.DeleteAfterSharingCheckHandler;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.BaseNotification;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;

public class DeleteAfterSharingCheckboxReceiver extends BroadcastReceiver {
    /**
     * Specifies the simple name of the class for Logcat.
     */
    private static final String TAG = DeleteAfterSharingCheckboxReceiver.class.getSimpleName();

    public void onReceive(Context context, Intent intent) {

        // A null intent is ignored entirely, so the handler is not notified.
        if (intent == null) {
            return;
        } else {
            String action = intent.getAction();
            // Any other action falls through with no effect.
            if ("com.android.intentresolver.action.DELETE_AFTER_SHARING".equals(action)) {
                // Defaults to false, so a broadcast without checked_value is handled as if the
                // file should be kept.
                boolean isDeleteAfterSharingChecked = intent.getBooleanExtra("checked_value", false);
                ComponentName chosenComponent = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                // The chosen package is only logged and is null when no EXTRA_CHOSEN_COMPONENT was
                // sent.
                String chosenPackageName = chosenComponent != null ?
                        chosenComponent.getPackageName() : null;
                Log.i(TAG, "onReceive() : isDeleteAfterSharingChecked : "
                        + isDeleteAfterSharingChecked
                        + " chosenPackageName : "
                        + chosenPackageName);

                BaseBundle extras = intent.getExtras();
                // Without extras, neither the file path nor the notification flag can be read, so
                // the handler call at the end is skipped as well.
                if (extras == null) {
                    Log.e(TAG, "bundle is null");
                } else {
                    if (isDeleteAfterSharingChecked) {
                        String imagePath = extras.getString("originalImageFilePath");
                        if (!TextUtils.isEmpty(imagePath)) {
                            // Image File Path is not empty
                            boolean isFileDeleted = FileUtils.deleteImageFile(context, imagePath, true);
                            // The notification is cancelled only when deleteImageFile reports
                            // success, so a failed delete leaves it in place.
                            if (isFileDeleted) {
                                // File deleted successfully
                                BaseNotification.cancelNotification(context);
                                Log.i(TAG, "onReceive() : File delete success");
                            } else {
                                Log.e(TAG, "onReceive() : File delete failure");
                            }
                        } else {
                            Log.e(TAG, "onReceive() : Image file path is empty");
                        }
                    } else {
                        boolean isSharingFromNotification = extras.getBoolean("isSharingFromNotification", false);
                        // True only inside a managed profile that lacks the gallery package. Then
                        // no toast is shown, and none is shown either when sharing started from
                        // the notification.
                        boolean isGalleryPackageInstalled = DeviceUtils.isManagedProfile(context) && !PackageUtils.isGalleryPackageInstalled(context);
                        if (!isSharingFromNotification && !isGalleryPackageInstalled) {
                            // The toast gets a context wrapped in the device-default DayNight
                            // theme rather than the bare receiver context.
                            Toast.makeText(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_DayNight),
                                    context.getResources().getString(R.string.save_in_gallery_noti_ticker),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached after every branch, including a failed delete or an empty path, so
                    // the handler hears the checkbox state whenever extras exist.
                    new DeleteAfterSharingCheckHandler(context).onSharingComplete(isDeleteAfterSharingChecked);
                }
            }
        }
    }
}
