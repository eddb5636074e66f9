/*
 * Builds and posts the notification shown after a screenshot is saved, and also provides a plain
 * foreground notification for scroll capture. A single instance, obtained through getInstance,
 * registers a low-importance channel once. showNotification then takes the captured bitmap, or
 * decodes it from the file path, and makes a dimmed banner picture and a square icon from it. It
 * then looks up a media content URI and attaches share, edit and delete actions plus a tap intent,
 * each as a PendingIntent to an activity of this app. If no content URI is found, the notification
 * with that id is cancelled and nothing is posted.
 */
package com.samsung.android.app.scrollcapture.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SemUserHandle;
import android.os.UserHandle;

import com.samsung.android.app.notification.SmartCaptureNotificationEditorDownloadActivity;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.util.SmartCaptureUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScreenshotNotificationManager {
    public final static String TAG = ScreenshotNotificationManager.class.getSimpleName();
    /**
     * The channel id used both for the channel created in the constructor and for every builder in
     * this class.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "SCN";

    public static final int NOTIFICATION_ID = 5758;

    /**
     * These three fields are replaced on each showNotification call, so they only ever describe
     * the latest notification.
     */
    private Notification.Builder mNotificationBuilder;
    private Notification.Builder mPublicNotificationBuilder;
    private Notification.BigPictureStyle mNotificationStyle;

    private Context mContext;

    private static final String PHOTO_EDITOR_PACKAGE_NAME = "com.sec.android.mimage.photoretouching";
    private static final String PHOTO_EDITOR_CLASS_NAME = "com.sec.android.mimage.photoretouching.PhotoRetouching";
    private static final String PAPER_ARTIST_PACKAGE_NAME = "com.dama.paperartist";
    private static final String PAPER_ARTIST_CLASS_NAME = "com.dama.paperartist.PaperArtistActivity";
    private static final String PSTOUCH_PACKAGE_NAME = "air.com.adobe.pstouch.oem1";
    private static final String PSTOUCH_CLASS_NAME = "air.com.adobe.pstouch.oem1.AppEntry";
    private static final String SCREENSHOT_SHARE_SUBJECT_TEMPLATE = "Screenshot (%s)";

    private static ScreenshotNotificationManager sInstance;

    /**
     * Lazy singleton: only the first caller's context is used (through its application context),
     * and contexts passed on later calls are ignored.
     */
    public static ScreenshotNotificationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenshotNotificationManager(context);
        }
        return sInstance;
    }

    private ScreenshotNotificationManager(Context context) {
        // Keeping the application context rather than the caller's context stops the long-lived
        // singleton from holding on to an activity.
        mContext = context.getApplicationContext();
        // IMPORTANCE_LOW posts without sound. Creating a channel whose id already exists does not
        // add a second channel.
        NotificationChannel chanel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, mContext.getResources().getString(R.string.smart_capture), NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(
                mContext.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(chanel);
    }

    /**
     * Produces the expanded picture. The full-width canvas is as tall as the
     * notification_max_height dimension, and the unscaled capture is centred in it, so a tall
     * capture is cropped to its middle band and a small one is padded.
     */
    private Bitmap createLargeNotificationImage(Bitmap capturedBitmap) {
        Resources r = mContext.getResources();

        Paint imagePaint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0.25 keeps a quarter of the colour, and alpha 128 draws the capture at
        // about half opacity onto the new, empty bitmap.
        matrix.setSaturation(0.25f);
        imagePaint.setAlpha(128);
        imagePaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Matrix imageMatrix = new Matrix();

        // Black with alpha 0x4C (76 of 255, about 30 percent), painted over the whole picture to
        // darken it further.
        int overlayColor = 0x4C000000;

        int panelWidth = 0;
        if (panelWidth <= 0) {
            panelWidth = (int) (ScrollCaptureUtils.getScreenSize(mContext).x);
        }

        int imageWidth = panelWidth;
        int imageHeight = r.getDimensionPixelSize(R.dimen.notification_max_height);

        int bitmapWidth = capturedBitmap.getWidth();
        int bitmapHeight = capturedBitmap.getHeight();

        Bitmap picture = Bitmap.createBitmap(imageWidth, imageHeight, capturedBitmap.getConfig());

        // Example: on a 1080 px wide screen with a 400 px max height, a 1080x2400 capture is
        // translated by (0, -1000), so rows 1000 to 1399 are shown.
        imageMatrix.setTranslate((imageWidth - bitmapWidth) / 2f,
                (imageHeight - bitmapHeight) / 2f);

        Canvas picCanvas = new Canvas();
        picCanvas.setBitmap(picture);
        picCanvas.drawBitmap(capturedBitmap, imageMatrix, imagePaint);
        // The overlay must be drawn after the image, otherwise the capture would cover it and
        // nothing would be darkened.
        picCanvas.drawColor(overlayColor);

        return picture;
    }

    /**
     * Makes a centre-cropped square icon, sized to the platform's large-icon height, with the same
     * desaturation, half alpha and dark overlay as the big picture.
     */
    private Bitmap createNotificationIcon(Bitmap capturedBitmap) {
        int width = capturedBitmap.getWidth();
        int height = capturedBitmap.getHeight();
        int overlayColor = 0x4C000000;

        Resources r = mContext.getResources();

        Matrix matrix = new Matrix();
        Paint paint = new Paint();

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.25f);
        paint.setAlpha(128);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        int iconSize = r.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        // Scaling by the shorter side makes that side exactly fill the icon, and the longer side
        // overflows and is cropped.
        float scale = (float) iconSize / Math.min(width, height);

        Bitmap iconBitmap = Bitmap.createBitmap(iconSize, iconSize, capturedBitmap.getConfig());

        matrix.setScale(scale, scale);
        // Example: with a 192 px icon and a 1080x2400 capture, the scale is about 0.178, giving
        // 192x427, and the y offset is (192 - 427) / 2, about -117, so the middle is kept.
        matrix.postTranslate((iconSize - (scale * width)) / 2.0f, (iconSize - (scale * height)) / 2.0f);

        Canvas startingCanvas = new Canvas();
        startingCanvas.setBitmap(iconBitmap);
        startingCanvas.drawBitmap(capturedBitmap, matrix, paint);
        startingCanvas.drawColor(overlayColor);

        return iconBitmap;
    }

    /**
     * Uses the default saved-screenshot title string.
     */
    public void showNotification(Bitmap capturedBitmap, String imageFilePathName,
            int notificationId, long capturedTime) {
        showNotification(capturedBitmap, imageFilePathName, notificationId, capturedTime,
                R.string.screenshot_saved_notification_title);
    }

    /**
     * Builds the notification in order: images, style, actions, tap intent, then posts it under
     * notificationId. Posting again with the same id replaces the earlier notification.
     */
    public void showNotification(Bitmap capturedBitmap, String imageFilePathName,
            int notificationId, long capturedTime, int titleStringId) {
        Log.d(TAG,"showNotification : Image saved");

        final Context context = mContext;
        final Resources r = context.getResources();

        // Returns before anything is built, so an existing notification with this id is left as it
        // was.
        if (imageFilePathName == null) {
            Log.e(TAG,"showNotification : Empty imageFilePathName!");
            return;
        }

        // Decode the saved file when no bitmap was passed in
        if (capturedBitmap == null) {
            capturedBitmap = BitmapFactory.decodeFile(imageFilePathName);
        }

        // A failed decode is only logged, and the notification is still posted, just without the
        // big picture or the large icon.
        if (capturedBitmap == null) {
            Log.e(TAG,"showNotification : "
                    + "Could not decode the image file - " + imageFilePathName);
        }

        // Create the big picture
        Bitmap bigPicture = null;

        // Create the large notification icon
        Bitmap iconBitmap = null;
        if (capturedBitmap != null) {
            bigPicture = createLargeNotificationImage(capturedBitmap);
            iconBitmap = createNotificationIcon(capturedBitmap);
        }

        // Both versions show this posting time, not capturedTime.
        final long now = System.currentTimeMillis();

        mNotificationBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.stat_notify_image);

        if(bigPicture != null) {
            mNotificationStyle = new Notification.BigPictureStyle()
                                        .bigPicture(bigPicture);

            mNotificationBuilder.setStyle(mNotificationStyle);
        }

        // Public version shown on the lock screen
        mPublicNotificationBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.stat_notify_image)
                .setCategory(Notification.CATEGORY_PROGRESS);
        // This is a placeholder public version without a title or intent. It is replaced further
        // down once the public builder is complete.
        mNotificationBuilder.setPublicVersion(mPublicNotificationBuilder.build());

        if (iconBitmap != null) {
            mNotificationBuilder.setLargeIcon(iconBitmap);
        }

        if (bigPicture != null) {
            // Passing null hides the large icon while the notification is expanded, so only the
            // big picture shows there.
            mNotificationStyle.bigLargeIcon((Bitmap) null);
        }

        Uri imageFileProviderUri = ScrollCaptureUtils.getImageContentUri(mContext, imageFilePathName);
        // Without a content URI none of the actions can be built, so any notification already
        // shown under this id is removed as well.
        if (imageFileProviderUri == null) {
            Log.e(TAG,"showNotification : "
                    + "Failed to get media provider URI - " + imageFilePathName);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(
                    mContext.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            return;
        }

        String subjectDate = null;
        try {
            // capturedTime is read as epoch milliseconds. If formatting throws, the current time
            // is used for the subject instead.
            subjectDate = (DateFormat.getDateTimeInstance()).format(new Date(capturedTime));
        } catch (IllegalArgumentException e) {
            Log.e(TAG,"IllegalArgumentException occured. capturedTime: " + capturedTime + ", " + e);
            subjectDate = (DateFormat.getDateTimeInstance()).format(new Date(System.currentTimeMillis()));
        }
        final String subject = String.format(SCREENSHOT_SHARE_SUBJECT_TEMPLATE, subjectDate);

        // ScreenshotShareActivity reads the FilePath, Uri and NotificationId extras. The
        // notification id lets it cancel this notification if the file has gone.
        final Intent sharingNotiIntent = new Intent(Intent.ACTION_SEND);
        sharingNotiIntent.setClass(context, ScreenshotShareActivity.class);
        // CLEAR_TASK together with NEW_TASK starts the activity in a fresh task, clearing any task
        // it already had.
        sharingNotiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sharingNotiIntent.putExtra("FilePath", imageFilePathName);
        sharingNotiIntent.putExtra("Uri", imageFileProviderUri);
        sharingNotiIntent.putExtra("Subject", subject);
        sharingNotiIntent.putExtra("NotificationId", notificationId);

        // Every action uses the notification id as request code with FLAG_CANCEL_CURRENT.
        // PendingIntents are matched on component, action and request code, not extras. So a new
        // notification under the same id replaces the share PendingIntent of the earlier one.
        Notification.Action shareAction = new Notification.Action.Builder(null,
                r.getString(R.string.share),
                PendingIntent.getActivity(context, notificationId, sharingNotiIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT)).build();
        mNotificationBuilder.addAction(shareAction);

        // If any of the three listed editor activities resolves, the edit action goes through
        // ScreenshotEditResolveActivity with the content URI. Otherwise the action opens the
        // download activity instead.
        if (isEditorAvailable()) {
            File temporaryDir = new File(imageFilePathName);
            temporaryDir = temporaryDir.getParentFile();

            String temporaryDirPath = null;
            if (temporaryDir != null) {
                temporaryDirPath = temporaryDir.getAbsolutePath();
            }
            final Intent editSmartNotiIntent = new Intent(Intent.ACTION_EDIT);
            editSmartNotiIntent.putExtra("Uri", imageFileProviderUri);

            editSmartNotiIntent.putExtra("NotificationId", notificationId);

            editSmartNotiIntent.setClass(context, ScreenshotEditResolveActivity.class);
            editSmartNotiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Notification.Action editAction = new Notification.Action.Builder(null,
                    r.getString(R.string.notification_edit),
                    PendingIntent.getActivity(context, notificationId, editSmartNotiIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT)).build();
            mNotificationBuilder.addAction(editAction);

        } else if (!SmartCaptureUtils.isEmergencyMode(mContext)){
            final Intent editIntent = new Intent();
            editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            editIntent.putExtra("notification_id", notificationId);
            editIntent.setClass(mContext, SmartCaptureNotificationEditorDownloadActivity.class);
            mNotificationBuilder.addAction(0, mContext.getResources().getString(R.string.notification_edit),
                    PendingIntent.getActivity(mContext, notificationId, editIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        }

        // The delete action sends the file path, the current-user constant and the notification id
        // to ScreenshotDeleteActivity.
        final Intent deleteIntent = new Intent(Intent.ACTION_DELETE);
        deleteIntent.putExtra("FilePath", imageFilePathName);
        deleteIntent.putExtra("currentUserHandle", SemUserHandle.SEM_CURRENT);
        deleteIntent.setClass(context, ScreenshotDeleteActivity.class);
        deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        deleteIntent.putExtra("NotificationId", notificationId);

        Notification.Action deleteAction = new Notification.Action.Builder(null,
                r.getString(R.string.notification_delete),
                PendingIntent.getActivity(context, notificationId, deleteIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT)).build();
        mNotificationBuilder.addAction(deleteAction);

        // Create the intent to show the screenshot
        String contentUri = null;
        if (imageFileProviderUri != null) {
            contentUri = imageFileProviderUri.toString();
        }

        final Intent launchIntent;

        if(contentUri != null) {
            launchIntent = new Intent();
            launchIntent.putExtra("imageUri", contentUri);
            launchIntent.putExtra("NotificationId", notificationId);
            launchIntent.setClass(context, ScreenshotViewActivity.class);
        } else {
            Uri uri = Uri.parse("file://" + imageFilePathName);
            launchIntent = new Intent(Intent.ACTION_VIEW);
            if (imageFilePathName.toLowerCase().endsWith(".png")) {
                launchIntent.setDataAndType(uri, "image/png");
            } else if (imageFilePathName.toLowerCase().endsWith(".jpg")) {
                launchIntent.setDataAndType(uri, "image/jpg");
            }
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The share, edit, delete and tap intents all use the same request code but target
        // different activity classes, so each gets its own PendingIntent. setAutoCancel removes
        // the notification when it is tapped.
        mNotificationBuilder.setContentTitle(r.getString(titleStringId))
                .setContentText(r.getString(R.string.screenshot_noti_content_text))
                .setContentIntent(PendingIntent.getActivity(context, notificationId, launchIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT))
                .setWhen(now)
                .setAutoCancel(true);

        mPublicNotificationBuilder.setContentTitle(r.getString(titleStringId))
                .setContentText(r.getString(R.string.screenshot_noti_content_text))
                .setContentIntent(PendingIntent.getActivity(context, notificationId, launchIntent,
                        0))
                .setWhen(now)
                .setAutoCancel(true);
        // Replaces the placeholder public version with the completed one.
        mNotificationBuilder.setPublicVersion(mPublicNotificationBuilder.build());

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(
                mContext.NOTIFICATION_SERVICE);

        // Show the notification
        final Notification n = mNotificationBuilder.build();
        // Clearing FLAG_NO_CLEAR lets the user dismiss the notification by swiping or with
        // clear-all.
        n.flags &= ~(Notification.FLAG_NO_CLEAR);
        // Asks the system to show the smart_capture string in place of the app label in the
        // notification header.
        n.extras.putCharSequence(Notification.EXTRA_SUBSTITUTE_APP_NAME, mContext.getResources().getString(R.string.smart_capture));

        notificationManager.notify(notificationId, n);
    }

    /**
     * Checks the three hard-coded editor components in list order and stops at the first one
     * found.
     */
    private boolean isEditorAvailable() {
        boolean isAvailable = false;
        ArrayList<ComponentName> editorList = new ArrayList<ComponentName>();
        editorList.add(new ComponentName(PHOTO_EDITOR_PACKAGE_NAME,PHOTO_EDITOR_CLASS_NAME));
        editorList.add(new ComponentName(PAPER_ARTIST_PACKAGE_NAME,PAPER_ARTIST_CLASS_NAME));
        editorList.add(new ComponentName(PSTOUCH_PACKAGE_NAME,PSTOUCH_CLASS_NAME));
        for(int i=0;i < (editorList.size());i++){
            isAvailable = isComponentAvailable(editorList.get(i));
            if(isAvailable){
                break;
            }
        }
        return isAvailable;
    }

    /**
     * getActivityInfo throws NameNotFoundException when the component is not installed, and that
     * is reported as false.
     */
    private boolean isComponentAvailable(ComponentName componentName) {
        final PackageManager pm = mContext.getPackageManager();
        if (pm == null) {
            return false;
        }
        boolean componentEnabled = false;
        try {
            ActivityInfo activityInfo = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            if (activityInfo != null) {
                componentEnabled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            componentEnabled = false;
        }
        return componentEnabled;
    }

    /**
     * Static, so it works without the singleton. It only names the channel: the channel itself is
     * created by the constructor, not here.
     */
    public static Notification getForeGroundNotification(Context context) {
        Notification.Builder mBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(context.getResources().getString(R.string.scroll_capture))
                .setContentText((context.getResources().getString(R.string.scroll_capture)));
        Notification foreGroundNotification = mBuilder.build();
        return foreGroundNotification;
    }
}
