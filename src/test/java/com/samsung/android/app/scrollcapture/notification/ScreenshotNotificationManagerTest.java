/*
 * Tests the saved-screenshot notification. Its last action leads to a delete activity, and
 * confirming there must delete the file and cancel the notification. A second notification must
 * not cancel the pending intents of the first. The private helper writes a real PNG and inserts a
 * media-store row for it before it calls showNotification, because the notification's actions work
 * on that file and row.
 */
package com.samsung.android.app.scrollcapture.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import com.samsung.android.app.smartcapture.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotNotificationManagerTest {
    @Test
    public void deleteActionOfTheSavedScreenshotNotificationDeletesTheFile() throws Exception {
        Application app = Device.start(null);
        Device.userAcceptsPrompts(app);
        // The manager's own id is used so the cancel check below looks at the same id the delete
        // flow clears.
        File file = showSavedScreenshotNotification(app, ScreenshotNotificationManager.NOTIFICATION_ID);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(ScreenshotNotificationManager.NOTIFICATION_ID);
        assertNotNull(notification);
        // The test relies on delete being the last action; getSavedIntent reads the intent without
        // sending it.
        Intent delete = shadowOf(notification.actions[notification.actions.length - 1].actionIntent)
                .getSavedIntent();
        assertEquals(ScreenshotDeleteActivity.class.getName(), delete.getComponent().getClassName());

        // setup moves the activity through create, start and resume, so its confirmation dialog is
        // already showing when getLatestDialog is called.
        Robolectric.buildActivity(ScreenshotDeleteActivity.class, delete).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the deletion and the cancel that follow the click finish before the checks
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(file.exists());
        assertNull(shadowOf(manager).getNotification(ScreenshotNotificationManager.NOTIFICATION_ID));
    }

    @Test
    public void aSecondScreenshotLeavesTheFirstNotificationsButtonsWorking() throws Exception {
        Application app = Device.start(null);
        Device.userAcceptsPrompts(app);
        // Two different ids keep both notifications posted at the same time.
        showSavedScreenshotNotification(app, 1);
        showSavedScreenshotNotification(app, 2);

        Notification first = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertNotNull(first);
        for (Notification.Action action : first.actions) {
            // The action title is used as the failure message, so a failure names the button whose
            // PendingIntent the second notification canceled.
            assertFalse(action.title.toString(), shadowOf(action.actionIntent).isCanceled());
        }
        assertFalse(shadowOf(first.contentIntent).isCanceled());
    }

    /**
     * Saves a screenshot file that the media store knows, as after the capture's scan, and shows
     * its notification under the given id.
     */
    private static File showSavedScreenshotNotification(Application app, int id) throws Exception {
        // The file goes in the cache directory and is named by id, so the two calls in the second
        // test write separate files.
        File file = new File(app.getCacheDir(), "Screenshot_" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 80 bitmap is enough to make a valid PNG for the notification to load.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        // The inserted row makes the path known to the media store, as the capture's scan would.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        ScreenshotNotificationManager.getInstance(app).showNotification(null, file.getPath(), id,
                System.currentTimeMillis());
        return file;
    }
}
