/*
 * Shows the saved-screenshot notification for a real PNG in the cache folder and checks where its
 * intents lead. The content intent views the image by its uri, and three actions share, edit and
 * delete it. The test then opens the edit target and checks what that activity does to the
 * notification and which dialog it shows.
 */
package com.samsung.android.app.flashannotate.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.samsung.android.app.notification.SmartCaptureNotificationEditorDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FlashAnnotateNotificationManagerTest {
    @Test
    public void savedImageNotificationOffersViewShareEditorDownloadAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "Screenshot_1.png");
        // A 40 × 80 PNG is written first, so the path handed to showNotification names a real,
        // decodable image.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://media/external/images/media/7");

        FlashAnnotateNotificationManager.getInstance(app).showNotification(uri, file.getPath());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is looked up by the id the manager posts it under; the same id is
        // checked again after the download activity opens.
        Notification notification = shadowOf(manager).getNotification(5757);
        assertNotNull(notification);
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FlashAnnotateNotificationViewActivity.class.getName(),
                view.getComponent().getClassName());
        assertEquals(uri.toString(), view.getStringExtra("imageUri"));
        // Action order is fixed: share at index 0, edit at 1, delete at 2.
        assertEquals(3, notification.actions.length);
        assertEquals(FlashAnnotateNotificationShareActivity.class.getName(), shadowOf(
                notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(FlashAnnotateNotificationDeleteActivity.class.getName(), shadowOf(
                notification.actions[2].actionIntent).getSavedIntent().getComponent().getClassName());

        // No photo editor is installed, so the edit action offers to download one; opening it
        // clears the notification it came from and asks.
        Intent edit = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        assertEquals(SmartCaptureNotificationEditorDownloadActivity.class.getName(),
                edit.getComponent().getClassName());
        // setup takes the activity through create, start and resume before the checks below.
        Robolectric.buildActivity(SmartCaptureNotificationEditorDownloadActivity.class, edit)
                .setup();
        // getNotification gives null once that id has been cancelled.
        assertNull(shadowOf(manager).getNotification(5757));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Download Photo Editor?", shadowOf(dialog).getTitle().toString());
    }
}
