/*
 * Writes switches through the capture plugin content provider's update and reads them back with a
 * query. The query's selection args name the request. requestAll turns each returned row into a
 * name mapped to "type:value".
 */
package com.samsung.android.app.smartcapture.baseutil.captureplugin;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CapturePluginProviderTest {
    /**
     * Both update and query use this bare authority URI with no path.
     */
    private static final Uri URI = Uri.parse("content://com.samsung.android.app.smartcapture.capturepluginprovider");

    /**
     * The request name travels as the selection args. Column 0 is the key, and columns 1 and 2
     * join as "type:value", for example "Int:70". A repeated key keeps its last row.
     */
    private static Map<String, String> requestAll(ContentResolver resolver, String... args) {
        Map<String, String> rows = new HashMap<>();
        try (Cursor cursor = resolver.query(URI, null, null, args, null)) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(0), cursor.getString(1) + ":" + cursor.getString(2));
            }
        }
        return rows;
    }

    @Test
    public void updateStoresKnownSwitchesAndRequestAllReturnsThem() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("addDeleteButton", true);
        values.put("chromakeySensitivity", 70);
        values.put("unknownSwitch", true);
        values.put("primarySwitch", 1L); // a Long is no stored type
        // update reports 1 for the whole batch, even though it holds an unknown key and a value of
        // a type that is not stored.
        assertEquals(1, resolver.update(URI, values, null, null));

        Map<String, String> rows = requestAll(resolver, "request_all_data");
        // Nine rows come back, more than were written, so switches this test never set are listed
        // with their values too.
        assertEquals(9, rows.size());
        assertEquals("Boolean:true", rows.get("addDeleteButton"));
        assertEquals("Int:70", rows.get("chromakeySensitivity"));
        // This still reads Boolean:true even though the 1L was not stored, so the value does not
        // come from this update.
        assertEquals("Boolean:true", rows.get("primarySwitch"));
        // This switch was never written, yet it reads as this colour packed into an Int.
        assertEquals("Int:" + android.graphics.Color.argb(255, 0, 177, 64),
                rows.get("chromakeyBackgroundManualDetectionColor"));
        // Any request name other than request_all_data yields an empty cursor.
        assertEquals(0, requestAll(resolver, "something_else").size());
    }
}
