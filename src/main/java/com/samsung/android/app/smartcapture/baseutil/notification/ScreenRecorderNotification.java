/*
 * Builds the notification shown when a screen recording finishes. The static
 * createNotificationChannel() is used here and by the locale receiver, and show() calls it before
 * each build. show() cancels the previous finished-recording notification and attaches view, share
 * and delete intents that all target one notification activity with the recording uri. It posts
 * only if a thumbnail frame can be read from that uri.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.IOException;


public class ScreenRecorderNotification {

    public static final String TAG = ScreenRecorderNotification.class.getSimpleName();

    public static final int NOTIFICATION_RECORDING = 1332;
    public static final int NOTIFICATION_FINISH = 1334;

    /**
     * Every intent built here targets this one activity, so the action string is what separates
     * view, share and delete.
     */
    private static final String CLASS_NAME_SCREEN_RECORDER_NOTI_ACTIVITY =
            "com.samsung.android.app.smartcapture.screenrecorder.notification.NotificationActivity";

    /**
     * Application context taken in the constructor, used for resources, intents and pending
     * intents.
     */
    private Context mContext;
    /**
     * Fetched lazily on the first show and reused after that.
     */
    private NotificationManager mNotifyManager;

    public static final String NOTIFICATION_GROUP_KEY = "screen_recorder_group_key";

    public static final String EXTRA_URI = "uri";
    public static final String INTENT_ACTION_VIEW = "view";
    public static final String INTENT_ACTION_SHARE = "share";
    public static final String INTENT_ACTION_DELETE = "delete";
    public static final String INTENT_ACTION_EDIT = "edit";

    public ScreenRecorderNotification(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Static so it can be called without an instance. The channel name is read from resources at
     * call time, which is why a locale change calls it again.
     */
    public static String createNotificationChannel(Context context) {
        final String channelId = "CHANNEL_ID_RECORDING_SCREEN";
        final String channelName = context.getString(R.string.screen_recorder);
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    public void show(Context context, Uri uri) {
        if (mNotifyManager == null) {
            mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Cancels the earlier finished-recording notification first, so a missing thumbnail below
        // leaves nothing posted rather than a stale entry.
        mNotifyManager.cancel(NOTIFICATION_FINISH);

        Intent intent = new Intent()
                .setClassName(mContext, CLASS_NAME_SCREEN_RECORDER_NOTI_ACTIVITY)
                .setAction(INTENT_ACTION_VIEW)
                .putExtra(EXTRA_URI, uri);

        Resources resource = mContext.getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,
                ScreenRecorderNotification.createNotificationChannel(mContext));
        builder.setContentTitle(resource.getString(
                R.string.notification_recording_done_title));
        builder.setSmallIcon(R.drawable.notify_recording_screen);
        builder.setAutoCancel(true);
        builder.setGroup(ScreenRecorderNotification.NOTIFICATION_GROUP_KEY);
        builder.setColor(resource.getColor(R.color.screen_recorder_notification_background, null));
        // Every pending intent here uses request code 0. They stay separate because their actions
        // differ, and FLAG_UPDATE_CURRENT puts the new uri extra into an existing one for the same
        // action.
        builder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Body text is left out on flip-type foldables and on devices with a clear cover. The
        // check uses the context passed in, not the stored application context.
        if (!DeviceUtils.isSupportFoldableTypeFlip() && !DeviceUtils.isClearCoverType(context)) {
            builder.setContentText(resource.getString(
                    R.string.notification_recording_done_content));
        }

        // Without a thumbnail the method returns before notify, so no notification is posted.
        Bitmap bitmapThumb = createBitmap(context, uri);
        if (bitmapThumb == null) {
            Log.e(TAG, "notification preview bitmap is null!!");
            return;
        }
        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
        s.bigPicture(bitmapThumb);
        builder.setStyle(s);

        // Share and delete start the activity in a new, cleared task, which the body-tap intent
        // does not.
        Intent intentShare = new Intent()
                .setClassName(mContext, CLASS_NAME_SCREEN_RECORDER_NOTI_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .setAction(INTENT_ACTION_SHARE)
                .putExtra(EXTRA_URI, uri);

        PendingIntent sharePendIntent = PendingIntent.getActivity(mContext, 0, intentShare,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String actionShare = mContext.getString(R.string.share);
        builder.addAction(new NotificationCompat.Action(0, actionShare, sharePendIntent));

        Intent intentDelete = new Intent()
                .setClassName(mContext, CLASS_NAME_SCREEN_RECORDER_NOTI_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .setAction(INTENT_ACTION_DELETE)
                .putExtra(EXTRA_URI, uri);

        PendingIntent deletePendIntent = PendingIntent.getActivity(mContext, 0, intentDelete,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String actionDelete = mContext.getString(R.string.notification_delete);
        builder.addAction(new NotificationCompat.Action(0, actionDelete, deletePendIntent));

        // The substitute app name goes into the built notification's extras, so the header shows
        // the screen recorder label.
        final Notification notification = builder.build();
        notification.extras.putCharSequence(
                "android.substName", mContext.getResources().getString(
                        R.string.screen_recorder));

        // Posted under the same id that was cancelled at the start, so each recording replaces the
        // last one.
        mNotifyManager.notify(NOTIFICATION_FINISH, notification);
    }

    /**
     * Reads one frame of the recording with MediaMetadataRetriever. If setting the source or
     * reading the frame fails, it logs the error and returns null. The retriever is released in
     * the finally block whether or not a frame was read.
     */
    private Bitmap createBitmap(Context context, Uri uri) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmapThumb = null;
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            bitmapThumb = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception ex) {
            Log.e(TAG, "createBitmap", ex);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                Log.e(TAG, "createBitmap() IOException occurred: ", e);
            }
        }
        return bitmapThumb;
    }
}
