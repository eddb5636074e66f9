/*
 * Sends SmartCaptureReceiver a plain intent, then boot-completed and package-replaced broadcasts.
 * It checks the resulting component states in the package manager and the custom-tile broadcasts
 * the receiver sends.
 */
package com.samsung.android.app;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SmartCaptureReceiverTest {
    /**
     * Reads the package manager's enabled setting for a class in the smartcapture package; DEFAULT
     * means nothing has changed it.
     */
    private static int state(PackageManager pm, String className) {
        return pm.getComponentEnabledSetting(new ComponentName("com.samsung.android.app.smartcapture", className));
    }

    @Test
    public void bootWithTheRecorderFeatureEnablesTheSettingsAndAddsTheTileOnce() {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        String tile = "com.samsung.android.app.screenrecorder.view.RecordScreenTile";
        String settings = "com.samsung.android.app.settings.SettingsActivity";
        String alias = "com.samsung.android.app.settings.SettingsAliasActivity";

        // An intent with no action must leave the tile untouched.
        new SmartCaptureReceiver().onReceive(context, new Intent());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(pm, tile));

        // Both broadcasts run, yet only one add broadcast is expected, so the second must not send
        // it again.
        new SmartCaptureReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new SmartCaptureReceiver().onReceive(context, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(pm, alias));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(pm, settings));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(pm, tile));
        // Only the visibility-update broadcasts are counted; any other broadcasts are ignored.
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(sentIntent -> SmartCaptureReceiver.ACTION_UPDATE_CUSTOMTILE_VISIBILITY.equals(sentIntent.getAction()))
                .collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertEquals("add", sent.get(0).getStringExtra("operation"));
    }
}
