/*
 * Runs the screen recorder's delete flow through NotificationActivity. MediaUtil creates a pending
 * recording, three bytes are written to it, and the row is saved under a final name. The activity
 * is then started with a "delete" intent carrying the saved uri. The confirmation dialog and the
 * removal both arrive from other threads, so two polling loops mix short sleeps with main-looper
 * idling until each appears or 200 rounds pass.
 */
package com.samsung.android.app.smartcapture.screenrecorder.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.app.smartcapture.Device;
import com.samsung.android.app.smartcapture.screenrecorder.util.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    /**
     * "delete" on a saved recording asks first, then moves its file to the trash and drops
     * its media store row.
     */
    @Test
    public void deleteMovesTheRecordingToTheTrash() throws Exception {
        Application app = Device.start(null);
        // Writing goes through the pending uri, and updateToDB then gives the saved uri that is
        // used from here on.
        Uri pending = MediaUtil.getRecordingUri(app);
        try (OutputStream out = app.getContentResolver().openOutputStream(pending)) {
            out.write(new byte[]{1, 2, 3});
        }
        Uri saved = MediaUtil.updateToDB(app, pending, "Screen_Recording_20261214_120000.mp4", 2, 1000);
        // The file on disk behind the saved row must exist before the delete, or the final exists
        // check would prove nothing.
        File file = new File(MediaUtil.getAbsolutePath(app, saved));
        assertTrue(file.exists());

        // Remembering the dialog shown before the activity starts lets the loop detect a new one,
        // since getLatestDialog can still return an older dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(NotificationActivity.class, new Intent("delete").putExtra("uri", saved)).setup();
        // The activity looks the recording up on a thread of its own, then asks.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(10);
            // Sleeping yields to the activity's lookup thread, and idling runs whatever that
            // thread posted back to the main looper.
            ShadowLooper.idleMainLooper();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The move runs on a thread of its own (the dialog's dismissal already finishes the
        // activity); the row is dropped after the file is moved.
        int rows = 1;
        // rows starts at 1 so the loop runs at least once. It ends when the query finds no row or
        // after 200 rounds of 10 ms.
        for (int i = 0; i < 200 && rows > 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            // Querying the saved uri directly shows whether its media store row is still there.
            try (Cursor row = app.getContentResolver().query(saved, null, null, null, null)) {
                rows = row.getCount();
            }
        }

        // Both results are checked: the file is gone from its old path and no row is left for the
        // saved uri.
        assertFalse(file.exists());
        assertEquals(0, rows);
    }
}
