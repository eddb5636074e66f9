/*
 * Static helpers for the screen recorder: they pick the volume and stream for the start and stop
 * sounds, read window insets by platform level, and format elapsed time. They also read and store
 * the recording-size preference through a content provider, check call state and a settings-change
 * policy, and start or stop the recording service. The only shared state is constants, so each
 * method stands alone and can be called in any order. playRecordingSound and
 * getRecordingSoundVolume both rest on isForcedToPlayRecordingSound. startRecorderService and
 * stopRecorderService both route through startRecorderServiceByActivity when desktop mode is on.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

import android.app.ActivityOptions;
import android.app.SemStatusBarManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowInsets;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderStarterActivity;

import java.util.Locale;

/**
 * Stateless holder of static helpers; nothing here caches results, so each call queries the system
 * again.
 */
public class ScreenRecorderUtils {
    private static final String TAG = "ScreenRecorderUtils";

    /**
     * Used both to split seconds into minutes and minutes into hours, since both steps divide by
     * sixty.
     */
    private static final int SECONDS_IN_A_MINUTE = 60;

    /**
     * Public entry for the playback volume; playRecordingSound's load listener calls it when the
     * sample is ready, so the level is read at play time, not at call time.
     */
    public static float getRecordingSoundVolume(Context context) {
        return getVolumeLevel(context);
    }

    /**
     * Starts at 1.0 and only overwrites it on success, so a forced-mode reading that is not a
     * number leaves 1.0 rather than falling back to 0.8.
     */
    private static float getVolumeLevel(Context context) {
        float volumeLevel = 1.0f;
        try {
            if (isForcedToPlayRecordingSound(context)) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                String sAudioStatus = audioManager.getParameters("g_volume_situation_key;type=5;device=0");
                volumeLevel = Float.parseFloat(sAudioStatus);
            } else {
                // Outside the forced case a fixed 0.8 is used, giving a quieter sound than the 1.0
                // default.
                volumeLevel = 0.8f;
            }
        } catch (NumberFormatException exception) {
            Log.e(TAG, exception.toString());
        }
        return volumeLevel;
    }

    /**
     * Looks up the status bar service by its string name and collapses the panels; if the service
     * is not available, the call does nothing.
     */
    public static void collapseQuickPanel(Context context) {
        SemStatusBarManager semStatusBarManager = (SemStatusBarManager) context.getSystemService("sem_statusbar");
        if (semStatusBarManager != null) {
            semStatusBarManager.collapsePanels();
        }
    }

    /**
     * Example: 3725 seconds gives minutes 62, hours 1, then minutes 2 and seconds 5, so
     * "01:02:05"; 125 seconds has no hours and gives "02:05". Hours are not capped, and %02d only
     * pads, so large values just get more digits.
     */
    public static String convertTimeToStringFormat(int seconds) {
        int minutes = seconds / SECONDS_IN_A_MINUTE;
        int hours = minutes / SECONDS_IN_A_MINUTE;
        minutes = minutes % SECONDS_IN_A_MINUTE;
        seconds = seconds % SECONDS_IN_A_MINUTE;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Odd values are rounded down by one: 7 gives 6. For negatives, -3 % 2 is -1, so -3 also goes
     * down and gives -4.
     */
    public static int convertToEven(int value) {
        if (value % 2 == 0) {
            return value;
        } else {
            return value - 1;
        }
    }

    /**
     * Registering a null receiver returns the last sticky battery broadcast without keeping a
     * registration. The raw EXTRA_LEVEL is returned, not scaled by EXTRA_SCALE, and it is -1 when
     * the extra is absent.
     */
    public static int getBatteryLevel(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                "permission.ALLOW_BROADCAST", null, Context.RECEIVER_EXPORTED);
        return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    /**
     * From R on, the bottom of the combined navigation bar, cutout and status bar insets is used.
     * Below R, the navigation bar height is used only while that bar is visible, else 0.
     */
    public static int getBottomInset(Context context) {
        if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.R) {
            return DeviceUtils.getWindowInsets(context,
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.statusBars()).bottom;
        }
        return NavigationBarUtils.isNavigationBarVisible(context)
                ? NavigationBarUtils.getNavigationBarHeight(context) : 0;
    }

    /**
     * Above R only the cutout inset counts; exactly on R the combined navigation, cutout and
     * status bar insets count. Below R the left edge is derived from orientation: landscape with
     * the cutout hidden gives the status bar height, and reverse landscape with navigation bar
     * location 1 gives the navigation bar height.
     */
    public static int getLeftInset(Context context) {
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.R) {
            return DeviceUtils.getWindowInsets(context, WindowInsets.Type.displayCutout()).left;
        } else if (DeviceUtils.getSdkVersion() == Build.VERSION_CODES.R) {
            return DeviceUtils.getWindowInsets(context,
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.statusBars()).left;
        } else {
            if (DeviceUtils.getCurrentOrientation(context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && DeviceUtils.isHideCameraCutoutEnabled(context)) {
                // Simulate left inset as status bar height when hide front camera cutout is enabled
                return StatusBarUtils.getStatusBarHeight(context);
            } else if (DeviceUtils.getCurrentOrientation(context) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    && NavigationBarUtils.getNavigationBarLocation(context) == 1) {
                // It calculates left inset when orientation is reverse landscape.
                return NavigationBarUtils.getNavigationBarHeight(context);
            }
            return 0;
        }
    }

    /**
     * Get preference value from profile_size setting table
     *
     * @return resolution height size
     */
    public static int getProfileSizePrefValue(Context context) {
        // Reads every row and keeps the last "value" seen. When no value is found, it stores 2
        // through insertProfileSizePrefValue and returns 2. A stored value that is not an integer
        // makes Integer.parseInt throw.
        Cursor cursor = context.getContentResolver().query(Constant.URI_PROFILE_SIZE, null, null, null, null);
        String value = null;
        while (cursor != null && cursor.moveToNext()) {
            try {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            } catch (IllegalArgumentException e) {
                cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (value == null) {
            insertProfileSizePrefValue(context, 2);
            return 2;
        } else {
            Log.i(TAG, "getProfileSizePrefValue: " + value);
            return Integer.parseInt(value);
        }
    }

    /**
     * Scales prefHeight by the long side over the short side, so orientation does not matter, and
     * then rounds up to even. Example: a 1080x2400 device with prefHeight 481 gives 2400*481/1080
     * = 1068.89, which rounds to 1069 and is bumped to 1070. convertToEven would round down
     * instead.
     */
    public static int getProperRecordingHeightOnRuntime(int prefHeight) {
        Point deviceAbsoluteSize = DeviceUtils.getDeviceAbsoluteSize();
        int deviceHeight = deviceAbsoluteSize.y;
        int deviceWidth = deviceAbsoluteSize.x;
        int recordingHeight;
        if (deviceHeight > deviceWidth) {
            // Multiplying by 1.0f before dividing makes this a float division, so Math.round sees
            // the fraction instead of a truncated int.
            recordingHeight = Math.round(deviceHeight * prefHeight * 1.0f / deviceWidth);
        } else {
            recordingHeight = Math.round(deviceWidth * prefHeight * 1.0f / deviceHeight);
        }
        if (recordingHeight % 2 != 0) {
            recordingHeight += 1;
        }
        return recordingHeight;
    }

    /**
     * Mirror of getLeftInset for the right edge. Below R, landscape with navigation bar location 2
     * gives the navigation bar height, and reverse landscape with the cutout hidden gives the
     * status bar height.
     */
    public static int getRightInset(Context context) {
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.R) {
            return DeviceUtils.getWindowInsets(context, WindowInsets.Type.displayCutout()).right;
        } else if (DeviceUtils.getSdkVersion() == Build.VERSION_CODES.R) {
            return DeviceUtils.getWindowInsets(context,
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.statusBars()).right;
        } else {
            if (DeviceUtils.getCurrentOrientation(context) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && NavigationBarUtils.getNavigationBarLocation(context) == 2) {
                // It calculates right inset when orientation is landscape
                return NavigationBarUtils.getNavigationBarHeight(context);
            } else if (DeviceUtils.getCurrentOrientation(context) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    && DeviceUtils.isHideCameraCutoutEnabled(context)) {
                return StatusBarUtils.getStatusBarHeight(context);
            }
            return 0;
        }
    }

    /**
     * Above R only the cutout counts; on R the combined insets count. Below R, the status bar
     * height is used only while that bar is visible.
     */
    public static int getTopInset(Context context) {
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.R) {
            return DeviceUtils.getWindowInsets(context, WindowInsets.Type.displayCutout()).top;
        } else if (DeviceUtils.getSdkVersion() == Build.VERSION_CODES.R) {
            return DeviceUtils.getWindowInsets(context,
                    WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.statusBars()).top;
        } else {
            return StatusBarUtils.isStatusBarVisible()
                    ? StatusBarUtils.getStatusBarHeight(context) : 0;
        }
    }

    /**
     * True only when camera preview mode and the force-shutter-sound feature are both on. This
     * flag picks the volume source in getVolumeLevel and the stream type in playRecordingSound.
     */
    private static boolean isForcedToPlayRecordingSound(Context context) {
        boolean cameraPreviewMode = DeviceUtils.isCameraPreviewMode();
        boolean forceShutterSoundFeatureEnabledOnCameraMode = FeatureUtils.isForceShutterSoundFeatureEnabledOnCameraMode(context);
        Log.d(TAG, "cameraPreviewMode : " + cameraPreviewMode + ", alwaysPlayRecordingSoundOnCameraMode : " + forceShutterSoundFeatureEnabledOnCameraMode);
        return cameraPreviewMode && forceShutterSoundFeatureEnabledOnCameraMode;
    }

    /**
     * Returns false only when the config equals exactly "-pip". A null value, an empty value or
     * any other text counts as supported.
     */
    public static boolean isPipSupported() {
        String configration = Rune.CONFIG_SCREEN_RECORDER_ITEM;
        return configration == null || "".equals(configration) || !"-pip".equals(configration);
    }

    /**
     * Pointer support is tied directly to pen support.
     */
    public static boolean isPointerSupported() {
        return FeatureUtils.isSPenSupported();
    }

    /**
     * The same string is sent as the query's selection and read back as the result column name.
     */
    private static final String RESTRICTIONPOLICY_SETTINGSCHANGES_METHOD = "isSettingsChangesAllowed";
    /**
     * Defaults to allowed. Only a first row whose column holds the text "true" keeps it allowed;
     * any other text makes it false. A null cursor, an empty result or any exception, including a
     * missing column, leaves it true.
     */
    public static boolean isSettingsChangesAllowed(Context context, boolean isInSaveMode) {
        boolean isSettingsChangesAllowed = true;
        Uri knoxRestrictionPolicyUri = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy3");
        // The flag travels to the provider as the text "true" or "false" in the selection
        // arguments.
        String [] args = { String.valueOf(isInSaveMode) };
        try (Cursor cursor = context.getContentResolver().query(knoxRestrictionPolicyUri, null,
                RESTRICTIONPOLICY_SETTINGSCHANGES_METHOD, args, null)) {
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    isSettingsChangesAllowed = "true".equals(cursor.getString(cursor.getColumnIndex(RESTRICTIONPOLICY_SETTINGSCHANGES_METHOD)));
                    if (!isSettingsChangesAllowed) {
                        Log.d(TAG, "isSettingsChangesAllowed false");
                    }
                }
            } else {
                Log.d(TAG, "isSettingsChangesAllowed : Cursor is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "isSettingsChangesAllowed", e);
        }
        return isSettingsChangesAllowed;
    }

    /**
     * Counts a call only when the telephony state is off-hook. Ringing and idle states, or a
     * missing telephony service, give false.
     */
    public static boolean isDuringCsCallState(Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                Log.i(TAG, "isDuringCsCallState : call off hook");
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only MODE_IN_COMMUNICATION as a call here; other audio modes, or a missing audio
     * service, give false.
     */
    public static boolean isDuringPsCallState(Context context) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                Log.i(TAG, "isDuringPsCallState : communication audio mode / VoIP call");
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new single-stream SoundPool for each call, loads the start sound for
     * RECORDING_START and the stop sound for any other value, including null. It plays the sound
     * once loading completes and releases the pool after 1200 ms.
     */
    public static void playRecordingSound(final Context context, final SoundType recordingType) {
        Log.i(TAG, "playRecordingSound, type is " + recordingType);
        int resourceId;

        if (SoundType.RECORDING_START == recordingType) {
            resourceId = R.raw.cam_start;
        } else {
            resourceId = R.raw.cam_stop;
        }

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        SoundPool.Builder soundPoolBuild = new SoundPool.Builder();
        soundPoolBuild.setMaxStreams(1);
        soundPoolBuild.setAudioAttributes(audioAttributes);

        final SoundPool soundPool = soundPoolBuild.build();
        if (soundPool == null) {
            Log.e(TAG, "soundPool is null");
            return;
        }

        // The forced case uses the notification stream mapped through the wrapper; otherwise the
        // system stream is used.
        if (isForcedToPlayRecordingSound(context)) {
            SepWrapper.SoundPool.semSetStreamType(soundPool, SepWrapper.AudioManager.semGetStreamType(AudioManager.STREAM_NOTIFICATION));
        } else {
            SepWrapper.SoundPool.semSetStreamType(soundPool, AudioManager.STREAM_SYSTEM);
        }

        try {
            soundPool.load(context, resourceId, 1);

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Plays both channels at the same level, with priority 0, no loop and normal
                    // rate.
                    if (sampleId != -1) {
                        float fVolumeLevel = getRecordingSoundVolume(context);
                        SepWrapper.SoundPool.semSetSituationType(soundPool, sampleId, "stv_camcording_start");
                        soundPool.play(sampleId, fVolumeLevel, fVolumeLevel, 0, 0, 1);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "playRecordingSound, Exception occurred : " + e.toString());
        }

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. Anything still loading or playing when release runs after 1200 ms is cut
        // off.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPool.release();
            }
        }, 1200);
    }

    /**
     * Writes the row keyed "profile_size" with the number stored as text. Only
     * IllegalArgumentException is caught and logged; other failures reach the caller.
     */
    private static void insertProfileSizePrefValue(Context context, int resolutionHeightSize) {
        try {
            ContentValues values = new ContentValues();
            values.put("id", "profile_size");
            values.put("value", "" + resolutionHeightSize);
            context.getContentResolver().insert(Constant.URI_PROFILE_SIZE, values);
            Log.i(TAG, "insertProfileSizePrefValue: " + resolutionHeightSize);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Failed to insert profile size pref value", e);
        }
    }

    /**
     * Uses update with no selection, so it relies on the row that getProfileSizePrefValue's
     * fallback insert creates.
     */
    public static void setProfileSizePrefValue(Context context, int resolutionHeightSize) {
        ContentValues values = new ContentValues();
        values.put("id", "profile_size");
        values.put("value", "" + resolutionHeightSize);
        context.getContentResolver().update(Constant.URI_PROFILE_SIZE, values, null, null);
        Log.i(TAG, "setProfileSizePrefValue: " + resolutionHeightSize);
    }

    /**
     * Reads a global setting that defaults to 0; any nonzero value means hide.
     */
    public static boolean shouldHideRecordingToolbar(Context context) {
        int shouldHideRecordingToolbar = Settings.Global.getInt(context.getContentResolver(), "should_hide_recording_toolbar", 0);
        boolean isHide = shouldHideRecordingToolbar != 0;
        Log.i(TAG, "should hide recording toolbar : " + isHide);
        return isHide;
    }

    /**
     * Targets the focused user. In desktop mode it starts through an activity on the default
     * display, and there isOperatedWhenLocked is not passed on. Otherwise it sends the start
     * action to the service with that flag as the "from_quick_panel" extra.
     */
    public static void startRecorderService(Context context, boolean isOperatedWhenLocked) {
        int focusedUserId = DeviceUtils.getFocusedUserId(context);
        Log.i(TAG, "startService : focusedUserId = " + focusedUserId);
        UserHandle userHandle = DeviceUtils.createUserHandle(focusedUserId);

        if (DexUtils.isDesktopModeEnabled(context)) {
            startRecorderServiceByActivity(context, "com.samsung.android.app.screenrecorder.ACTION_START", userHandle);
        } else {
            Intent intent = new Intent(context, ScreenRecorderService.class);
            intent.setAction("com.samsung.android.app.screenrecorder.ACTION_START");
            intent.putExtra("from_quick_panel", isOperatedWhenLocked);
            SepWrapper.Context.semStartServiceAsUser(context, intent, userHandle);
        }
    }

    /**
     * With no user handle it launches directly as a new task kept out of recents. With a handle it
     * calls startActivityAsUser by reflection and only logs failures.
     */
    public static void startRecorderServiceByActivity(Context context, String action, UserHandle userHandle) {
        Log.i(TAG, "dex mode, start recording through activity to focus on main display");
        Intent intent = new Intent(context, ScreenRecorderStarterActivity.class);
        intent.setAction(action);
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setLaunchDisplayId(Display.DEFAULT_DISPLAY);

        if (userHandle == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent, options.toBundle());
        } else {
            try {
                // On this path the new-task and exclude-from-recents flags are not set on the
                // intent.
                ReflectionUtils.invokeMethod(context, "startActivityAsUser", intent, options.toBundle(), userHandle);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Mirror of startRecorderService for the stop action. The service path tags the intent with
     * the "Way to stop" extra set to "Quick panel".
     */
    public static void stopRecorderService(Context context) {
        int focusedUserId = DeviceUtils.getFocusedUserId(context);
        Log.i(TAG, "stopService : focusedUserId = " + focusedUserId);
        UserHandle userHandle = DeviceUtils.createUserHandle(focusedUserId);

        if (DexUtils.isDesktopModeEnabled(context)) {
            startRecorderServiceByActivity(context, "com.samsung.android.app.screenrecorder.ACTION_STOP", userHandle);
        } else {
            Intent intent = new Intent(context, ScreenRecorderService.class);
            intent.setAction("com.samsung.android.app.screenrecorder.ACTION_STOP");
            intent.putExtra("Way to stop", "Quick panel");
            SepWrapper.Context.semStartServiceAsUser(context, intent, userHandle);
        }
    }

    /**
     * Only RECORDING_START selects the start sound; every other value plays the stop sound.
     */
    public enum SoundType {
        RECORDING_START,
        RECORDING_STOP
    }
}
