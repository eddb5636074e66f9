/*
 * Handles the broadcast that reports the share sheet's delete-after-sharing checkbox. It reads the
 * checkbox state and the chosen component, and hands the package to the running
 * ScreenWriterActivity. It then branches on the "origin" extra: origins 2, 3 and 4 finish or save
 * through the activity, while origin 1 may first delete the original image and cancel its
 * notification. DeleteAfterSharingCheckHandler is told the checkbox result at the end, unless the
 * extras bundle is missing.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.DeleteAfterSharingCheckHandler;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.BaseNotification;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;

public class DeleteAfterSharingCheckboxReceiver extends BroadcastReceiver {

    private static final String TAG = DeleteAfterSharingCheckboxReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any other action, is ignored with no side effects.
        if (intent == null) {
            return;
        }

        final String ACTION = "com.android.intentresolver.action.DELETE_AFTER_SHARING";

        if (!ACTION.equals(intent.getAction())) {
            return;
        }

        boolean isDeleteAfterSharingChecked = intent.getBooleanExtra("checked_value", false);
        // The typed getParcelableExtra overload needs API 33. A missing component leaves
        // chosenPackageName null, and that null is still passed to the activity.
        ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
        String chosenPackageName = (componentName != null) ? componentName.getPackageName() : null;
        Log.i(TAG, "onReceive() : isDeleteAfterSharingChecked : " + isDeleteAfterSharingChecked + " chosenPackageName : " + chosenPackageName);

        // The activity comes from a static accessor. When there is no instance, the package is
        // dropped but processing continues.
        ScreenWriterActivity screenWriterActivity = ScreenWriterActivity.getInstance();
        if (screenWriterActivity != null) {
            screenWriterActivity.setSharedComponent(chosenPackageName);
        } else {
            Log.e(TAG, "FlashAnnotateActivity instance is null.");
        }

        Bundle bundle = intent.getExtras();
        // Without extras no origin can be read, so neither the origin branch nor the handler call
        // runs.
        if (bundle == null) {
            Log.e(TAG, "bundle is null");
            return;
        }
        final int WHERE_SHARE_WITH_FROM_FLASH_CLICK_TO_SHARE = 1;
        final int WHERE_FLASH_ON_GALLERY_STARTED_FROM_CAPSULE = 2;
        final int WHERE_SHARE_WITH_FROM_FLASH_LAUNCHED_BY_GALLERY = 3;
        // getInt returns 0 when "origin" is missing, and 0 falls to the default case.
        int whereShareWithFrom = bundle.getInt("origin");
        switch (whereShareWithFrom) {
            case WHERE_FLASH_ON_GALLERY_STARTED_FROM_CAPSULE:
            case WHERE_SHARE_WITH_FROM_FLASH_LAUNCHED_BY_GALLERY:
            // Origin 4 has no named constant but is handled like 2 and 3. No file is deleted here,
            // and isFlashLaunchedFromCapsule is passed as false.
            case 4:
                onCompleteDeleteAction(context, false, isDeleteAfterSharingChecked);
                break;
            case WHERE_SHARE_WITH_FROM_FLASH_CLICK_TO_SHARE:
                // Deletion happens only for origin 1 with the box checked and a non-empty path.
                // The notification is cancelled only if the delete succeeds, and the activity is
                // informed either way.
                if (isDeleteAfterSharingChecked) {
                    String imagePath = bundle.getString("originalImageFilePath");
                    if (!TextUtils.isEmpty(imagePath)) {
                        boolean deleteSuccess = FileUtils.deleteImageFile(context, imagePath, true);
                        if (deleteSuccess) {
                            BaseNotification.cancelNotification(context);
                            Log.i(TAG, "onReceive() : file delete success");
                        }
                    }
                }
                onCompleteDeleteAction(context, true, isDeleteAfterSharingChecked);
                break;
            default:
                Log.e(TAG, "Invalid origin value");
                break;
        }

        // This runs for every origin, including invalid ones, as long as extras were present.
        DeleteAfterSharingCheckHandler handler = new DeleteAfterSharingCheckHandler(context);
        handler.onSharingComplete(isDeleteAfterSharingChecked);
    }

    /**
     * Does nothing if no activity instance exists. Otherwise it marks the bitmap as shared, then
     * finishes the activity when deletion was requested, passing true unless
     * isFlashLaunchedFromCapsule. If deletion was not requested, onSaveClick gets true unless the
     * device is a managed profile with no gallery package installed.
     */
    private void onCompleteDeleteAction(Context context, boolean isFlashLaunchedFromCapsule, boolean isDeleteAfterSharingChecked) {
        ScreenWriterActivity flashAnnotateActivity = ScreenWriterActivity.getInstance();
        if (flashAnnotateActivity != null) {
            flashAnnotateActivity.setBitmapShared();
            if (isDeleteAfterSharingChecked) {
                flashAnnotateActivity.finishActivity(!isFlashLaunchedFromCapsule);
            } else if ((!DeviceUtils.isManagedProfile(context)) || (PackageUtils.isGalleryPackageInstalled(context))) {
                flashAnnotateActivity.onSaveClick(true);
            } else {
                flashAnnotateActivity.onSaveClick(false);
            }
        }
    }
}
