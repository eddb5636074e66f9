/*
 * Static helpers that turn screen-recorder user actions and recording results into calls on
 * SmartCaptureSamsungAnalyticsUtils. Each method pairs a fixed screen ID with a fixed event ID
 * and, for most of them, a detail string. Boolean states become one of two fixed phrases, and
 * numbers become text through String.valueOf. The class keeps no state, so its methods can be
 * called in any order.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;

public class SamsungAnalyticsUtil {
    private static final String DRAWING_HAS_BEEN_USED = "Drawing has been used";
    private static final String DRAWING_HAS_NOT_BEEN_USED = "Drawing has not been used";
    public static final String HIDE_BY_BUTTON = "Hide by button";
    public static final String HIDE_BY_FLING = "Hide by fling";
    private static final String POINTER_IS_OFF = "Pointer is off";
    private static final String POINTER_IS_ON = "Pointer is on";
    private static final String RECORDER_EVENT_ID_END_BACKGROUND_APP_PACKAGE_NAME = "3705";
    private static final String RECORDER_EVENT_ID_PAUSE = "3712";
    private static final String RECORDER_EVENT_ID_RECORDING_TIME = "3708";
    private static final String RECORDER_EVENT_ID_RECORDING_VIDEO_DRAWING = "3706";
    private static final String RECORDER_EVENT_ID_RECORDING_VIDEO_POINTER = "3713";
    private static final String RECORDER_EVENT_ID_RECORDING_VIDEO_SELFIE = "3707";
    private static final String RECORDER_EVENT_ID_SHOW_TAPS_AND_TOUCHES = "5001";
    private static final String RECORDER_EVENT_ID_SHOW_TOOLS = "3720";
    private static final String RECORDER_EVENT_ID_SHRINK_MODE = "3700";
    private static final String RECORDER_EVENT_ID_SOUND_TYPE = "3709";
    private static final String RECORDER_EVENT_ID_START_BACKGROUND_APP_PACKAGE_NAME = "3703";
    private static final String RECORDER_EVENT_ID_START_DRAW_MODE = "3701";
    private static final String RECORDER_EVENT_ID_START_POINTER = "3711";
    private static final String RECORDER_EVENT_ID_START_SELFIE_MODE = "3702";
    private static final String RECORDER_EVENT_ID_STOP_RECORDING = "3704";
    private static final String RECORDER_EVENT_ID_VIDEO_QUALITY = "3710";
    /**
     * The "370" literal passed in every method except sendShowTapsAndTouchesEventLog equals this
     * value, so those events and the screen log are filed under this screen.
     */
    private static final String RECORDER_SCREEN_ID = "370";
    /**
     * Only sendShowTapsAndTouchesEventLog uses this screen value, through the literal "500".
     */
    private static final String RECORDER_SCREEN_ID_SOUND_SETTING_SUGGESTION_POPUP = "500";
    private static final String SELFIE_HAS_BEEN_USED = "Selfie has been used";
    private static final String SELFIE_HAS_NOT_BEEN_USED = "Selfie has not been used";
    public static final String STOP_FROM_ETC = "Etc";
    public static final String STOP_FROM_FLOATING_STOP_BUTTON = "Stop button";
    public static final String STOP_FROM_NOTIFICATION = "Notification";
    public static final String STOP_FROM_QUICK_PANEL = "Quick panel";
    public static final String STOP_FROM_SIDE_KEY = "Side key";
    public static final String STOP_FROM_USER_SWITCHING = "User switched";
    public static final String WAY_TO_STOP = "Way to stop";

    public static void sendBackgroundAppNameInTheBeginning(String detail) {
        // This logs under the same screen as sendBackgroundAppNameInTheEnd, and only the event ID
        // tells the two apart; detail is forwarded without change.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", RECORDER_EVENT_ID_START_BACKGROUND_APP_PACKAGE_NAME, detail);
    }

    public static void sendBackgroundAppNameInTheEnd(String detail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", RECORDER_EVENT_ID_END_BACKGROUND_APP_PACKAGE_NAME, detail);
    }

    public static void sendDrawModeEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog("370", "3701");
    }

    /**
     * The int is sent as its decimal text, so a value of 2 is logged as "2".
     */
    public static void sendPauseModeEventLog(int value) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3712", String.valueOf(value));
    }

    public static void sendPointerModeEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog("370", "3711");
    }

    /**
     * This logs a screen view instead of an event, so there is no event ID or detail.
     */
    public static void sendRecorderScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog("370");
    }

    /**
     * The long is sent as decimal text, so 90000 is logged as "90000"; the unit is whatever the
     * caller passes.
     */
    public static void sendRecordingTimeEventLog(long time) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3708", String.valueOf(time));
    }

    public static void sendRecordingVideoDrawing(boolean isUsed) {
        // true maps to the same text as DRAWING_HAS_BEEN_USED and false to
        // DRAWING_HAS_NOT_BEEN_USED, written here as inline literals.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3706", isUsed ? "Drawing has been used" : "Drawing has not been used");
    }

    public static void sendRecordingVideoPointer(boolean isOn) {
        // true gives the POINTER_IS_ON text and false gives the POINTER_IS_OFF text.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3713", isOn ? "Pointer is on" : "Pointer is off");
    }

    public static void sendRecordingVideoSelfie(boolean isUsed) {
        // This uses the same two-phrase mapping as the drawing logger, with the selfie texts.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3707", isUsed ? "Selfie has been used" : "Selfie has not been used");
    }

    public static void sendSelfieModeEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog("370", "3702");
    }

    public static void sendShowTapsAndTouchesEventLog() {
        // This is the only event filed under the suggestion-popup screen value instead of the
        // recorder screen.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog("500", RECORDER_EVENT_ID_SHOW_TAPS_AND_TOUCHES);
    }

    public static void sendShowToolsEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog("370", "3720");
    }

    public static void sendShrinkModeEventLog(String detail) {
        // No mapping or check is done here, so the caller decides the detail text.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3700", detail);
    }

    public static void sendSoundTypeEventLog(String detail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3709", detail);
    }

    public static void sendStopRecordingEventLog(String detail) {
        // Unlike the boolean loggers, this passes the caller's stop detail through unchanged.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3704", detail);
    }

    public static void sendVideoQualityEventLog(String detail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("370", "3710", detail);
    }
}
