/*
 * Shares a screenshot from its notification through a system chooser. doAction first lets the base
 * class run, then swaps mImageUri for a sharing URI of a temporary copy of the image. It opens the
 * chooser at once, or 500 ms later when the keyguard is on. The chooser carries the original path
 * and a from-notification flag, and the activity finishes after trying to start it.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.pkg.ShareUtils;

public class ScreenshotShareActivity extends BaseActivity {
    private static final String TAG = ScreenshotShareActivity.class.getSimpleName();

    @Override
    public void doAction() {
        super.doAction();

        // share intent data
        mImageUri = MediaUtils.getUriForImageSharing(this, FileUtils.createTempFileForSharing(this, mImagePath));
        if (DeviceUtils.isKeyguardEnabled(this)) {
            // Handler() binds to the calling thread's looper; the 500 ms delay applies only when
            // the keyguard is enabled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                startChooserDelayed(ScreenshotShareActivity.this);
                }
            },500);
        } else {
            startChooserActivity();
        }
    }

    public static void startChooserDelayed(ScreenshotShareActivity activity) {
        activity.startChooserActivity();
    }

    private void startChooserActivity() {
        Intent chooserIntent;
        Intent sendIntent = new Intent(Intent.ACTION_SEND)
            .setType(mMimeType)
            .putExtra(Intent.EXTRA_STREAM, mImageUri)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The quick-connect extra is added only when isKnoxEnabled reports false.
        if (!DeviceUtils.isKnoxEnabled(getBaseContext()))
            sendIntent.putExtra("more_actions_quick_connect", 1);
        Bundle bundle = new Bundle();
        bundle.putString("originalImageFilePath", mImagePath);
        bundle.putBoolean("isSharingFromNotification", true);
        chooserIntent = ShareUtils.createChooserIntent(sendIntent, getString(R.string.share_title),
                "scroll_capture", bundle, FileUtils.getFileSizeUnit(this, mImageUri));

        try {
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        // Reached after success or after a logged failure, so the activity closes either way.
        finish();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void sendNotificationSamsungAnalyticsLogging() {
        // Maps the notification id to an analytics label: 5756 matches SmartSelectNotification and
        // 5758 matches ScreenshotNotification; other ids send nothing.
        switch (mNotificationId) {
            case 5756:
                SamsungAnalyticsUtils.sendShareEventLogInNotification("Smart select");
                break;
            case 5757:
                SamsungAnalyticsUtils.sendShareEventLogInNotification("Screen write");
                break;
            case 5758:
                SamsungAnalyticsUtils.sendShareEventLogInNotification("Screen capture");
                break;
            default:
                // Nothing to do
                break;
        }
    }
}
