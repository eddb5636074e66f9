/*
 * Sends usage analytics through the shared smart-capture analytics helper, with one static method
 * per user action so callers never handle raw IDs. Each method pairs a screen ID with an event ID
 * and sends it in one of three forms: a bare screen log, a plain event log, or an event carrying a
 * text detail or a numeric value. The class keeps no state beyond constant strings, so its methods
 * can be called in any order. Only the notification methods chain calls, logging the notification
 * screen before each event.
 */
package com.samsung.android.app.scrollcapture.util;

import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;

public class SamsungAnalyticsUtils {
    /**
     * Screen IDs tell which screen a log belongs to, and every send method passes one of them as
     * its first argument.
     */
    private static final String SCREEN_ID_SCROLLCAPTURE = "115";
    private static final String SCREEN_ID_CROP = "130";
    private static final String SCREEN_ID_GUIDED_TOUR_SCREEN = "131";
    private static final String SCREEN_ID_NOTIFICATION = "132";
    private static final String SCREEN_ID_SCREENWRITE = "122";

    /**
     * Event IDs for the scroll-capture screen. The draw and share values equal the crop-screen
     * ones below, but they are sent with a different screen ID, so the records stay distinct.
     */
    private static final String SCROLLCAPTURE_EVENT_ID_THUMBNAIL = "1001";
    private static final String SCROLLCAPTURE_EVENT_ID_VISION = "1002";
    private static final String SCROLLCAPTURE_EVENT_ID_SCROLL_CAPTURE = "1003";
    private static final String SCROLLCAPTURE_EVENT_ID_DRAW = "1061";
    private static final String SCROLLCAPTURE_EVENT_ID_SHARE = "1062";
    private static final String SCROLLCAPTURE_EVENT_ID_CLOSE = "1007";
    private static final String SCROLLCAPTURE_EVENT_ID_CROP = "1036";
    private static final String SCROLLCAPTURE_EVENT_ID_CAPTURED_LENGTH = "1079";

    /**
     * Event IDs for the crop screen. Each is sent with a numeric value rather than a text detail.
     */
    private static final String CROP_EVENT_ID_DRAW = "1061";
    private static final String CROP_EVENT_ID_SHARE = "1062";
    private static final String CROP_EVENT_ID_SAVE = "1064";
    private static final String CROP_EVENT_ID_BACK = "1065";

    /**
     * Detail strings for sendCropEventLog, picked by its isAutoCrop flag.
     */
    private static final String CROP_AUTO = "Auto";
    private static final String CROP_FULL_SCREEN = "Full screen";

    /**
     * These are public so callers can pass one as the reason to sendCloseEventLog. That method
     * forwards any string it gets, so other values are not rejected.
     */
    public static final String CLOSE_REASON_TAP_EMPTY_AREA = "Empty";
    public static final String CLOSE_REASON_BACK = "Back";
    public static final String CLOSE_REASON_AUTO_CLOSE = "Auto close";

    private static final String GUIDED_EVENT_ID_CLOSE_BY_X_ICON = "1082";
    private static final String GUIDED_EVENT_ID_CLOSE_BY_SCROLL_CAPTURE = "1081";
    private static final String GUIDED_EVENT_ID_CLOSE_BY_TOUCH = "1080";

    private static final String NOTIFICATION_EVENT_ID_VIEW = "4001";
    private static final String NOTIFICATION_EVENT_ID_SHARE = "4002";
    private static final String NOTIFICATION_EVENT_ID_EDIT = "4003";
    private static final String NOTIFICATION_EVENT_ID_DELETE = "4004";
    /**
     * This is used as the text detail, not as an event ID, and it is attached to all four
     * notification events.
     */
    private static final String NOTIFICATION_EVENT_ID_DETAIL_ORIGIN = "Screen capture";

    private static final String SCREENWRITE_EVENT_ID_DONE = "1090";

    public static void sendScrollCaptureScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_SCROLLCAPTURE);
    }

    public static void sendThumbnailEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLLCAPTURE, SCROLLCAPTURE_EVENT_ID_THUMBNAIL);
    }

    public static void sendVisionIntelligenceEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLLCAPTURE, SCROLLCAPTURE_EVENT_ID_VISION);
    }

    public static void sendScrollCaptureEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLLCAPTURE, SCROLLCAPTURE_EVENT_ID_SCROLL_CAPTURE);
    }

    public static void sendDrawEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLLCAPTURE, SCROLLCAPTURE_EVENT_ID_DRAW);
    }

    /**
     * Sends the crop event with a text detail: true gives Auto and false gives Full screen.
     */
    public static void sendCropEventLog(boolean isAutoCrop) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLLCAPTURE, SCROLLCAPTURE_EVENT_ID_CROP,
                isAutoCrop ? CROP_AUTO : CROP_FULL_SCREEN);
    }

    public static void sendShareEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SCROLLCAPTURE, SCROLLCAPTURE_EVENT_ID_SHARE);
    }

    /**
     * The reason is passed through unchecked as the detail, so whatever the caller sends is what
     * gets logged.
     */
    public static void sendCloseEventLog(String reason) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLLCAPTURE, SCROLLCAPTURE_EVENT_ID_CLOSE,
                reason);
    }

    /**
     * A length of zero is reported as 1, so a zero never reaches the log. Any other value,
     * including a negative one, is sent as its decimal string: 0 sends "1" and 5 sends "5".
     */
    public static void sendCapturedLengthEventLog(int capturedLength) {
        if (capturedLength == 0) {
            capturedLength = 1;
        }

        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCROLLCAPTURE,
                SCROLLCAPTURE_EVENT_ID_CAPTURED_LENGTH,
                String.valueOf(capturedLength));
    }

    public static void sendCropScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_CROP);
    }

    /**
     * Crop-screen events send the handle flag as a number, 1 if the crop handle moved and 0
     * otherwise; the next three methods do the same with their own event IDs.
     */
    public static void sendDrawEventLogInCrop(boolean isCropHandlerMoved) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_CROP, CROP_EVENT_ID_DRAW,
                isCropHandlerMoved ? 1L : 0L);
    }

    public static void sendShareEventLogInCrop(boolean isCropHandlerMoved) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_CROP, CROP_EVENT_ID_SHARE,
                isCropHandlerMoved ? 1L : 0L);
    }

    public static void sendSaveEventLogInCrop(boolean isCropHandlerMoved) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_CROP, CROP_EVENT_ID_SAVE,
                isCropHandlerMoved ? 1L : 0L);
    }

    public static void sendBackEventLogInCrop(boolean isCropHandlerMoved) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_CROP, CROP_EVENT_ID_BACK,
                isCropHandlerMoved ? 1L : 0L);
    }

    public static void sendNotificationScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_NOTIFICATION);
    }

    /**
     * Logs the notification screen first and then the view event, so each notification action
     * produces two records. The share, edit and delete methods below follow the same pairing.
     */
    public static void sendViewEventLogInNotification() {
        sendNotificationScreenLog();
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_NOTIFICATION,
                NOTIFICATION_EVENT_ID_VIEW, NOTIFICATION_EVENT_ID_DETAIL_ORIGIN);
    }

    public static void sendShareEventLogInNotification() {
        sendNotificationScreenLog();
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_NOTIFICATION,
                NOTIFICATION_EVENT_ID_SHARE, NOTIFICATION_EVENT_ID_DETAIL_ORIGIN);
    }

    public static void sendEditEventLogInNotification() {
        sendNotificationScreenLog();
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_NOTIFICATION,
                NOTIFICATION_EVENT_ID_EDIT, NOTIFICATION_EVENT_ID_DETAIL_ORIGIN);
    }

    public static void sendDeleteEventLogInNotification() {
        sendNotificationScreenLog();
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_NOTIFICATION,
                NOTIFICATION_EVENT_ID_DELETE, NOTIFICATION_EVENT_ID_DETAIL_ORIGIN);
    }

    public static void sendGuidedTourScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_GUIDED_TOUR_SCREEN);
    }

    /**
     * Guided-tour close events are plain event logs with no detail. The three methods differ only
     * in their event ID.
     */
    public static void sendCloseByXIconEventLogInGuidedTour() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_GUIDED_TOUR_SCREEN,
                GUIDED_EVENT_ID_CLOSE_BY_X_ICON);
    }

    public static void sendCloseByScrollCaptureEventLogInGuidedTour() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_GUIDED_TOUR_SCREEN,
                GUIDED_EVENT_ID_CLOSE_BY_SCROLL_CAPTURE);
    }

    public static void sendCloseByTouchEventLogInGuidedTour() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_GUIDED_TOUR_SCREEN,
                GUIDED_EVENT_ID_CLOSE_BY_TOUCH);
    }

    public static void sendScreenWriteScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_SCREENWRITE);
    }

    /**
     * Subtracts two from the scroll count and floors the result at zero before sending it as the
     * detail. For example, 5 sends "3", while 0, 1, 2 or any negative count sends "0".
     */
    public static void sendDoneEventLogInScreenWrite(int scrollCount) {
        scrollCount -= 2;
        if (scrollCount <= 0) {
            scrollCount = 0;
        }

        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SCREENWRITE,
                SCREENWRITE_EVENT_ID_DONE, String.valueOf(scrollCount));
    }
}
