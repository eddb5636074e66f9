/*
 * Drives the episode provider's call methods for backup and restore of the hide-bars screenshot
 * setting. get_value reads a setting into a list of scene bundles, and get_label lists the keys
 * the provider covers. set_value writes a scene back and reports, scene by scene, whether it was
 * applied or skipped.
 */
package com.samsung.android.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsEpisodeProviderTest {
    private static final Uri PROVIDER = Uri.parse("content://com.samsung.android.app.smartcapture.episode");
    private static final String HIDE_BARS = "/SamsungCapture/Screenshots/HideStatusAndNavigationBars";

    /**
     * Backup reads a changed setting as a non-default scene; restoring a non-default scene
     * writes the setting, while a scene marked default is skipped and leaves the setting alone.
     */
    @Test
    public void backupAndRestoreOfAScreenshotSetting() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Stored as 1 so the backed-up scene comes out marked as not the default.
        Settings.System.putInt(resolver, "exclude_systemui_screenshots", 1);
        Bundle backup = resolver.call(PROVIDER, "get_value", HIDE_BARS, null);
        // The first scene of the backup is reused below as the restore input.
        Bundle scene = backup.<Bundle>getParcelableArrayList("sceneList").get(0);
        assertTrue(scene.getBoolean("value"));
        assertFalse(scene.getBoolean("defaultValue"));
        assertTrue(resolver.call(PROVIDER, "get_label", null, null)
                .getStringArrayList("keyList").contains("/SamsungCapture/ScreenRecorder/VideoQuality"));

        // The setting is reset to 0 first so that the restore's write of 1 can be seen.
        Settings.System.putInt(resolver, "exclude_systemui_screenshots", 0);
        Bundle restored = resolver.call(PROVIDER, "set_value", HIDE_BARS, scene);
        assertEquals("RESULT_OK", restored.<Bundle>getParcelableArrayList("sceneResult").get(0).getString("result"));
        assertEquals(1, Settings.System.getInt(resolver, "exclude_systemui_screenshots", 0));

        // A hand-built scene flagged defaultValue true, which set_value skips.
        Bundle defaultScene = new Bundle();
        defaultScene.putBoolean("value", false);
        defaultScene.putBoolean("defaultValue", true);
        Bundle skipped = resolver.call(PROVIDER, "set_value", HIDE_BARS, defaultScene);
        assertEquals("RESULT_SKIP", skipped.<Bundle>getParcelableArrayList("sceneResult").get(0).getString("result"));
        // The 1 from the earlier restore is still stored, so the skip wrote nothing.
        assertEquals(1, Settings.System.getInt(resolver, "exclude_systemui_screenshots", 0));
    }
}
