/*
 * Posts one notification for a newly saved smart-select image, with view, share, edit (or
 * get-an-editor) and delete actions, and builds a plain notification for foreground use. Both
 * notifications are posted on the low-importance channel that the private constructor creates, so
 * getInstance must have run before sendToNotification posts anything. sendToNotification always
 * reuses NOTIFICATION_ID, so each call cancels the previous notification and replaces it. The GIF
 * check on the file path decides which editor activity the edit action opens.
 */
package com.samsung.android.app.smartselect.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SemUserHandle;

import com.samsung.android.app.notification.SmartCaptureNotificationEditorDownloadActivity;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.preview.SmartSelectNotificationDeleteActivity;
import com.samsung.android.app.smartselect.preview.SmartSelectNotificationEditActivity;
import com.samsung.android.app.smartselect.preview.SmartSelectNotificationGifEditActivity;
import com.samsung.android.app.smartselect.preview.SmartSelectNotificationShareActivity;
import com.samsung.android.app.smartselect.preview.SmartSelectNotificationViewActivity;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.app.util.SmartCaptureUtils;

/**
 * Smart Select Notification Manager.
 */
public class SmartSelectNotificationManager {
    public static final String TAG = SmartSelectNotificationManager.class.getSimpleName();

    /**
     * Lazily created singleton; it is kept in a static field for the life of the process.
     */
    private static SmartSelectNotificationManager sInstance;
    /**
     * Application context, because the instance outlives whichever component first called
     * getInstance.
     */
    private Context mContext;

    public static final String NOTIFICATION_CHANNEL_ID = "SMC";
    /**
     * A single fixed id, so a later post replaces the earlier one; it is also handed to the
     * editor-download activity.
     */
    public static final int NOTIFICATION_ID = 5756;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static SmartSelectNotificationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SmartSelectNotificationManager(context);
        }
        return sInstance;
    }

    private SmartSelectNotificationManager(Context c) {
        mContext = c.getApplicationContext();
        // Creating a channel whose id already exists is allowed by the platform and only refreshes
        // its name.
        NotificationChannel chanel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID, c.getResources().getString(R.string.smart_select),
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(chanel);
    }


    /**
     * uri is the saved image, bm is shown as both large icon and big picture, and FilePath drives
     * the GIF check and is passed to the delete activity.
     */
    public static void sendToNotification(Context context, Uri uri, Bitmap bm, String FilePath) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any notification still showing from an earlier capture before the new one is
        // built.
        notificationManager.cancel(NOTIFICATION_ID);

        Intent mViewIntent = new Intent();
        // The view activity reads the URI as a string under "imageUri", while the share and edit
        // actions carry the Uri object under "uri".
        mViewIntent.putExtra("imageUri", uri.toString());
        mViewIntent.setClass(context, SmartSelectNotificationViewActivity.class);


        Notification.Builder mBuilder = new Notification.Builder(context,
                NOTIFICATION_CHANNEL_ID)
                .setContentTitle(context.getResources().getString(R.string.save_in_gallery_noti_content_title))
                .setContentText(context.getResources().getString(R.string.screenshot_noti_content_text))
                .setSmallIcon(R.drawable.stat_notify_image)
                .setLargeIcon(bm)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(context, 0, mViewIntent,
                        Intent.FLAG_ACTIVITY_NEW_TASK))
                .setAutoCancel(true);

        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(mBuilder);
        // A null large icon in the expanded style keeps the picture from also appearing as a
        // thumbnail beside it.
        bigPictureStyle.bigPicture(bm).bigLargeIcon((Bitmap) null);
        mBuilder.setStyle(bigPictureStyle);

        Intent mShareIntent = new Intent();
        mShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mShareIntent.putExtra("uri", uri);
        mShareIntent.setClass(context, SmartSelectNotificationShareActivity.class);
        // Every action uses request code 0, but each intent targets a different activity class, so
        // their PendingIntents stay distinct; FLAG_CANCEL_CURRENT drops the stale extras left from
        // the previous notification.
        mBuilder.addAction(0, context.getResources().getString(R.string.share),
                PendingIntent.getActivity(context, 0,
                        mShareIntent, PendingIntent.FLAG_CANCEL_CURRENT
                )
        );

        // Case-sensitive check of the last three characters: "a/b.gif" gives true and "a/b.GIF"
        // gives false. A path shorter than three characters makes substring throw
        // StringIndexOutOfBoundsException.
        boolean gif = (FilePath.substring(FilePath.length() - 3, FilePath.length()).equals("gif"));

        // Availability is asked separately for GIF and still images, and the edit action opens the
        // matching editor activity.
        if (SmartClipUtils.isEditorAvailable(context, gif)) {
            Intent mEditIntent = new Intent();
            mEditIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mEditIntent.putExtra("uri", uri);
            if (gif) {
                mEditIntent.setClass(context, SmartSelectNotificationGifEditActivity.class);
            } else {
                mEditIntent.setClass(context, SmartSelectNotificationEditActivity.class);
            }
            mBuilder.addAction(0, context.getResources().getString(R.string.notification_edit),
                    PendingIntent.getActivity(context, 0,
                            mEditIntent, PendingIntent.FLAG_CANCEL_CURRENT)
            );
        } else {
            // no editor available: offer to download one, except in emergency mode
            if (!SmartCaptureUtils.isEmergencyMode(context)) {
                Intent mEditorDownloadIntent = new Intent();
                mEditorDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The download activity receives the id this notification is posted under.
                mEditorDownloadIntent.putExtra("notification_id", NOTIFICATION_ID);
                mEditorDownloadIntent.setClass(context,
                        SmartCaptureNotificationEditorDownloadActivity.class);
                mBuilder.addAction(0, context.getResources().getString(R.string.notification_edit),
                        PendingIntent.getActivity(context, 0,
                                mEditorDownloadIntent, PendingIntent.FLAG_CANCEL_CURRENT)
                );
            }
        }
        // ACTION_DELETE plus an explicit class; the activity gets the file path and the
        // current-user handle constant.
        Intent mDeleteIntent = new Intent(Intent.ACTION_DELETE);
        mDeleteIntent.putExtra("FilePath", FilePath);
        mDeleteIntent.putExtra("currentUserHandle", SemUserHandle.SEM_CURRENT);
        mDeleteIntent.setClass(context, SmartSelectNotificationDeleteActivity.class);
        mBuilder.addAction(0, context.getResources().getString(R.string.notification_delete),
                PendingIntent.getActivity(context, 0,
                        mDeleteIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        );

        Notification notification = mBuilder.build();
        // Clears FLAG_NO_CLEAR so the user can swipe the notification away, as setAutoCancel also
        // lets a tap dismiss it.
        notification.flags &= ~Notification.FLAG_NO_CLEAR;
        // Shows the smart-select label in the notification header in place of the app's name.
        notification.extras.putCharSequence(Notification.EXTRA_SUBSTITUTE_APP_NAME,
                context.getResources().getString(R.string.smart_select));
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * @param context context
     * @return Notification
     */
    public static Notification getForeGroundNotification(Context context) {
        // Uses the same channel, so getInstance makes sure the constructor has created it.
        getInstance(context);
        // No content intent, actions or timestamp are set, and the title and text are the same
        // string.
        Notification.Builder builder = new Notification.Builder(context
                , NOTIFICATION_CHANNEL_ID)
                .setContentTitle(context.getResources().getString(R.string
                        .smart_select))
                .setContentText(context.getResources().getString(R.string
                        .smart_select))
                .setSmallIcon(R.drawable.stat_notify_image);
        return builder.build();
    }
}
