/*
 * Turns quick-panel broadcasts into saved recorder preferences, and clears notifications on some
 * emergency-state changes. Each quick-panel action writes one fixed string under either the
 * record_sound key or the video_quality key through the shared preference helper, so the last
 * choice received wins. Emergency-state broadcasts cancel two notifications only for selected
 * reason codes. Any other action is ignored.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;

public class ScreenRecorderReceiver extends BroadcastReceiver {
    /**
     * Matched exactly in onReceive. The three sound actions share the record_sound key, and the
     * three video actions share video_quality.
     */
    public static final String ACTION_QUICK_PANEL_SOUND_ALL_CHECKED = "com.samsung.android.app.screenrecorder.sound_all_checked";
    public static final String ACTION_QUICK_PANEL_SOUND_MEDIA_CHECKED = "com.samsung.android.app.screenrecorder.sound_media_checked";
    public static final String ACTION_QUICK_PANEL_SOUND_MUTE_CHECKED = "com.samsung.android.app.screenrecorder.sound_mute_checked";
    public static final String ACTION_QUICK_PANEL_VIDEO_1080_CHECKED = "com.samsung.android.app.screenrecorder.video_1080_checked";
    public static final String ACTION_QUICK_PANEL_VIDEO_480_CHECKED = "com.samsung.android.app.screenrecorder.video_480_checked";
    public static final String ACTION_QUICK_PANEL_VIDEO_720_CHECKED = "com.samsung.android.app.screenrecorder.video_720_checked";
    private static final String TAG = ScreenRecorderReceiver.class.getSimpleName();

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Null intents and intents without an action are dropped before logging, since a switch on
        // a null String would throw.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Log.i(TAG, "onReceive() action = " + action);
        ScreenRecorderSharePreference instance = ScreenRecorderSharePreference.getInstance();
        switch (action) {
            case ACTION_QUICK_PANEL_SOUND_MUTE_CHECKED:
                // Every case returns right after its single write, so no action falls through into
                // another.
                instance.saveStringState(context, "record_sound", "mute");
                return;
            case ACTION_QUICK_PANEL_VIDEO_480_CHECKED:
                instance.saveStringState(context, "video_quality", "480");
                return;
            case ACTION_QUICK_PANEL_VIDEO_720_CHECKED:
                instance.saveStringState(context, "video_quality", "720");
                return;
            case ACTION_QUICK_PANEL_VIDEO_1080_CHECKED:
                instance.saveStringState(context, "video_quality", "1080");
                return;
            case ACTION_QUICK_PANEL_SOUND_MEDIA_CHECKED:
                instance.saveStringState(context, "record_sound", "media_sound");
                return;
            case "com.samsung.intent.action.EMERGENCY_STATE_CHANGED":
                // Reason defaults to 0 when the extra is absent, which matches neither handled
                // value, so nothing is cancelled.
                int intExtra = intent.getIntExtra("reason", 0);
                Log.i(TAG, "EMERGENCY_STATE_CHANGED, reason = " + intExtra);
                // Only reasons 2 and 3 cancel the notifications with IDs 1334 and 1332; any other
                // reason is only logged.
                if (intExtra == 3 || intExtra == 2) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(1334);
                    notificationManager.cancel(1332);
                    return;
                }
                return;
            case ACTION_QUICK_PANEL_SOUND_ALL_CHECKED:
                instance.saveStringState(context, "record_sound", "all_sounds_with_mic");
                return;
            default:
                return;
        }
    }
}
