/*
 * Turns capture, smart select, text extraction, notification, quick panel and settings
 * interactions into analytics records. Each call pairs a fixed screen ID and event ID with an
 * optional detail string and hands them to SmartCaptureSamsungAnalyticsUtils. Three record shapes
 * are used: screen logs with only a screen ID, event logs with screen and event IDs plus an
 * optional detail, and status logs that need a Context, a status key and either a Boolean value or
 * a detail string. Inputs are normalised before forwarding: booleans become "1" or "0", ints go
 * through String.valueOf, and capsule action types are mapped to labels through a static table.
 * The notification senders log the notification screen before the action event, so each such
 * action produces two records.
 */
package com.samsung.android.app.smartcapture.baseutil.analytics;

import android.content.Context;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;

import java.util.HashMap;

public class SamsungAnalyticsUtils {
    private static final String EVENT_ID_HOW_TO_CAPTURE = "9001";
    private static final String EVENT_ID_OBJECT = "9020";
    private static final String EVENT_ID_SELECT = "9010";
    private static final String NOTIFICATION_EVENT_ID_DELETE = "3424";
    private static final String NOTIFICATION_EVENT_ID_EDIT = "3423";
    private static final String NOTIFICATION_EVENT_ID_SHARE = "3422";
    private static final String NOTIFICATION_EVENT_ID_VIEW = "3421";
    /**
     * OFF and ON name the "0"/"1" detail that the boolean event senders write, although those
     * methods inline the literals with isOn ? "1" : "0" rather than referring to these constants.
     */
    private static final String OFF = "0";
    private static final String ON = "1";
    private static final String QUICK_PANEL_EVENT_ID_DETAIL_SETTING = "5556";
    private static final String QUICK_PANEL_SCREEN_ID = "238";
    private static final String SCREEN_CAPTURE_BACKGROUND_APP_NAME = "9002";
    /**
     * Only SCREEN_ID_CAPTURE and SCREEN_ID_SMART_SELECT_SELECTED among the screen IDs are public.
     * Several methods below pass "902" as a literal instead of SCREEN_ID_SMART_SELECT_SELECTED, so
     * changing that constant alone would not change what they send.
     */
    public static final String SCREEN_ID_CAPTURE = "900";
    private static final String SCREEN_ID_NOTIFICATION = "342";
    private static final String SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER = "400";
    private static final String SCREEN_ID_SMART_SELECT_LAUNCH = "901";
    public static final String SCREEN_ID_SMART_SELECT_SELECTED = "902";
    private static final String SCREEN_ID_TEXT_EXTRACTION = "600";
    private static final String SETTINGS_EVENT_ID_DELETE_SHARED_SCREENSHOTS = "4004";
    private static final String SETTINGS_EVENT_ID_HIDE_STATUS_AND_NAVIGATION_BARS = "4003";
    private static final String SETTINGS_EVENT_ID_RECORD_SOUND = "4011";
    private static final String SETTINGS_EVENT_ID_SAVE_ORIGINAL_SCREENSHOTS = "4019";
    private static final String SETTINGS_EVENT_ID_SAVE_SCREENSHOTS_IN = "4020";
    private static final String SETTINGS_EVENT_ID_SAVE_SCREEN_RECORDINGS_IN = "4021";
    private static final String SETTINGS_EVENT_ID_SCREENSHOT_FORMAT = "4005";
    private static final String SETTINGS_EVENT_ID_SCREENSHOT_TOOLBAR = "4001";
    private static final String SETTINGS_EVENT_ID_SCREENSHOT_TOOLBAR_SWITCH = "4002";
    private static final String SETTINGS_EVENT_ID_SELFIE_VIDEO_SIZE = "4013";
    private static final String SETTINGS_EVENT_ID_SHOW_TAPS_AND_TOUCHES = "4018";
    private static final String SETTINGS_EVENT_ID_VIDEO_QUALITY = "4012";
    /**
     * These are the exact detail strings sent by sendMediaSoundsAndMicEventLog,
     * sendMediaSoundsEventLog and sendNoSoundEventLog under SETTINGS_EVENT_ID_RECORD_SOUND.
     * Callers of sendSoundTypeStatusLog can pass the same constants so that event and status
     * records use matching text.
     */
    public static final String SOUND_TYPE_MEDIA = "Media sounds";
    public static final String SOUND_TYPE_MEDIA_AND_MIC = "Media sounds and mic";
    public static final String SOUND_TYPE_MUTE = "No sound";
    private static final String TEXT_EXTRACTION_CAPSULE_APPEAR = "6001";
    private static final String TEXT_EXTRACTION_CAPSULE_TOUCH = "6002";
    private static final String TEXT_EXTRACTION_TEXT_SELECTION = "6003";
    /**
     * Maps each capsule action type to the label logged as the detail of the capsule appear and
     * touch events. The double-brace initialiser fills it once when the class loads. A type with
     * no entry makes get return null, and that null is passed on as the detail.
     */
    private static HashMap<CapsuleActionType, String> CAPSULE_LOOK_UP_TABLE = new HashMap<CapsuleActionType, String>() {
        {
            put(CapsuleActionType.TRANSLATE, "Translate");
            put(CapsuleActionType.ADD_TO_NOTE, "Add to note");
            put(CapsuleActionType.COPY_ALL, "Copy all");
            put(CapsuleActionType.WALLET_COUPON, "Add to Samsung Wallet (Coupons)");
            put(CapsuleActionType.WALLET_BOARDING_PASS, "Add to Samsung Wallet (Boarding pass)");
            put(CapsuleActionType.ENTITY_WEBSITE, "Website");
            put(CapsuleActionType.ENTITY_CALL, "Call");
            put(CapsuleActionType.ENTITY_EMAIL, "Email");
            put(CapsuleActionType.ENTITY_ADD_EVENT, "Add event");
            put(CapsuleActionType.ENTITY_CONVERT_UNIT, "Convert");
            put(CapsuleActionType.ENTITY_MAP, "Map");
        }
    };
    private static final String EVENT_ID_SELECTED_ACTION = "9021";
    public static final String EVENT_ID_SUGGESTED_ACTION = "9025";
    public static final String EVENT_ID_SELECT_COUNT = "9023";
    private static final String EVENT_ID_BACKGROUND_APP = "9012";
    private static final String EVENT_ID_BACKGROUND_APP_URL = "9013";
    public static final String EVENT_ID_HERO_RECT_SELECTED_ACTION = "9026";
    public static final String EVENT_ID_HERO_RECT_SUGGESTED_ACTION = "9027";
    private static final String EVENT_ID_CLOSE = "9011";
    private static final String EVENT_ID_HANDLER = "9022";
    public static final String TEXT_SELECTION_NO = "No";
    public static final String TEXT_SELECTION_YES = "Yes";
    private static final String EVENT_ID_BACKGROUND_APP_DETECTING_CAPTURE = "9003";
    public static final String EVENT_ID_BACKGROUND_APP_WEB_DATA = "9004";
    public static final String EVENT_ID_HERO_RECT = "9014";

    /**
     * Records an executed action on the smart select selected screen. The literals "902" and
     * "9021" equal SCREEN_ID_SMART_SELECT_SELECTED and EVENT_ID_SELECTED_ACTION.
     */
    public static void sendActionExecuteOnSmartSelectSelected(String actionDetail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("902", "9021", actionDetail);
    }

    /**
     * Sends the package name as detail under the smart select launch screen. sendBackgroundWebData
     * below uses the same screen with EVENT_ID_BACKGROUND_APP_URL, so the two records differ only
     * by event ID.
     */
    public static void sendBackgroundApplicationPackage(String packageName) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, EVENT_ID_BACKGROUND_APP, packageName);
    }

    public static void sendBackgroundWebData(String webData) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, EVENT_ID_BACKGROUND_APP_URL, webData);
    }

    /**
     * Appear and touch share one screen and the same label lookup, and differ only in event ID.
     * For example, CapsuleActionType.COPY_ALL is sent as detail "Copy all" under
     * TEXT_EXTRACTION_CAPSULE_APPEAR.
     */
    public static void sendCapsuleAppearEventLog(CapsuleActionType capsuleActionType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_TEXT_EXTRACTION, TEXT_EXTRACTION_CAPSULE_APPEAR, CAPSULE_LOOK_UP_TABLE.get(capsuleActionType));
    }

    /**
     * The "more" capsule has no action type, so it sends the fixed CAPSULE_MORE label instead of
     * going through the lookup table. The touch variant below does the same with
     * TEXT_EXTRACTION_CAPSULE_TOUCH.
     */
    public static void sendCapsuleMoreAppearEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_TEXT_EXTRACTION, TEXT_EXTRACTION_CAPSULE_APPEAR, CAPSULE_MORE);
    }

    public static void sendCapsuleMoreTouchEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_TEXT_EXTRACTION, TEXT_EXTRACTION_CAPSULE_TOUCH, CAPSULE_MORE);
    }

    /**
     * Mirrors sendCapsuleAppearEventLog but records a touch; an unmapped type again yields a null
     * detail.
     */
    public static void sendCapsuleTouchEventLog(CapsuleActionType capsuleActionType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_TEXT_EXTRACTION, TEXT_EXTRACTION_CAPSULE_TOUCH, CAPSULE_LOOK_UP_TABLE.get(capsuleActionType));
    }

    /**
     * Logs how a capture was triggered, passing origin through unchanged under SCREEN_ID_CAPTURE.
     */
    public static void sendCaptureOrigin(String origin) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_CAPTURE, EVENT_ID_HOW_TO_CAPTURE, origin);
    }

    /**
     * The same EVENT_ID_CLOSE is sent from two screens. This one uses the launch screen and the
     * next uses the selected screen "902", so only the screen ID tells where the close happened.
     */
    public static void sendCloseEventOnSmartSelectLaunched(String closeReason) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, EVENT_ID_CLOSE, closeReason);
    }

    public static void sendCloseEventOnSmartSelectSelected(String closeReason) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("902", EVENT_ID_CLOSE, closeReason);
    }

    /**
     * Calls sendNotificationScreenLog first so the notification screen is recorded before the
     * delete event. Edit, share and view follow the same two-step pattern with their own event
     * IDs.
     */
    public static void sendDeleteEventLogInNotification(String captureType) {
        sendNotificationScreenLog();
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("342", NOTIFICATION_EVENT_ID_DELETE, captureType);
    }

    /**
     * Event log for the settings toggle, where true becomes "1" and false "0". The matching status
     * log below instead takes a Context and a boxed Boolean and sends the value itself under its
     * own key.
     */
    public static void sendDeleteShardeScreenshotsEventLog(boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_DELETE_SHARED_SCREENSHOTS, isOn ? "1" : "0");
    }

    /**
     * Status logs go through insertSamsungCaptureStatusLogWithValue with a key literal that is not
     * declared as a constant here. Each setting uses its own key, for example "4093" for the hide
     * bars status and "4199" for save original screenshots.
     */
    public static void sendDeleteSharedScreenshotsStatusLog(Context context, Boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithValue(context, "4094", isOn);
    }

    /**
     * Sends an event with no detail under QUICK_PANEL_SCREEN_ID. sendQuickPanelScreenLog records
     * the screen itself separately.
     */
    public static void sendDetailSettingEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(QUICK_PANEL_SCREEN_ID, QUICK_PANEL_EVENT_ID_DETAIL_SETTING);
    }

    public static void sendEditEventLogInNotification(String captureType) {
        sendNotificationScreenLog();
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("342", NOTIFICATION_EVENT_ID_EDIT, captureType);
    }

    /**
     * The hero rect senders use the literal event IDs "9026", "9014" and "9027". These equal the
     * public constants EVENT_ID_HERO_RECT_SELECTED_ACTION, EVENT_ID_HERO_RECT and
     * EVENT_ID_HERO_RECT_SUGGESTED_ACTION. Execution status is sent from the launch screen, and
     * the two action records from the selected screen.
     */
    public static void sendHeroRectActionExecuteOnSmartSelectSelected(String actionDetail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("902", "9026", actionDetail);
    }

    public static void sendHeroRectExecutionStatusOnSmartSelectLaunched(String executionStatus) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, "9014", executionStatus);
    }

    public static void sendHeroRectSuggestedActionOnSmartSelectSelected(String actionDetail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("902", "9027", actionDetail);
    }

    public static void sendHideStatusAndNavigationBarsEventLog(boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_HIDE_STATUS_AND_NAVIGATION_BARS, isOn ? "1" : "0");
    }

    public static void sendHideStatusAndNavigationBarsStatusLog(Context context, Boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithValue(context, "4093", isOn);
    }

    /**
     * The three record-sound senders share one screen and event ID and differ only in the
     * SOUND_TYPE detail string they pass.
     */
    public static void sendMediaSoundsAndMicEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_RECORD_SOUND, SOUND_TYPE_MEDIA_AND_MIC);
    }

    public static void sendMediaSoundsEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_RECORD_SOUND, SOUND_TYPE_MEDIA);
    }

    public static void sendNoSoundEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_RECORD_SOUND, SOUND_TYPE_MUTE);
    }

    /**
     * Private because only the four notification action senders call it, each just before its own
     * event.
     */
    private static void sendNotificationScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog("342");
    }

    /**
     * Sends an app name under SCREEN_ID_CAPTURE with EVENT_ID_BACKGROUND_APP_DETECTING_CAPTURE.
     * sendScreenCaptureBackgroundAppNameEventLog uses the same screen with
     * SCREEN_CAPTURE_BACKGROUND_APP_NAME, so only the event ID separates the two records.
     */
    public static void sendOtherAppsDetectingCapture(String appName) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_CAPTURE, EVENT_ID_BACKGROUND_APP_DETECTING_CAPTURE, appName);
    }

    public static void sendQuickPanelScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(QUICK_PANEL_SCREEN_ID);
    }

    /**
     * handlerType is logged as the detail of "9022", the value of EVENT_ID_HANDLER, on the
     * selected screen.
     */
    public static void sendResizeBoundaryOnSmartSelectSelected(String handlerType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("902", "9022", handlerType);
    }

    public static void sendSaveOriginalScreenshotsEventLog(boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_SAVE_ORIGINAL_SCREENSHOTS, isOn ? "1" : "0");
    }

    public static void sendSaveOriginalScreenshotsStatusLog(Context context, Boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithValue(context, "4199", isOn);
    }

    /**
     * Save location settings send the caller's detail string as is, both as an event and, with a
     * Context, as a status log. The SAVE_AS constants at the end of the class are strings callers
     * can pass here.
     */
    public static void sendSaveScreenRecordingsInEventLog(String saveLocationDetail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_SAVE_SCREEN_RECORDINGS_IN, saveLocationDetail);
    }

    /**
     * Status key "4201" for recordings, versus "4200" for screenshots below, is the only
     * difference from sendSaveScreenshotsInStatusLog.
     */
    public static void sendSaveScreenRecordingsInStatusLog(Context context, String saveLocationDetail) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithDetail(context, "4201", saveLocationDetail);
    }

    public static void sendSaveScreenshotsInEventLog(String saveLocationDetail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_SAVE_SCREENSHOTS_IN, saveLocationDetail);
    }

    public static void sendSaveScreenshotsInStatusLog(Context context, String saveLocationDetail) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithDetail(context, "4200", saveLocationDetail);
    }

    public static void sendScreenCaptureBackgroundAppNameEventLog(String packageName) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_CAPTURE, SCREEN_CAPTURE_BACKGROUND_APP_NAME, packageName);
    }

    public static void sendScreenshotFormatEventLog(String format) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_SCREENSHOT_FORMAT, format);
    }

    /**
     * The format is sent as text under key "4095". The event variant above sends the same kind of
     * string under SETTINGS_EVENT_ID_SCREENSHOT_FORMAT.
     */
    public static void sendScreenshotFormatStatusLog(Context context, String format) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithDetail(context, "4095", format);
    }

    /**
     * A plain event with no detail. sendScreenshotToolbarSwitchEventLog carries the "1"/"0" switch
     * state under SETTINGS_EVENT_ID_SCREENSHOT_TOOLBAR_SWITCH instead.
     */
    public static void sendScreenshotToolbarEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_SCREENSHOT_TOOLBAR);
    }

    public static void sendScreenshotToolbarStatusLog(Context context, Boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithValue(context, "4092", isOn);
    }

    public static void sendScreenshotToolbarSwitchEventLog(boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_SCREENSHOT_TOOLBAR_SWITCH, isOn ? "1" : "0");
    }

    public static void sendScreenshotsAndScreenRecorderScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER);
    }

    /**
     * The selection type is recorded on the launch screen with "9010" (EVENT_ID_SELECT). The data
     * type of what was selected goes to screen "902" with "9020" (EVENT_ID_OBJECT).
     */
    public static void sendSelectEventOnSmartSelect(String selectionType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, "9010", selectionType);
    }

    public static void sendSelectedDataTypeOnSmartSelect(String dataType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("902", "9020", dataType);
    }

    public static void sendSelfieVideoSizeEventLog(String size) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_SELFIE_VIDEO_SIZE, size);
    }

    /**
     * Integer status values are converted with String.valueOf and sent as a detail rather than as
     * a Boolean value, so a size of 3 is logged as "3".
     */
    public static void sendSelfieVideoSizeStatusLog(Context context, int size) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithDetail(context, "4197", String.valueOf(size));
    }

    public static void sendShareEventLogInNotification(String captureType) {
        sendNotificationScreenLog();
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("342", NOTIFICATION_EVENT_ID_SHARE, captureType);
    }

    public static void sendShowTapsAndTouchesEventLog(boolean isOn) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_SHOW_TAPS_AND_TOUCHES, isOn ? "1" : "0");
    }

    /**
     * state is sent the same way, so a state of 1 becomes detail "1", the same text the boolean
     * event sender above writes for true.
     */
    public static void sendShowTapsAndTouchesStatusLog(Context context, int state) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithDetail(context, "4198", String.valueOf(state));
    }

    /**
     * The three sound event senders each pick a fixed SOUND_TYPE string, but this method takes any
     * caller-supplied soundType under status key "4191".
     */
    public static void sendSoundTypeStatusLog(Context context, String soundType) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithDetail(context, "4191", soundType);
    }

    public static void sendSuggestedActionOnSmartSelectSelected(String actionDetail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("902", "9025", actionDetail);
    }

    /**
     * The detail is TEXT_SELECTION_YES or TEXT_SELECTION_NO rather than the "1"/"0" that the
     * settings toggles send.
     */
    public static void sendTextSelectionLog(boolean isTextSelected) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_TEXT_EXTRACTION, TEXT_EXTRACTION_TEXT_SELECTION, isTextSelected ? TEXT_SELECTION_YES : TEXT_SELECTION_NO);
    }

    /**
     * The count is converted with String.valueOf, so 3 selected items log detail "3". "9023"
     * equals EVENT_ID_SELECT_COUNT.
     */
    public static void sendTotalSelectedCountOnSmartSelectSelected(int selectedCount) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("902", "9023", String.valueOf(selectedCount));
    }

    /**
     * The three video quality senders share SETTINGS_EVENT_ID_VIDEO_QUALITY and inline "1080p",
     * "480p" and "720p", the same text as the VIDEO_TYPE constants. sendVideoQualityStatusLog
     * takes the quality string from the caller instead.
     */
    public static void sendVideo1080pEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_VIDEO_QUALITY, "1080p");
    }

    public static void sendVideo480pEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_VIDEO_QUALITY, "480p");
    }

    public static void sendVideo720pEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENSHOTS_AND_SCREEN_RECORDER, SETTINGS_EVENT_ID_VIDEO_QUALITY, "720p");
    }

    public static void sendVideoQualityStatusLog(Context context, String videoQuality) {
        SmartCaptureSamsungAnalyticsUtils.insertSamsungCaptureStatusLogWithDetail(context, "4194", videoQuality);
    }

    /**
     * Last of the notification senders: it logs the screen first, then NOTIFICATION_EVENT_ID_VIEW
     * with the capture type as detail.
     */
    public static void sendViewEventLogInNotification(String captureType) {
        sendNotificationScreenLog();
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("342", NOTIFICATION_EVENT_ID_VIEW, captureType);
    }

    /**
     * The fixed detail for the "more" capsule events. It is declared after the methods, but as a
     * compile-time constant it is usable by them.
     */
    public static final String CAPSULE_MORE = "More (Entity)";
    /**
     * Public label strings for callers; none of these SAVE_AS values is referenced inside this
     * class.
     */
    public static final String SAVE_AS_CHANGE_IN_EXTERNAL_STORAGE = "Change (in addition to internal storage, SD";
    public static final String SAVE_AS_CHANGE_WITHIN_DCIM = "Change (Internal storage> within DCIM";
    public static final String SAVE_AS_CHANGE_WITHIN_INTERNAL_STORAGE = "Change (in the internal storage, DCIM, etc.";
    public static final String SAVE_AS_DO_NOT_CHANGE = "Do not change";
    /**
     * Public text of the three video quality details; the video quality methods above repeat these
     * values as literals.
     */
    public static final String VIDEO_TYPE_480 = "480p";
    public static final String VIDEO_TYPE_720 = "720p";
    public static final String VIDEO_TYPE_1080 = "1080p";

}
