/*
 * Builds and posts the notification shown after an annotated capture is saved. It uses a
 * low-importance channel that this class registers when its one shared instance is created.
 * getInstance must run before any notification is built so that the channel exists, which is why
 * getForeGroundNotification calls it first. showNotification decodes the saved file into a
 * thumbnail and a square big picture, then adds tap, share, edit and delete actions that each
 * start an activity with the image URI. Every post uses id 5757, so a new capture replaces the
 * previous notification, and the view and share activities cancel that same id when the image is
 * gone.
 */
package com.samsung.android.app.flashannotate.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.samsung.android.app.flashannotate.FlashAnnotateUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.notification.SmartCaptureNotificationEditorDownloadActivity;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.util.SmartCaptureUtils;

import java.util.ArrayList;

public class FlashAnnotateNotificationManager {

    public static final String TAG = FlashAnnotateNotificationManager.class.getSimpleName();

    /**
     * Channel id shared by the saved-image notification and the foreground notification; the
     * channel itself is registered in the constructor.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "FSC";
    /**
     * Created on the first getInstance call and kept afterwards; later calls ignore their context
     * argument.
     */
    private static FlashAnnotateNotificationManager sInstance;
    /**
     * Application context, so the shared instance holds no reference to the activity or service
     * that first requested it.
     */
    private Context mContext;

    public static FlashAnnotateNotificationManager getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new FlashAnnotateNotificationManager(context);
        }
        return sInstance;
    }

    private FlashAnnotateNotificationManager(final Context context) {
        mContext = context.getApplicationContext();
        // The channel is named after the screen_write string and uses low importance, so its
        // notifications arrive without sound.
        NotificationChannel chanel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                mContext.getResources().getString(R.string.screen_write),
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(chanel);
    }

    /**
     * Posts the saved-image notification for imageUri. saveFilePath must point to a file
     * BitmapFactory can decode, otherwise nothing is posted and any earlier notification stays.
     * The URI goes to the action activities, while the path is used only for the bitmaps and the
     * gif check.
     */
    public void showNotification(final Uri imageUri, final String saveFilePath) {

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inDither = false;
        // The full-size decode feeds both the scaled large icon and the cropped big picture.
        Bitmap iconBitmap = BitmapFactory.decodeFile(saveFilePath, options);

        // An unreadable or non-image file ends here, before anything is built or cancelled.
        if (iconBitmap == null) {
            Log.d(TAG, "showNotification() iconBitmap is null.");
            return;
        }

        int baseHeight =
                mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);

        int targetHeight;
        int targetWidth;

        // Fits the longer side to the platform large-icon height and scales the other side in
        // proportion with integer division. With a base of 128 px, a 1080x2400 portrait image
        // gives targetHeight 128 and targetWidth 1080*128/2400 = 57. A square image takes the else
        // branch and gets 128x128.
        if (iconBitmap.getHeight() > iconBitmap.getWidth()) {
            targetHeight = baseHeight;
            targetWidth = (iconBitmap.getWidth() * baseHeight) / iconBitmap.getHeight();
        } else {
            targetWidth = baseHeight;
            targetHeight = (iconBitmap.getHeight() * baseHeight) / iconBitmap.getWidth();
        }

        Intent viewIntent = new Intent();
        // Passed as a string because the view activity reads it with getStringExtra, unlike the
        // Uri parcelable extras on the share, edit and delete intents.
        viewIntent.putExtra("imageUri", imageUri.toString());
        viewIntent.setClass(mContext, FlashAnnotateNotificationViewActivity.class);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(iconBitmap, targetWidth, targetHeight, false);
        // The big picture is a centred square crop of the original. Passing null to bigLargeIcon
        // hides the thumbnail when the notification is expanded.
        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle()
                .bigPicture(resizeBigPicture(iconBitmap)).bigLargeIcon((Bitmap) null);

        // Tapping the body opens the viewer, and setAutoCancel removes the notification on that
        // tap.
        Notification.Builder notificationBuilder =
                new Notification.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(mContext.getResources()
                                .getString(R.string.save_in_gallery_noti_content_title))
                        .setContentText(mContext.getResources()
                                .getString(R.string.screenshot_noti_content_text))
                        .setSmallIcon(R.drawable.stat_notify_image)
                        .setLargeIcon(scaledBitmap)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(bigPictureStyle)
                        .setContentIntent(
                                PendingIntent.getActivity(mContext, 0, viewIntent,
                                        PendingIntent.FLAG_CANCEL_CURRENT))
                        .setAutoCancel(true);

        Intent shareIntent = new Intent();
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra("uri", imageUri);
        shareIntent.setClass(mContext, FlashAnnotateNotificationShareActivity.class);
        // Every PendingIntent here uses request code 0 but targets a different activity class, so
        // they stay distinct. FLAG_CANCEL_CURRENT replaces any earlier one, so each action carries
        // the newest capture's URI.
        notificationBuilder.addAction(0, mContext.getResources().getString(R.string.share),
                PendingIntent.getActivity(mContext, 0, shareIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        boolean isgif = false;
        // Compares only the last three characters of the path, case-sensitively, against "gif".
        if (saveFilePath.substring(saveFilePath.length() - 3, saveFilePath.length()).equals("gif")) {
            isgif = true;
        }
        // When a matching editor component is installed, Edit opens the gif or still-image edit
        // activity with the URI.
        if (isEditorAvailable(isgif)) {

            Intent editIntent = new Intent();
            editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            editIntent.putExtra("uri", imageUri);
            if (isgif) {
                editIntent.setClass(mContext, FlashAnnotateNotificationGifEditActivity.class);
            } else {
                editIntent.setClass(mContext, FlashAnnotateNotificationEditActivity.class);
            }
            notificationBuilder
                    .addAction(0, mContext.getResources().getString(R.string.notification_edit),
                            PendingIntent
                                    .getActivity(mContext, 0, editIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        } else {
            // With no editor installed, Edit opens a download screen that is given notification id
            // 5757. In emergency mode no Edit action is added.
            if(!SmartCaptureUtils.isEmergencyMode(mContext)) {
                Intent editIntent = new Intent();
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                editIntent.putExtra("notification_id", 5757);
                editIntent.setClass(mContext, SmartCaptureNotificationEditorDownloadActivity.class);
                notificationBuilder
                        .addAction(0, mContext.getResources().getString(R.string.notification_edit),
                                PendingIntent.getActivity(
                                        mContext, 0, editIntent, PendingIntent.FLAG_CANCEL_CURRENT));
            }
        }

        Intent deleteIntent = new Intent();
        deleteIntent.putExtra("uri", imageUri);
        deleteIntent.setClass(mContext, FlashAnnotateNotificationDeleteActivity.class);
        notificationBuilder
                .addAction(0, mContext.getResources().getString(R.string.notification_delete),
                        PendingIntent
                                .getActivity(mContext, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        Notification notification = notificationBuilder.build();
        // FLAG_NO_CLEAR is removed after build so the user can swipe the notification away.
        notification.flags &= ~Notification.FLAG_NO_CLEAR;
        // The android.substName extra replaces the app name in the notification header with the
        // screen_write string.
        notification.extras
                .putCharSequence("android.substName", mContext.getResources().getString(R.string.screen_write));

        // Cancelling first removes the previous capture's notification, so the new one is posted
        // fresh rather than updated in place.
        notificationManager.cancel(5757);

        notificationManager.notify(5757, notification);
    }

    /**
     * Crops src to a centred square whose side is the shorter dimension. A 2400x1080 image takes
     * the first branch with x = 1200 - 540 = 660, giving 1080x1080. A 1080x2400 image instead
     * crops from y = 660. A zero width or height yields null. If createBitmap throws, src is
     * returned uncropped.
     */
    private Bitmap resizeBigPicture(Bitmap src) {
        try {
            if(src != null) {
                int w = src.getWidth();
                int h = src.getHeight();
                if (w != 0 && h != 0) {
                    if (w >= h) {
                        src = Bitmap.createBitmap(src, w / 2 - h / 2, 0, h, h);
                    } else {
                        src = Bitmap.createBitmap(src, 0, h / 2 - w / 2, w, w);
                    }
                } else {
                    src = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * Returns true at the first listed component that FlashAnnotateUtils.isComponentAvailable
     * accepts. The gif case checks one component and the still-image case checks three, in list
     * order.
     */
    private boolean isEditorAvailable(final boolean isGif) {

        ArrayList<ComponentName> componentNamesList = new ArrayList<ComponentName>();

        if (isGif) {
            ComponentName snoteGif = new ComponentName("com.sec.android.mimage.photoretouching",
                    "com.sec.android.mimage.photoretouching.agif.MotionPhotoActivity");
            componentNamesList.add(snoteGif);
        } else {
            ComponentName psTouch = new ComponentName("com.sec.android.mimage.photoretouching",
                    "com.sec.android.mimage.photoretouching.PhotoRetouching");
            ComponentName paper = new ComponentName("com.dama.paperartist",
                    "com.dama.paperartist.PaperArtistActivity");
            ComponentName pssTouch = new ComponentName("air.com.adobe.pstouch.oem1",
                    "air.com.adobe.pstouch.oem1.AppEntry");

            componentNamesList.add(psTouch);
            componentNamesList.add(paper);
            componentNamesList.add(pssTouch);

        }

        for (int i = 0; i < componentNamesList.size(); i++) {
            if (FlashAnnotateUtils.isComponentAvailable(mContext, componentNamesList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a minimal notification on the same channel. getInstance runs first only so the
     * channel exists before this notification refers to it.
     */
    public static Notification getForeGroundNotification(Context context) {
        getInstance(context);
        Notification.Builder notificationBuilder =
                new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(context.getResources()
                                .getString(R.string.screen_write))
                        .setContentText(context.getResources()
                                .getString(R.string.screen_write))
                        .setSmallIcon(R.drawable.stat_notify_image);
        return notificationBuilder.build();
    }

}
