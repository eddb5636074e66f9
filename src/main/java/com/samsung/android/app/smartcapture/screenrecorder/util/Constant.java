/*
 * Shared constants for the screen recorder: broadcast action strings, intent extra keys and
 * values, plain error message text, settings content URIs, notification ids, performance log
 * markers, pen sizing limits and one provider URI. Every field except URI_PROFILE_SIZE is a
 * compile-time constant, which Java inlines into the classes that read it, so a changed value only
 * reaches callers once they are recompiled. Several strings are built by concatenation from
 * ACTION_BASE or from the performance marker prefixes, so editing a prefix changes every value
 * derived from it.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

import android.net.Uri;

public class Constant {

    public static final String ACTION_AUDIO_MODE_CHANGE = "android.samsung.media.action.AUDIO_MODE";

    public static final String ACTION_KEYGUARD_STATE_UPDATE = "com.samsung.keyguard.KEYGUARD_STATE_UPDATE";

    /**
     * ACTION_ON and ACTION_ON_TILE spell out the same prefix as ACTION_BASE as literals rather
     * than concatenating it, so a change to ACTION_BASE does not reach them.
     */
    public static final String ACTION_ON = "com.samsung.android.app.screenrecorder.on";

    public static final String ACTION_ON_TILE = "com.samsung.android.app.screenrecorder.on.tile";

    public static final String ACTION_PIP = "com.samsung.android.app.screenrecorder.ACTION_PIP";

    public static final String ACTION_BASE = "com.samsung.android.app.screenrecorder";

    /**
     * Derived from ACTION_BASE, so this evaluates to
     * "com.samsung.android.app.screenrecorder.ACTION_START"; ACTION_STOP, ACTION_OFF and
     * ACTION_FINISH_PERMISSION_POPUP are built the same way.
     */
    public static final String ACTION_START = ACTION_BASE + ".ACTION_START";

    public static final String ACTION_STOP = ACTION_BASE + ".ACTION_STOP";

    /**
     * Uses a lower-case ".off" suffix, pairing with the ".on" of ACTION_ON, unlike the upper-case
     * ACTION_START and ACTION_STOP forms.
     */
    public static final String ACTION_OFF = ACTION_BASE + ".off";

    public static final String ACTION_FINISH_PERMISSION_POPUP = ACTION_BASE + ".ACTION_FINISH_PERMISSION_POPUP";

    public static final String ACTION_DEMO_RESET_START = "com.samsung.sea.rm.DEMO_RESET_STARTED";

    public static final String ACTION_THEME_APPLY_START = "com.samsung.android.theme.themecenter.THEME_APPLY_START";

    public static final String INTENT_GOOGLE_CAST_MIRRORING_CONNECTION_CHANGED = "com.samsung.intent.action.GOOGLE_CAST_MIRRORING_CONNECTION_CHANGED";

    public static final String ACTION_PEN_INSERT = "com.samsung.pen.INSERT";

    public static final String ACTION_FINDER = "android.content.action.SEARCH_INDEXABLES_PROVIDER";

    public static final String DISPLAY_CATEGORY_BUILTIN = "com.samsung.android.hardware.display.category.BUILTIN";

    public static final String EXTRA_VALUE_AUDIO_MODE_CHANGE = "android.samsung.media.extra.AUDIO_MODE";

    public static final int EXTRA_BUILT_IN_DISPLAY = 1;

    public static final String VIDEO_QUALITY = "video_quality";

    public static final int MIN_TIME_IN_MILLIS = 600;

    public static final String KEY_FROM = "key_from";

    public static final String FROM_QUICK_PANEL = "from_quick_panel";

    public static final String EXTRA_START_FROM_GAMETOOLS = "EXTRA_START_FROM_GAMETOOLS";

    public static final String INTENT_ACTION_VIEW = "view";

    public static final String INTENT_ACTION_EDIT = "edit";

    public static final String INTENT_ACTION_SHARE = "share";

    public static final String INTENT_ACTION_DELETE = "delete";

    /**
     * The four states are consecutive ints from 2 to 5, in the order enabling, enabled, disabling,
     * disabled; 0 and 1 are not defined here, so a comparison against those values matches none of
     * these states.
     */
    public static final int EM_ENABLING = 2;

    public static final int EM_ENABLED = 3;

    public static final int EM_DISABLING = 4;

    public static final int EM_DISABLED = 5;

    /**
     * These messages are literal English strings rather than resource ids, so they are not
     * localized.
     */
    public static final String ERROR_MSG_SECURE_SCREEN = "Secure layer detected. Screenshot failed";
    public static final String ERROR_MSG_DURING_CALL_STATE = "During Call";
    public static final String ERROR_MSG_RECEIVING_CALL_STATE = "Receiving Call";
    public static final String ERROR_MSG_DEX_ON_PC_OPENED = "Dex on PC opened";
    public static final String ERROR_MSG_LOW_BATTERY = "Low battery";
    public static final String ERROR_MSG_MEMORY_FULL = "Not enough memory";
    public static final String ERROR_MSG_MIC_IN_USE = "Microphone in use";

    /**
     * Kept as Strings, so a caller must parse them into a Uri before registering an observer or
     * querying.
     */
    public static final String SETTINGS_FLASHLIGHT_ENABLED = "content://settings/secure/flashlight_enabled";

    public static final String NOTIFICATION_GROUP_KEY = "screen_recorder_group_key";

    public static final int NOTIFICATION_RECORDING = 1332;

    public static final int NOTIFICATION_FINISH = 1334;

    public static final String FLEX_PANEL_ACTIVITY_CLASS_NAME = "com.android.wm.shell.controlpanel.activity.FlexPanelActivity";

    /**
     * The tags below are this START or END marker followed by a bracketed step name, e.g.
     * TILE_SERVICE_ONCLICK is "[SC_SR_PF_ST][TS_onClick]"; the two stop-related tags use the END
     * marker.
     */
    public static final String SCREEN_RECORDER_PERFORMANCE_START = "[SC_SR_PF_ST]";

    public static final String SCREEN_RECORDER_PERFORMANCE_END = "[SC_SR_PF_END]";

    public static final String TILE_SERVICE_ONCLICK = SCREEN_RECORDER_PERFORMANCE_START + "[TS_onClick]";

    public static final String RECORD_SERVICE_ONCREATE = SCREEN_RECORDER_PERFORMANCE_START + "[RS_onCreate]";

    public static final String RECORD_SERVICE_ONSTARTCOMMAND = SCREEN_RECORDER_PERFORMANCE_START + "[RS_onStartCommand]";

    public static final String RECORD_SERVICE_ONSTOPCOMMAND = SCREEN_RECORDER_PERFORMANCE_END + "[RS_onStopCommand]";

    public static final String RECORD_SERVICE_ONSTOPSERVICE = SCREEN_RECORDER_PERFORMANCE_END + "[RS_onStopService]";


    public static final String PEN_COLOR_INDEX = "pen_color_index";
    public static final String PEN_SIZE = "pen_size";
    public static final String SETTINGS_SPEN_DIGITIZER_ENABLED_URI = "content://settings/system/pen_digitizer_enabled";
    public static final String SETTINGS_SHOW_POINTER_URI = "content://settings/system/pen_hovering_pointer";

    /**
     * Float bounds for the value stored under PEN_SIZE; PEN_MAX_SIZE minus PEN_MIN_SIZE spans
     * 34.554375.
     */
    public static final float PEN_MAX_SIZE = 37.76625f;
    public static final float PEN_MIN_SIZE = 3.211875f;

    public static final int PEN_SEEKBAR_MAX_VALUE = 100;


    public static final String PROFILE_SIZE = "profile_size";
    /**
     * Package-private, unlike the other fields, so only classes in this util package can read it;
     * appending PROFILE_SIZE gives a path ending in "/screen_recorder_settings/profile_size",
     * parsed once when the class is initialized.
     */
    static final Uri URI_PROFILE_SIZE = Uri.parse(
            "content://com.samsung.android.app.screenrecorder.provider/screen_recorder_settings/" + PROFILE_SIZE);

    /**
     * Sentinel -1 for a profile size that has no usable value.
     */
    public static final int PROFILE_SIZE_INVALID = -1;

}
