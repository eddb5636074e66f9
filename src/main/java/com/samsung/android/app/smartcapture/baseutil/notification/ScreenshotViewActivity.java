/*
 * Opens a screenshot from its notification in a viewer app, using an ACTION_VIEW intent with the
 * image URI, MIME type and path. When the keyguard is on, opening is delayed 500 ms through an
 * ActivityActionRunnable whose code 2 routes back to showScreenshotDelayed. If no viewer is found,
 * a toast chosen from the device's power-saving and emergency modes explains why. The activity
 * finishes in every case.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class ScreenshotViewActivity extends BaseActivity {

    private static final String TAG = ScreenshotViewActivity.class.getSimpleName();

    @Override
    public void doAction() {
        super.doAction();

        if (DeviceUtils.isKeyguardEnabled(this)) {
            // Code 2 falls into ActivityActionRunnable's default branch, which casts back to this
            // class and calls showScreenshotDelayed.
            new Handler().postDelayed(new ActivityActionRunnable(this, 2), 500);
        } else {
            showScreenshot();
        }
    }

    public static void showScreenshotDelayed(ScreenshotViewActivity activity) {
        activity.showScreenshot();
    }

    private void showScreenshot() {
        try {
            Intent internal = new Intent(Intent.ACTION_VIEW);
            internal.setDataAndType(mImageUri, mMimeType);
            internal.putExtra("AbsolutePath", mImagePath);
            // CLEAR_TASK with NEW_TASK starts the viewer in a fresh task that is kept out of
            // recents and has read access to the URI.
            internal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(internal);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException occured. " + e);
            // Picks the most specific message. For example, emergency and ultra power saving on,
            // reserve-battery off and MPSM display on gives the MPSM toast, while emergency mode
            // alone gives the emergency-mode toast.
            if (DeviceUtils.isEmergencyMode(this)) {
                if (DeviceUtils.isUltraPowerSavingMode(this)) {
                    if (DeviceUtils.isReserveBatteryForCallMode(this)) {
                        Toast.makeText(this, getString(R.string.cant_open_image_viewer_app_in_ps,
                                getString(R.string.reserve_battery_mode)), Toast.LENGTH_SHORT).show();
                    } else if (DeviceUtils.isDisplayAsMPSM()) {
                        Toast.makeText(this, getString(R.string.cant_open_image_viewer_app_in_mpsm), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.unable_to_open_ps_in_upsm, getString(R.string.image_viewer)), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.cant_open_image_viewer_app_in_emergency_mode), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.cant_open_image_viewer_app), Toast.LENGTH_SHORT).show();
            }
        } finally {
            // In finally, so the activity finishes after success, after the toast, or on any other
            // exception.
            finish();
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void sendNotificationSamsungAnalyticsLogging() {
        // Same id-to-label mapping as the share activity, but logged as a view event.
        switch (mNotificationId) {
            case 5756:
                SamsungAnalyticsUtils.sendViewEventLogInNotification("Smart select");
                break;
            case 5757:
                SamsungAnalyticsUtils.sendViewEventLogInNotification("Screen write");
                break;
            case 5758:
                SamsungAnalyticsUtils.sendViewEventLogInNotification("Screen capture");
                break;
            default:
                // Nothing to do
                break;
        }
    }
}
