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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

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

        // The media store knows the file, as after the capture's scan.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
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
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(file.exists());
        assertNull(shadowOf(manager).getNotification(ScreenshotNotificationManager.NOTIFICATION_ID));
    }

    /** Finds every path under id 7 and removes the row only, leaving the file to the caller. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{7});
            return cursor;
        }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 1; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection,
                String[] selectionArgs) { return 0; }
    }
}
