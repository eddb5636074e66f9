package com.samsung.android.app.scrollcapture.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotNotificationManagerTest {
    @Test
    public void deleteActionOfTheSavedScreenshotNotificationDeletesTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(app.getCacheDir(), "Screenshot_2.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ScreenshotNotificationManager.getInstance(app).showNotification(null, file.getPath(),
                ScreenshotNotificationManager.NOTIFICATION_ID, System.currentTimeMillis());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(ScreenshotNotificationManager.NOTIFICATION_ID);
        assertNotNull(notification);
        Intent delete = shadowOf(notification.actions[notification.actions.length - 1].actionIntent)
                .getSavedIntent();
        assertEquals(ScreenshotDeleteActivity.class.getName(), delete.getComponent().getClassName());

        Robolectric.buildActivity(ScreenshotDeleteActivity.class, delete).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertFalse(file.exists());
        assertNull(shadowOf(manager).getNotification(ScreenshotNotificationManager.NOTIFICATION_ID));
    }
}
