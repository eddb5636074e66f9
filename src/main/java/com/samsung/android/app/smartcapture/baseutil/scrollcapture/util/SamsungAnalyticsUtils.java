/*
 * Turns scroll-capture and screen-write UI actions into analytics logs by pairing fixed screen IDs
 * with event IDs and passing them to the shared analytics helper. Each method is a stateless
 * one-liner. Screen logs send only a screen ID, plain events add an event ID, and detailed events
 * also pass one string detail such as a close reason, a count or a capsule label. Capsule action
 * types are turned into readable labels through a fixed lookup table before they are sent.
 */
package com.samsung.android.app.smartcapture.baseutil.scrollcapture.util;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;
import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;

import java.util.HashMap;

public class SamsungAnalyticsUtils {
    /**
     * Event IDs, each paired by the methods below with SCREEN_ID_SCROLL_CAPTURE; changing a value
     * changes which event a log is recorded under.
     */
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_THUMBNAIL = "3401";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_CAPTURED_LENGTH = "3402";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_EDIT = "3403";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_TAG = "3404";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_SHARE = "3405";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_MULTI_WINDOW_THUMBNAIL = "3406";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_MULTI_WINDOW_THUMBNAIL_DRAG = "3407";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_CLOSE = "3408";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_MULTI_WINDOW_CAPTURE = "3409";
    private static final String SCROLL_CAPTURE_TOOLBAR_EVENT_ID_EXTRACT_TEXT = "3410";
    private static final String SCROLL_CAPTURE_BACKGROUND_APP_NAME = "3411";
    private static final String SCROLL_CAPTURE_CAPSULE_APPEAR = "3412";
    private static final String SCROLL_CAPTURE_CAPSULE_TOUCH = "3413";
    private static final String SCREENSHOT_TOOLBAR_EVENT_ID_AI_SELECT = "3414";
    private static final String SCREEN_ID_SCROLL_CAPTURE = "340";

    /**
     * Public detail strings that callers can pass as the closeReason arguments below; they are
     * sent unchanged.
     */
    public static final String CLOSE_REASON_AUTO_CLOSE = "Auto close";
    public static final String CLOSE_REASON_BACK = "Back";
    public static final String CLOSE_REASON_HOME = "Home";
    public static final String CLOSE_REASON_RECENT = "Recent";
    public static final String CLOSE_REASON_TAP_EMPTY_AREA = "Empty";

    public static final String MULTI_WINDOW_THUMBNAIL_DRAG_SUCCESS = "Success";
    public static final String MULTI_WINDOW_THUMBNAIL_DRAG_FAIL = "Fail";
    public static final String MULTI_WINDOW_THUMBNAIL_DRAG_CANCEL = "Cancel";

    public static final String MULTI_WINDOW_THUMBNAIL_TAP = "Tap";
    public static final String MULTI_WINDOW_THUMBNAIL_TAP_AND_HOLD = "Tap&Hold";

    /**
     * Screen-write logs use their own screen ID instead of the scroll-capture one.
     */
    private static final String SCREEN_ID_SCREENWRITE = "322";
    private static final String SCREENWRITE_EVENT_ID_DONE = "3221";

    /**
     * Readable labels for capsule actions, built with double-brace initialization, which creates
     * an anonymous HashMap subclass. A type not listed here looks up as null, and that null is
     * then passed on as the detail.
     */
    private static HashMap<CapsuleActionType, String> CAPSULE_LOOK_UP_TABLE = new HashMap<CapsuleActionType, String>() {{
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
    }};

    public static void sendScrollCaptureScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_SCROLL_CAPTURE);
    }

    public static void sendThumbnailEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_THUMBNAIL);
    }

    /**
     * Sends the count as its decimal string; for example, 12 becomes "12".
     */
    public static void sendScrollCaptureCountEventLog(int count) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_CAPTURED_LENGTH, String.valueOf(count));
    }

    public static void sendEditEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_EDIT);
    }

    public static void sendTagEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_TAG);
    }

    public static void sendShareEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_SHARE);
    }

    /**
     * The string is sent unchanged as the detail, such as one of the MULTI_WINDOW_THUMBNAIL_*
     * values.
     */
    public static void sendMultiWindowThumbnailEventLog(String closeReason) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_MULTI_WINDOW_THUMBNAIL, closeReason);
    }

    public static void sendMultiWindowThumbnailDragEventLog(String closeReason) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_MULTI_WINDOW_THUMBNAIL_DRAG, closeReason);
    }

    public static void sendCloseEventLog(String closeReason) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_CLOSE, closeReason);
    }

    /**
     * captureTime is forwarded as given; no formatting is applied here.
     */
    public static void sendMultiWindowCaptureEventLog(String captureTime) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_MULTI_WINDOW_CAPTURE, captureTime);
    }

    public static void sendExtractTextEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_TOOLBAR_EVENT_ID_EXTRACT_TEXT);
    }

    public static void sendScrollCaptureBackgroundAppNameEventLog(String packageName) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_BACKGROUND_APP_NAME, packageName);
    }

    /**
     * The action type is turned into its label before sending; see CAPSULE_LOOK_UP_TABLE for types
     * that have none.
     */
    public static void sendLocalCapsuleAppearEventLog(CapsuleActionType capsuleActionType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_CAPSULE_APPEAR, CAPSULE_LOOK_UP_TABLE.get(capsuleActionType));
    }

    public static void sendScreenshotToolbarTabAISelectEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLL_CAPTURE, SCREENSHOT_TOOLBAR_EVENT_ID_AI_SELECT);
    }

    public static void sendLocalCapsuleTouchEventLog(CapsuleActionType capsuleActionType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLL_CAPTURE, SCROLL_CAPTURE_CAPSULE_TOUCH, CAPSULE_LOOK_UP_TABLE.get(capsuleActionType));
    }

    public static void sendScreenWriteScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_SCREENWRITE);
    }

    public static void sendScreenCaptureBackgroundAppWebDataEventLog(String appWebData) {
        // Logged under its own literal screen and event IDs, outside the scroll-capture screen.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail("900", "9004", appWebData);
    }

    /**
     * Sends the count minus 2, clamped at zero; for example, 5 is sent as "3", and 1 is sent as
     * "0".
     */
    public static void sendDoneEventLogInScreenWrite(int screenWriteCount) {
        screenWriteCount -= 2;
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENWRITE, SCREENWRITE_EVENT_ID_DONE, String.valueOf(Math.max(screenWriteCount, 0)));
    }
}
