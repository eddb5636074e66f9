/*
 * Posts a single low-importance notification saying the delete-after-sharing setting changed,
 * which opens the settings screen when tapped. show() calls createNotificationChannel() before the
 * builder is made, so the channel always exists when the notification is posted. It then attaches
 * the settings intent and puts the app label in as the displayed app name.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;

public class DeleteAfterSharingSettingChangeNotification {
    private static final String SHOW_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";
    /**
     * Fixed id, so each call to show replaces whatever this class posted before instead of
     * stacking notifications.
     */
    private static final int NOTIFICATION_ID = 5756;

    private final Context mContext;

    public DeleteAfterSharingSettingChangeNotification(Context context) {
        mContext = context;
    }

    /**
     * Registers the channel on every call. Re-registering an existing channel id is allowed and
     * refreshes its name from the current app label.
     */
    private String createNotificationChannel() {
        final String channelId = "samsung_capture";
        final String channelName = FeatureUtils.getApplicationLabel(mContext);

        NotificationChannel channel = new NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

        return channelId;
    }

    public void show() {
        final Resources resource = mContext.getResources();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,
                createNotificationChannel());
        builder.setContentTitle(resource.getString(
                R.string.samsung_capture));
        builder.setSmallIcon(R.drawable.stat_sys_capture);
        builder.setAutoCancel(true);
        builder.setContentText(resource.getString(
                R.string.notification_content_change_setting_delete_after_sharing));

        final Intent intent = new Intent();
        intent.setAction("com.samsung.android.app.START_SETTINGS");
        // Passes the setting entry key to the settings activity under the fragment-args extra.
        intent.putExtra(SHOW_FRAGMENT_ARG_KEY, "key_delete_shared_screenshots");
        // FLAG_CANCEL_CURRENT discards any earlier pending intent that matches this one, and
        // FLAG_IMMUTABLE fixes its extras once it is issued.
        builder.setContentIntent(PendingIntent.getActivity(mContext, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        final Notification notification = builder.build();
        // Added to the built notification's extras so the header shows this label in place of the
        // app name.
        notification.extras.putCharSequence(
                "android.substName", FeatureUtils.getApplicationLabel(mContext));

        final NotificationManager notificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
