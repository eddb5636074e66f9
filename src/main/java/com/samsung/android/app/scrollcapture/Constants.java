/*
 * Shared string and number constants for the capture code: a log-tag prefix, broadcast actions,
 * MIME types, and the names and values of intent extras.
 */
package com.samsung.android.app.scrollcapture;

public class Constants {
    /**
     * Prefix prepended to log tags.
     */
    public static final String LOG_TAG_PREFIX = "[ScrCap]_";

    /**
     * SmartCaptureNotificationPermissionCheckActivity registers for this action and closes itself
     * when it arrives.
     */
    public static final String ACTION_HOME_KEY_PRESSED = "com.samsung.android.action.START_DOCK_OR_HOME";
    /**
     * Broadcast action strings; the receivers and senders that use them are defined outside this
     * class.
     */
    public static final String ACTION_QUICK_MEMO_LAUNCHED = "android.intent.action.QUICKMEMO_LAUNCH";
    public static final String ACTION_AIR_COMMAND_VISIBILITY_CHANGED = "com.sec.android.intent.action.AIR_BUTTON";
    public static final String ACTION_ALARM_ALERT = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
    public static final String ACTION_GLOBAL_AIR_COMMAND_SELECTED = "com.android.server.smartclip.GAC_RAKEINSERVICE";
    public static final String ACTION_PEN_INSERT = "com.samsung.pen.INSERT";

    /**
     * MIME types for JPEG and PNG images.
     */
    public static final String MIME_TYPE_IMAGE_JPEG = "image/jpeg";
    public static final String MIME_TYPE_IMAGE_PNG = "image/png";

    // Intent keys
    public static final String INTENT_KEY_TRANSACTION_ID = "transactionId";
    /**
     * Extra names, which must match exactly between the code that puts an extra and the code that
     * reads it.
     */
    public static final String INTENT_KEY_NOTIFICATION_ID = "notificationId";
    public static final String INTENT_KEY_CAPTURED_FILE_PATH = "capturedFilePath";
    public static final String INTENT_KEY_ACTIVITY_REQUEST_CODE = "activityRequestCode";
    public static final String INTENT_KEY_ACTIVITY_LAUNCH_INTENT = "activityLaunchIntent";
    public static final String INTENT_KEY_ORIGIN = "origin";
    public static final String INTENT_KEY_ORIGIN_ID = "originId";
    public static final String INTENT_KEY_SERVICE_FRAGMENT_ID = "serviceFragmentId";
    public static final String INTENT_KEY_BOTTOM_TOOLBAR_TEXT_LINE_COUNT = "bottomToolbarTextLineCount";
    public static final String INTENT_KEY_BOTTOM_TOOLBAR_HEIGHT = "bottomToolbarHeight";
    public static final String INTENT_KEY_IS_REQUIRE_RESULT = "isRequireResult";

    /**
     * Key for passing screenshot parameters inside an intent.
     */
    public static final String INTENT_KEY_GLOBAL_SCREENSHOT_PARAMS = "globalScreenshotParams";

    // Intent values
    public static final String INTENT_VALUE_ORIGIN_KNOX_DESKTOP = "knoxDesktop";
    /**
     * String values grouped under the existing "Intent values" heading.
     */
    public static final String INTENT_VALUE_ORIGIN_HARD_KEY_CAPTURE = "hardKeyCapture";
    public static final String INTENT_VALUE_ORIGIN_PALM_SWEEP = "palmSweep";
    public static final String INTENT_VALUE_ORIGIN_QUICK_PANEL = "quickPanel";
    public static final String INTENT_VALUE_ORIGIN_SCREEN_WRITE = "screenWrite";

    /**
     * Long, like the transaction IDs that GlobalScreenshotFileManager uses as record keys, so it
     * can be compared with them directly.
     */
    public static final long INTENT_VALUE_NO_TRANSACTION_ID = -1;
}
