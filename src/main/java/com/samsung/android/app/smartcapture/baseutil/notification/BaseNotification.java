/*
 * Builds and posts the single screenshot notification. showInternal starts DecodeImageTask, which
 * on a background thread decodes the file when no usable bitmap was given and derives a big
 * picture and a square icon. Its onPostExecute then calls showNotification on the main thread.
 * showNotification resolves the media store URI, adds share, edit and delete actions and a view
 * intent, adds text about apps that detected the capture, and posts through
 * sendSingleItemStyleNotification. Each post and cancel uses BASE_NOTIFICATION_ID, and the
 * constructor registers the samsung_capture channel that both builders name.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Display;

import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;

import java.util.ArrayList;
import java.util.List;


public class BaseNotification {
    public static final String TAG = BaseNotification.class.getSimpleName();

    /**
     * Shared id for notify and cancel, so at most one capture notification is shown and each new
     * one replaces the last.
     */
    public static final int BASE_NOTIFICATION_ID = 5755;

    /**
     * Intent extra keys; BaseActivity reads the same keys, so renaming one breaks the hand-off.
     */
    public static final String TAG_ABSOLUTE_FILE_PATH = "AbsolutePath";
    public static final String TAG_URI = "uri";
    public static final String TAG_ORIGIN_ID = "originId";
    public static final String TAG_MIMETYPE = "mimeType";

    /**
     * Application context, so this object does not hold the caller's activity.
     */
    protected Context mContext;

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getApplicationContext().getSystemService(Service.NOTIFICATION_SERVICE);
        // Removes whatever notification is posted under BASE_NOTIFICATION_ID, whichever capture it
        // shows.
        notificationManager.cancel(BASE_NOTIFICATION_ID);
    }

    /**
     * Holds the inputs for one post; picture and icon are filled in doInBackground and read in
     * onPostExecute, which AsyncTask runs on the main thread after the background step.
     */
    public class DecodeImageTask extends AsyncTask {
        private Bitmap capturedBitmap;
        private String filePath;
        private String mimeType;
        private int originId;
        private boolean alertOnce;
        private int displayId;
        private List<CharSequence> notifiedApps;

        private Bitmap picture;
        private Bitmap icon;

        public DecodeImageTask(Bitmap capturedBitmap, String filePath, String mimeType,
                               int originId, boolean alertOnce, int displayId, List<CharSequence> notifiedApps) {
            this.capturedBitmap = capturedBitmap;
            this.filePath = filePath;
            this.mimeType = mimeType;
            this.originId = originId;
            this.alertOnce = alertOnce;
            this.displayId = displayId;
            this.notifiedApps = notifiedApps;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // With no path the task returns early and leaves picture and icon null; onPostExecute
            // still runs and calls showNotification.
            if (filePath == null) {
                Log.e(TAG, "showNotification() filePath is null");
                return null;
            }

            Thread.currentThread().setName(TAG);

            // A recycled bitmap can't be drawn, so it is replaced by decoding the file.
            if (capturedBitmap == null || capturedBitmap.isRecycled()) {
                capturedBitmap = BitmapFactory.decodeFile(filePath);
            }
            if (capturedBitmap == null) {
                Log.e(TAG, "showNotification() Could not decode the image file : " + filePath);
            }

            // If decoding fails, both images stay null and the notification is posted without a
            // big picture or large icon.
            if (capturedBitmap != null) {
                picture = createLargeNotificationImage(capturedBitmap, displayId);
                icon = createNotificationIcon(capturedBitmap);
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            Log.d(TAG, "BaseNotification:onPostExecute()");
            super.onPostExecute(o);
            showNotification(picture, icon, mimeType, filePath, originId, alertOnce, notifiedApps);
        }
    }

    public void showInternal(Bitmap capturedBitmap, String mimeType, String filePath, int originId) {
        // Defaults: alert on every post, main display, no detecting apps.
        showInternal(capturedBitmap, mimeType, filePath, originId, false, Display.DEFAULT_DISPLAY, new ArrayList());
    }

    public void showInternal(Bitmap capturedBitmap, String mimeType, String filePath, int originId, int displayId) {
        showInternal(capturedBitmap, mimeType, filePath, originId, false, displayId, new ArrayList());
    }

    public void showInternal(Bitmap capturedBitmap, String mimeType, String filePath, int originId, boolean alertOnce, int displayId, List<CharSequence> notifiedApps) {
        Log.d(TAG, "showNotification() mimeType : " + mimeType + ", filePath : " + filePath);
        // A new task for each call, since an AsyncTask instance can be executed only once.
        DecodeImageTask decodeImageTask = new DecodeImageTask(capturedBitmap, filePath, mimeType, originId, alertOnce, displayId, notifiedApps);
        decodeImageTask.execute();
    }

    public BaseNotification(Context context) {
        mContext = context.getApplicationContext();

        createNotificationChannel();
    }

    public static final String PHOTO_EDITOR_PACKAGE_NAME = "com.sec.android.mimage.photoretouching";
    public static final String PHOTO_EDITOR_CLASS_NAME = "com.sec.android.mimage.photoretouching.SPEActivity";
    public static final String PAPER_ARTIST_PACKAGE_NAME = "com.dama.paperartist";
    public static final String PAPER_ARTIST_CLASS_NAME = "com.dama.paperartist.PaperArtistActivity";
    public static final String PSTOUCH_PACKAGE_NAME = "air.com.adobe.pstouch.oem1";
    public static final String PSTOUCH_CLASS_NAME = "air.com.adobe.pstouch.oem1.AppEntry";
    public static final String GIF_PHOTO_EDITOR_PACKAGE_NAME = "com.sec.android.mimage.photoretouching";
    public static final String GIF_PHOTO_EDITOR_CLASS_NAME = "com.sec.android.mimage.photoretouching.agif.MotionPhotoActivity";

    /**
     * GIFs need the one GIF editor component; other images accept any of three editors, and the
     * first available one ends the search.
     */
    private boolean isEditorAvailable(boolean isGIFEditor) {
        Context context = mContext;
        ArrayList<ComponentName> components = new ArrayList<>();

        if (isGIFEditor) {
            components.add(new ComponentName(GIF_PHOTO_EDITOR_PACKAGE_NAME, GIF_PHOTO_EDITOR_CLASS_NAME));
        } else {
            components.add(new ComponentName(PHOTO_EDITOR_PACKAGE_NAME, PHOTO_EDITOR_CLASS_NAME));
            components.add(new ComponentName(PAPER_ARTIST_PACKAGE_NAME, PAPER_ARTIST_CLASS_NAME));
            components.add(new ComponentName(PSTOUCH_PACKAGE_NAME, PSTOUCH_CLASS_NAME));
        }

        for (ComponentName component : components) {
            if (PackageUtils.isComponentAvailable(context, component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static entry points that reach the private image builders from outside an instance.
     */
    public static Bitmap createLargeNotificationImageFor(BaseNotification notification, Bitmap bitmap, int displayId) {
        return notification.createLargeNotificationImage(bitmap, displayId);
    }

    private Bitmap createLargeNotificationImage(Bitmap bitmap, int displayId) {
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Point size = DeviceUtils.getScreenSize(mContext, displayId);
        // Taller than the screen marks a long scrolling capture.
        boolean isTallShot = height > size.y;

        // For a tall shot with the sub display off, the picture becomes a screen-shaped crop of
        // the image's vertical middle.
        if (!DeviceUtils.isSubDisplayOn(mContext) && isTallShot) {
            // Screen aspect at the image's width. Example: screen 1080x2400 and image 1080x6000
            // give newHeight 2400*1080/1080 = 2400 and a shift of (2400-6000)/2 = -1800, so source
            // rows 1800 to 4200 are drawn.
            int newHeight = size.y * width / size.x;
            Bitmap largeImage = Bitmap.createBitmap(width, newHeight, bitmap.getConfig());
            matrix.setTranslate(0, (newHeight - height) / 2.0f);

            Canvas canvas = new Canvas();
            canvas.setBitmap(largeImage);
            canvas.drawBitmap(bitmap, matrix, null);
            return largeImage;
        }
        // Otherwise the source bitmap itself is used as the picture.
        return bitmap;
    }

    public static Bitmap createNotificationIconFor(BaseNotification notification, Bitmap bitmap) {
        return notification.createNotificationIcon(bitmap);
    }

    private Bitmap createNotificationIcon(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Resources resources = mContext.getResources();
        Matrix matrix = new Matrix();
        int iconSize = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        // Scaling by the shorter side fills the square and centre-crops the longer side. Example:
        // icon 192 and image 1080x2400 give ratio 0.178, a scaled size of 192x427 and a y shift of
        // (192-427)/2, about -117.
        float ratio = ((float) iconSize) / Math.min(width, height);
        Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, bitmap.getConfig());

        matrix.setScale(ratio, ratio);
        matrix.postTranslate((iconSize - (ratio * width)) / 2, (iconSize - (ratio * height)) / 2);

        Canvas canvas = new Canvas();
        canvas.setBitmap(icon);
        canvas.drawBitmap(bitmap, matrix, null);

        return icon;
    }

    private Intent getViewActionIntent(Uri imageUri, String mimeType, String filePath, int originId) {
        Context context = mContext;
        Intent intent = new Intent();
        intent.setClass(context, ScreenshotViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(TAG_ABSOLUTE_FILE_PATH, filePath);
        intent.putExtra(TAG_URI, imageUri);
        intent.putExtra(TAG_ORIGIN_ID, originId);
        intent.putExtra(TAG_MIMETYPE, mimeType);
        return intent;
    }

    private void addEditActionToNotification(Uri imageUri, String mimeType, String filePath, int originId, Notification.Builder builder) {
        Context context = mContext;
        // The GIF choice comes from the type determined for the path, not from the mimeType
        // argument.
        boolean isGIFEditor = "image/gif".equals(MediaUtils.determineMimeType(filePath));

        // With an editor installed, the action opens the matching resolve activity. Without one
        // and outside emergency mode, it opens the editor download screen. In emergency mode with
        // no editor, no edit action is added.
        if (isEditorAvailable(isGIFEditor)) {
            Intent editIntent = new Intent();
            if (isGIFEditor) {
                editIntent.setClass(context, ScreenshotGifEditResolveActivity.class);
            } else {
                editIntent.setClass(context, ScreenshotEditResolveActivity.class);
            }
            editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            editIntent.putExtra(TAG_ABSOLUTE_FILE_PATH, filePath);
            editIntent.putExtra(TAG_URI, imageUri);
            editIntent.putExtra(TAG_ORIGIN_ID, originId);
            editIntent.putExtra(TAG_MIMETYPE, mimeType);
            // Request codes originId*10 plus 2, 3 or 4 keep the share, edit and delete pending
            // intents apart, and FLAG_CANCEL_CURRENT replaces older ones with the same code.
            // Example: originId 7 gives 72, 73 and 74.
            builder.addAction(new Notification.Action.Builder(null,
                    context.getResources().getString(R.string.notification_edit),
                    PendingIntent.getActivity(context, (originId * 10) + 3, editIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE)).build());
        } else if (!DeviceUtils.isEmergencyMode(context)) {
            Intent intent = new Intent();
            intent.setClass(context, ScreenshotEditorDownloadActivity.class);
            // Read and write access to the image URI is granted to the photo editor package ahead
            // of the download.
            context.grantUriPermission(PHOTO_EDITOR_PACKAGE_NAME, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Only the origin id is passed to the download screen.
            intent.putExtra(TAG_ORIGIN_ID, originId);
            builder.addAction(new Notification.Action.Builder(null,
                    context.getResources().getString(R.string.notification_edit),
                    PendingIntent.getActivity(context, (originId * 10) + 3, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT |
                                    PendingIntent.FLAG_IMMUTABLE)).build());
        }
    }

    private void addShareActionToNotification(Uri imageUri, String mimeType, String filePath, int originId, Notification.Builder builder) {
        Context context = mContext;
        Intent intent = new Intent();

        intent.setClass(context, ScreenshotShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(TAG_ABSOLUTE_FILE_PATH, filePath);
        intent.putExtra(TAG_URI, imageUri);
        intent.putExtra(TAG_ORIGIN_ID, originId);
        intent.putExtra(TAG_MIMETYPE, mimeType);
        builder.addAction(new Notification.Action.Builder(null,
                context.getResources().getString(R.string.share),
                PendingIntent.getActivity(context, (originId * 10) + 2, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT |
                                PendingIntent.FLAG_IMMUTABLE)).build());
    }

    private void addDeleteActionToNotification(Uri imageUri, String mimeType, String filePath, int originId, Notification.Builder builder) {
        Context context = mContext;
        Intent intent = new Intent();

        intent.setClass(context, ScreenshotDeleteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(TAG_ABSOLUTE_FILE_PATH, filePath);
        intent.putExtra(TAG_URI, imageUri);
        intent.putExtra(TAG_ORIGIN_ID, originId);
        intent.putExtra(TAG_MIMETYPE, mimeType);
        builder.addAction(new Notification.Action.Builder(null,
                context.getResources().getString(R.string.notification_delete),
                PendingIntent.getActivity(context, (originId * 10) + 4, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT |
                                PendingIntent.FLAG_IMMUTABLE)).build());
    }

    public static void showNotificationFor(BaseNotification notification, Bitmap picture, Bitmap icon, String mimeType, String filePath, int originId, boolean alertOnce, List<CharSequence> notifiedApps) {
        notification.showNotification(picture, icon, mimeType, filePath, originId, alertOnce, notifiedApps);
    }

    /**
     * Runs on the main thread, from onPostExecute or through showNotificationFor.
     */
    private void showNotification(Bitmap picture, Bitmap icon, String mimeType, String filePath, int originId, boolean alertOnce, List<CharSequence> notifiedApps) {
        Context context = mContext;
        long currentTime = System.currentTimeMillis();

        Notification.Builder builder = new Notification.Builder(context, "samsung_capture")
                .setSmallIcon(R.drawable.stat_sys_capture)
                .setAutoCancel(true)
                .setOnlyAlertOnce(alertOnce)
                .setGroup("samsung_capture_group_key")
                .setWhen(currentTime);

        // Without a picture no big picture style is set; bigLargeIcon with null keeps the large
        // icon out of the expanded view.
        if (picture != null) {
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle()
                    .bigPicture(picture);
            bigPictureStyle.bigLargeIcon((Bitmap) null);
            builder.setStyle(bigPictureStyle);
        }

        // The public version, used where private content is hidden, carries the icon, title,
        // intent and text but no image.
        Notification.Builder builderForPublic = new Notification.Builder(context, "samsung_capture")
                .setSmallIcon(R.drawable.stat_sys_capture)
                .setCategory(Notification.CATEGORY_PROGRESS);
        // Set now and again at the end, after the public builder has its title and content intent.
        builder.setPublicVersion(builderForPublic.build());

        if (icon != null) {
            builder.setLargeIcon(icon);
        }

        Uri imageUri = MediaUtils.getImageContentUri(context, filePath);

        // Without a media store URI no action can point at the image, so any earlier notification
        // is removed and nothing is posted.
        if (imageUri == null) {
            Log.e(TAG, "showNotification() Failed to get media provider URI : " + filePath);
            BaseNotification.cancelNotification(context);
            return;
        }

        Resources resources = context.getResources();

        // Actions appear in the order they are added: share, edit, delete.
        addShareActionToNotification(imageUri, mimeType, filePath, originId, builder);
        addEditActionToNotification(imageUri, mimeType, filePath, originId, builder);
        addDeleteActionToNotification(imageUri, mimeType, filePath, originId, builder);

        Intent intent = getViewActionIntent(imageUri, mimeType, filePath, originId);

        String screenshotTitle = resources.getString(R.string.screenshot_notification_title);
        String screenshotText = resources.getString(R.string.save_in_gallery_noti_content_title);

        // One detecting app uses the single template and more use the multiple template; both are
        // formatted with only the first app's name, appended on a new line.
        int otherAppsDetectingCapture = notifiedApps.size();
        if (otherAppsDetectingCapture > 0) {
            int resId = 0;
            if (otherAppsDetectingCapture > 1) {
                resId = R.string.screenshot_detected_multiple_template;
            } else {
                resId = R.string.screenshot_detected_template;
            }

            screenshotText = new StringBuilder(screenshotText).append("\n")
                    .append(String.format(resources.getString(resId), notifiedApps.get(0))).toString();

            SamsungAnalyticsUtils.sendOtherAppsDetectingCapture(notifiedApps.get(0).toString());
        }

        // Fixed request codes 57550 and 57551 keep the private and public content intents apart.
        builder.setContentTitle(screenshotTitle)
                .setContentIntent(PendingIntent.getActivity(context, 57550, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setShowWhen(true);

        builderForPublic.setContentTitle(screenshotTitle)
                .setContentIntent(PendingIntent.getActivity(context, 57551, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setShowWhen(true)
                .setWhen(currentTime);

        // On flip foldables and clear cover devices no content text is set on either version.
        if (!DeviceUtils.isSupportFoldableTypeFlip() && !DeviceUtils.isClearCoverType(context)) {
            builder.setContentText(screenshotText);
            builderForPublic.setContentText(screenshotText);
        }

        builder.setPublicVersion(builderForPublic.build());
        Notification notification = builder.build();
        sendSingleItemStyleNotification(context, notification);
    }

    public void createNotificationChannel() {
        Context context = mContext;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);

        // Low importance posts without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;

        // The id must match the samsung_capture id given to both builders; the channel's name is
        // the app label.
        NotificationChannel channel = new NotificationChannel("samsung_capture", FeatureUtils.getApplicationLabel(context), importance);

        notificationManager.createNotificationChannel(channel);
    }

    private void sendSingleItemStyleNotification(Context context, Notification notification) {
        Context applicationContext = context.getApplicationContext();

        // Clearing FLAG_NO_CLEAR lets the user dismiss the notification with clear all.
        notification.flags &= ~Notification.FLAG_NO_CLEAR;

        // Singular notification layout will be replaced with a substitution app name
        notification.extras.putCharSequence("android.substName",
                FeatureUtils.getApplicationLabel(context));

        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Service.NOTIFICATION_SERVICE);
        // Posting under the fixed id replaces any capture notification already shown.
        notificationManager.notify(BASE_NOTIFICATION_ID, notification);
    }
}
