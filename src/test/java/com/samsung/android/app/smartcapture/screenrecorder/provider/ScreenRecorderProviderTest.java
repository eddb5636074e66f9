/*
 * Tests the screen recorder's content provider through a ContentResolver. Its call method reports
 * the recorder status kept by RecorderStatusManager, and its screen_recorder_settings path stores
 * rows that query and update read back. The status is set back to idle after being set to
 * recording.
 */
package com.samsung.android.app.smartcapture.screenrecorder.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.screenrecorder.RecorderStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderProviderTest {
    private static final String AUTHORITY = "content://com.samsung.android.app.screenrecorder.provider";
    /**
     * Uri of the single profile_size setting under the provider's authority.
     */
    private static final Uri PROFILE_SIZE = Uri.parse(AUTHORITY + "/screen_recorder_settings/profile_size");

    /**
     * Returns column 0 of the first row, or null when the cursor has no row.
     */
    private static String value(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void callAnswersStatusAndSettingsRowsAreStored() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A fresh run reports STATUS_IDLE under the key "screen_recorder_status".
        Bundle status = resolver.call(Uri.parse(AUTHORITY), "getScreenRecorderStatus()", null, null);
        assertEquals(RecorderStatusManager.STATUS_IDLE, status.getInt("screen_recorder_status"));
        // Changing the status through RecorderStatusManager is reflected by the next call, so the
        // provider reads the current state on each call.
        RecorderStatusManager.getInstance().setRecorderStatus(RuntimeEnvironment.getApplication(),
                RecorderStatusManager.STATUS_RECORDING);
        status = resolver.call(Uri.parse(AUTHORITY), "getScreenRecorderStatus()", null, null);
        assertEquals(RecorderStatusManager.STATUS_RECORDING, status.getInt("screen_recorder_status"));
        RecorderStatusManager.getInstance().setRecorderStatus(RuntimeEnvironment.getApplication(),
                RecorderStatusManager.STATUS_IDLE);
        // The method name must match exactly, parentheses included; without them call returns
        // null.
        assertNull(resolver.call(Uri.parse(AUTHORITY), "getScreenRecorderStatus", null, null));

        ContentValues row = new ContentValues();
        row.put("value", "1080");
        // An update before any row exists changes nothing and returns 0.
        assertEquals(0, resolver.update(PROFILE_SIZE, row, null, null));
        row.put("id", "profile_size");
        // With an id added the row is stored, and insert returns the same uri it was given.
        assertEquals(PROFILE_SIZE, resolver.insert(PROFILE_SIZE, row));
        assertEquals("1080", value(resolver, PROFILE_SIZE));
        ContentValues change = new ContentValues();
        change.put("value", "720");
        // Now that a row exists, the update changes exactly one row.
        assertEquals(1, resolver.update(PROFILE_SIZE, change, null, null));
        assertEquals("720", value(resolver, PROFILE_SIZE));
        // A setting path other than profile_size gets null from insert, even with a complete row.
        assertNull(resolver.insert(Uri.parse(AUTHORITY + "/screen_recorder_settings/other"), row));
    }
}
