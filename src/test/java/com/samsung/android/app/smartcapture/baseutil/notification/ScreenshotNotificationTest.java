/*
 * Drives a saved screenshot's notification from start to finish. A real PNG is written under
 * Pictures/Screenshots and registered in the media store, ScreenshotNotification posts its
 * notification, and the test replays its first and last action intents into
 * ScreenshotShareActivity and ScreenshotDeleteActivity. Every step finishes its work off the main
 * thread and posts back. runUntil therefore pairs a short sleep with idling the main looper until
 * the expected result shows up.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.samsung.android.app.smartcapture.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotNotificationTest {

    /**
     * The saved capture's notification shares it as a content uri of the app's FileProvider
     * that the chosen app can read, and its delete action, once confirmed, moves it to the trash
     * and removes the file.
     */
    @Test
    public void shareGivesAFileProviderUriAndDeleteRemovesTheCapture() throws Exception {
        // Every resolver, manager and shadow used below comes from this one app, so they all see
        // the same media store and notification state.
        Application app = Device.start(null);
        Bitmap shot = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        // The file must really exist with PNG bytes. The share step later decodes it through the
        // provider, and the delete step waits for it to vanish.
        File capture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Screenshots/Screenshot_1.png");
        capture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(capture)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The row registers the capture's path, name and type in the media store, the way a saved
        // screenshot is registered.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, capture.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, capture.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        new ScreenshotNotification(app).show(shot, "image/png", capture.getPath());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is posted asynchronously. If runUntil gives up, getNotification returns
        // null and the next line fails on .actions.
        runUntil(() -> shadowOf(manager).getNotification(BaseNotification.BASE_NOTIFICATION_ID) != null);
        Notification.Action[] actions = shadowOf(manager).getNotification(BaseNotification.BASE_NOTIFICATION_ID).actions;

        // getSavedIntent recovers the Intent wrapped in the action's PendingIntent, so the
        // activity is built with exactly what the notification carries. actions[0] is taken as
        // share.
        Robolectric.buildActivity(ScreenshotShareActivity.class, shadowOf(actions[0].actionIntent).getSavedIntent()).setup();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The started activity's intent wraps the real send intent in EXTRA_INTENT, and the shared
        // uri sits in that inner intent's EXTRA_STREAM.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.samsung.android.app.smartcapture.fileprovider", shared.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            // The bitmap was created 60 by 120, so a height of 120 shows that the provider serves
            // the bytes written above.
            assertEquals(120, BitmapFactory.decodeStream(in).getHeight());
        }

        // Delete is taken as the last action, however many actions come before it.
        Robolectric.buildActivity(ScreenshotDeleteActivity.class,
                shadowOf(actions[actions.length - 1].actionIntent).getSavedIntent()).setup();
        // The delete activity asks first. Clicking the dialog's positive button starts the
        // removal.
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> !capture.exists());
        assertFalse(capture.exists());
    }

    /** The actions hand work to other threads; the main looper runs until that work is back. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of 20 ms sleep plus 100 ms of main-looper time. It returns
        // silently on timeout, so each caller's next assertion or dereference is what reports the
        // failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
