/*
 * On boot completion or after this app's package is replaced, sends a default status log if none
 * has been recorded yet. It then sets which settings activity and whether the screen-recorder tile
 * service are enabled, based on whether the screen-recorder feature is on. When the feature is on
 * and the tile service was not already enabled, it enables the service and broadcasts a request to
 * add its tile to the quick panel. Any other action, and an intent with no action, is ignored.
 */
package com.samsung.android.app;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.samsung.android.app.settings.SettingsUtils;
import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

public class SmartCaptureReceiver extends BroadcastReceiver {

    private static final String TAG = "SmartCaptureReceiver";

    /**
     * The settings activity and its alias are toggled as a pair: each branch of onReceive enables
     * one and disables the other. After a pass with no exception, only one of the two is enabled.
     */
    private static final String SETTINGS_CLASS_NAME = "com.samsung.android.app.settings.SettingsActivity";
    private static final String SETTINGS_ALIAS_CLASS_NAME = "com.samsung.android.app.settings.SettingsAliasActivity";
    private static final String TILE_SERVICE_CLASS_NAME =
            "com.samsung.android.app.screenrecorder.view.RecordScreenTile";

    /**
     * Broadcast action used by addScreenRecorderTileToQuickPanel; the extras set there are its
     * payload.
     */
    static final String ACTION_UPDATE_CUSTOMTILE_VISIBILITY =
            "com.samsung.systemui.qs.action.ACTION_UPDATE_CUSTOMTILE_VISIBILITY";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        Log.i(TAG, "action = " + intent.getAction());
        // The action is logged before the null check, so an intent with no action still leaves a
        // log line before it is ignored.
        if ((action = intent.getAction()) == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)
                || action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            // The analytics flag makes this a one-time send; later boots and updates skip it once
            // the flag reports the log as written.
            if (!SmartCaptureSamsungAnalyticsUtils.isSamsungCaptureStatusLogWritten(context)) {
                SettingsUtils.sendSamsungCaptureDefaultStatusLog(context);
            }
            // Both branches re-apply the component states on every boot or package update, so a
            // change in the feature flag takes effect at the next such event. DONT_KILL_APP keeps
            // this app's process from being restarted while components are toggled.
            if (!FeatureUtils.isScreenRecorderEnabled()) {
                try {
                    Log.i(TAG, "SCREEN_RECORDER feature is disabled");
                    PackageManager pm = context.getPackageManager();
                    // With the feature off, the alias entry is enabled first, then the main
                    // settings activity and the tile service are both disabled.
                    pm.setComponentEnabledSetting(new ComponentName("com.samsung.android.app.smartcapture",
                            SETTINGS_ALIAS_CLASS_NAME), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName("com.samsung.android.app.smartcapture",
                            SETTINGS_CLASS_NAME), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName("com.samsung.android.app.smartcapture",
                            TILE_SERVICE_CLASS_NAME), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                } catch (Exception e) {
                    // A failure in any call is only logged, and the setComponentEnabledSetting
                    // calls after it in the same block are skipped.
                    Log.e(TAG, e.toString());
                }
            } else {
                Log.i(TAG, "SCREEN_RECORDER feature is enabled");
                try {
                    PackageManager pm = context.getPackageManager();
                    pm.setComponentEnabledSetting(new ComponentName("com.samsung.android.app.smartcapture",
                            SETTINGS_CLASS_NAME), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName("com.samsung.android.app.smartcapture",
                            SETTINGS_ALIAS_CLASS_NAME), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    // The tile service is enabled and announced only when it is not already
                    // enabled. A boot where it is already enabled sends no add broadcast; the
                    // broadcast goes out only on the change to enabled.
                    if (pm.getComponentEnabledSetting(new ComponentName("com.samsung.android.app.smartcapture",
                            TILE_SERVICE_CLASS_NAME)) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        Log.i(TAG, "RecordScreenTile service is disabled. But Floating feature enabled.");
                        pm.setComponentEnabledSetting(new ComponentName("com.samsung.android.app.smartcapture",
                                TILE_SERVICE_CLASS_NAME), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        addScreenRecorderTileToQuickPanel(context);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Sends a one-way broadcast with the add operation, the tile service class, the package and
     * the tile name; no result is read back.
     */
    private void addScreenRecorderTileToQuickPanel(Context context) {
        Log.i(TAG, "Add screen recorder tile on the Quick Panel");
        Intent intent = new Intent(ACTION_UPDATE_CUSTOMTILE_VISIBILITY);
        intent.putExtra("operation", "add");
        intent.putExtra("componentName", TILE_SERVICE_CLASS_NAME);
        intent.putExtra("packageName", "com.samsung.android.app.smartcapture");
        intent.putExtra("tileName", "ScreenRecorder");
        context.sendBroadcast(intent);
    }
}
