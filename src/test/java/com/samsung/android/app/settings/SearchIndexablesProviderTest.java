/*
 * Queries the app's search-indexables provider through the content resolver, the way the settings
 * search would. It checks the raw row for the screenshot toolbar and the list of non-indexable
 * keys. One helper builds each query URI from the provider authority and a contract path, and
 * try-with-resources closes both cursors.
 */
package com.samsung.android.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchIndexablesProviderTest {
    private static final String AUTHORITY = "content://com.samsung.android.app.smartcapture.settings.search/";

    /**
     * The settings search index gets a raw row for the screenshot toolbar that opens the
     * settings screen with the search action, and its non-indexable keys come from the vendor
     * query (none while nothing is restricted).
     */
    @Test
    public void rawRowsOpenTheSettingsScreenFromSearch() {
        List<String> keys = new ArrayList<>();
        String toolbarTarget = null;
        try (Cursor cursor = query(SearchIndexablesContract.INDEXABLES_RAW_PATH)) {
            while (cursor.moveToNext()) {
                String key = cursor.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_KEY);
                keys.add(key);
                if ("key_screenshot_toolbar".equals(key)) {
                    // Only the toolbar's row is checked for its target class and intent action;
                    // the other rows are just collected.
                    toolbarTarget = cursor.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_TARGET_CLASS);
                    assertEquals("android.content.action.SEARCH_INDEXABLES_PROVIDER",
                            cursor.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_ACTION));
                }
            }
        }
        // Passing the collected keys as the message shows every returned key when the toolbar row
        // is missing. This check must come before the next one, which would otherwise throw on a
        // null target.
        assertTrue(keys.toString(), keys.contains("key_screenshot_toolbar"));
        assertTrue(toolbarTarget, toolbarTarget.startsWith("com.samsung.android.app.settings.Settings"));
        try (Cursor cursor = query(SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            List<String> hidden = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Column 0 of the non-indexable cursor holds the key.
                hidden.add(cursor.getString(0));
            }
            assertTrue(hidden.toString(), !hidden.contains("key_screenshot_toolbar"));
        }
    }

    /**
     * Projection, selection, arguments and sort order are all null, so the provider decides the
     * columns and their order.
     */
    private static Cursor query(String path) {
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse(AUTHORITY + path), null, null, null, null);
    }
}
