/*
 * Handles the system locale-change broadcast by re-registering notification channels, so their
 * names are rebuilt from resources in the new language. The screen recorder channel is refreshed
 * only when that feature is enabled.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged before the null check, so a null intent is still recorded.
        Log.d(TAG, "onReceive : " + intent);
        if (intent == null) {
            return;
        }

        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            Log.d(TAG, "onReceive, updating notification channel");
            new ScreenshotNotification(context).createNotificationChannel();
            if (FeatureUtils.isScreenRecorderEnabled()) {
                ScreenRecorderNotification.createNotificationChannel(context);
            }
        }
    }
}
