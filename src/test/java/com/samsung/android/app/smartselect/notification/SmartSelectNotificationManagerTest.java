/*
 * Checks the notification posted for a saved clip. The test fetches the singleton manager, posts
 * through the static sendToNotification call with a content URI, a small bitmap and a file path,
 * and then reads the notification back from Robolectric's shadow NotificationManager by its id.
 * Each PendingIntent is unwrapped to the Intent it was built from, so the test can check the
 * target activity and extras. The tap opens the view activity, and the three actions run in the
 * order share, editor download and delete.
 */
package com.samsung.android.app.smartselect.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.samsung.android.app.notification.SmartCaptureNotificationEditorDownloadActivity;
import com.samsung.android.app.smartselect.preview.SmartSelectNotificationDeleteActivity;
import com.samsung.android.app.smartselect.preview.SmartSelectNotificationShareActivity;
import com.samsung.android.app.smartselect.preview.SmartSelectNotificationViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartSelectNotificationManagerTest {
    @Test
    public void savedClipNotificationOffersViewShareEditorDownloadAndDelete() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://media/external/images/media/9");
        String path = "/sdcard/Pictures/Screenshots/SmartSelect_20261214-134500.png";

        // The singleton is created against the application before the static send, so the
        // notification is posted with that context.
        SmartSelectNotificationManager.getInstance(app);
        SmartSelectNotificationManager.sendToNotification(app, uri,
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), path);

        // getNotification returns the notification posted under this id, or null if none was
        // posted, so a changed id makes the next line throw.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(5756);
        // getSavedIntent returns the Intent wrapped by the PendingIntent, which is what lets the
        // component and extras be checked without launching anything.
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SmartSelectNotificationViewActivity.class.getName(), view.getComponent().getClassName());
        // The view activity gets the URI as a string under imageUri, while the share action below
        // gets the Uri object itself as a parcelable.
        assertEquals(uri.toString(), view.getStringExtra("imageUri"));
        // Actions are read by position, so any reordering of share, edit and delete breaks the
        // index-based checks that follow.
        assertEquals(3, notification.actions.length);
        Intent share = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(SmartSelectNotificationShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(uri, share.getParcelableExtra("uri"));
        // No editor is installed, so the edit action offers to download one.
        assertEquals(SmartCaptureNotificationEditorDownloadActivity.class.getName(), shadowOf(
                notification.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());
        Intent delete = shadowOf(notification.actions[2].actionIntent).getSavedIntent();
        assertEquals(SmartSelectNotificationDeleteActivity.class.getName(), delete.getComponent().getClassName());
        // Delete is keyed by the file path, not by the URI.
        assertEquals(path, delete.getStringExtra("FilePath"));
    }
}
