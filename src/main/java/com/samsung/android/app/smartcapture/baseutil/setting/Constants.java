/*
 * Holds shared values: intent action and extra names, permission and component names, message and
 * request codes, close-reason labels and setting keys. Every member is static and there is no
 * behaviour, but the three display-cutout mode fields are not final and so can be reassigned at
 * runtime. The nested Settings and Direction classes group two setting names and a three-way side
 * value.
 */
package com.samsung.android.app.smartcapture.baseutil.setting;

public class Constants {

    /**
     * The message code shares the value 1 with REQUEST_SCREENWRITER_STARTED_BY_SHAPE_ACTIVITY, so
     * message codes and request codes must not be mixed in one switch; the two request codes, 1
     * and 2, are distinct from each other.
     */
    public static final int MSG_SET_MESSENGER = 1;
    public static final int REQUEST_SCREENWRITER_STARTED_BY_SHAPE_ACTIVITY = 1;
    public static final int REQUEST_SCREENWRITER_STARTED_BY_GIF_ACTIVITY = 2;
    /**
     * Minimums of 1 mean that only a zero or negative size falls below them.
     */
    public static final int OCR_SUPPORTED_MIN_WIDTH = 1;
    public static final int OCR_SUPPORTED_MIN_HEIGHT = 1;
    /**
     * Fully qualified class name; if that class is renamed or moved, this string no longer names
     * it.
     */
    public static final String SHAPE_VISION_TEXT_CLASS_NAME =
            "com.samsung.android.app.smartcapture.smartselect.preview.ShapePreviewVisionTextActivity";
    public static final String CALLER_SMART_SELECT = "smartSelect";
    public static final String SHARE_PENDING_INTENT_FROM_SMART_SELECT_TEXT_WITHOUT_OCR =
            "smart_select_text_without_ocr";
    public static final String PIN_WINDOW_TITLE = "SmartSelect/FloatingWindow/";
    public static final String SCREEN_WRITER_PACKAGE_NAME = "com.samsung.android.app.smartcapture";
    public static final String RECENTS_PACKAGE_NAME = "com.android.systemui.recents";
    public static final String ACTION_MIRRORLINK_CONNECTED =
            "com.samsung.android.mirrorlink.ML_STATE";
    /**
     * The two literals are joined at compile time, so the field is still a constant expression
     * holding one unbroken action string.
     */
    public static final String ACTION_KEYGUARD_STATE_UPDATE = "com.samsung.keyguard" +
            ".KEYGUARD_STATE_UPDATE";
    public static final String ACTION_HOME_KEY_PRESSED =
            "com.samsung.android.action.START_DOCK_OR_HOME";
    public static final String ACTION_WRITING_TOOLKIT =
            "com.samsung.android.intent.action.WRITING_TOOLKIT_ACTION";
    public static final String ACTION_SHARE_CHOSEN_COMPONENT = "action_share_chosen_component";
    public static final String ACTION_RECEIVER_DELETE_AFTER_SHARING =
            "com.android.intentresolver.action.DELETE_AFTER_SHARING";
    public static final String ACTION_SET_AS_WALLPAPER =
            "com.samsung.android.app.dressroom.action.SET_AS_WALLPAPER";
    public static final String ACTION_SCREEN_WRITER_EXECUTION_RESULT =
            "com.sec.android.app.smartclipservice.EXECUTION_RESULT";
    public static final String ACTION_SMART_SELECT_CROP_MODE_FINISHED =
            "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED";
    /**
     * Permission name paired with the action above, which can be used to limit that broadcast to
     * holders of it.
     */
    public static final String ACTION_SMART_SELECT_CROP_MODE_FINISHED_PERMISSION =
            "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED_PERMISSION";
    public static final String ACTION_PEN_INSERT = "com.samsung.pen.INSERT";
    public static final String ACTION_AIR_COMMAND_VISIBILITY_CHANGED =
            "com.sec.android.intent.action.AIR_BUTTON";// AirCommand visibility changed
    public static final String VOICE_ASSISTANT_TOGGLE =
            "com.samsung.settings.action.talkback_toggled";
    public static final String ACTION_RECEIVE_BIXBY_HOME_START =
            "com.samsung.android.spage.action.NOTICE_START_ACTIVITY";
    //Bixby launcher start activity
    public static final String ACTION_RECEIVE_BIXBY_VIEW_STATE =
            "com.samsung.android.bixby.intent.action.CLIENT_VIEW_STATE_UPDATED";
    //Bixby voice view state broadcast
    public static final String ACTION_CLOSE_BIXBY_VOICE =
            "com.samsung.android.bixby.intent.action.CLOSE_BIXBY_VOICE";
    public static final String ALARM_ALERT_ACTION =
            "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
    //Alarm alert action
    public static final String EXTRA_BIXBY_VIEW_STATE =
            "com.samsung.android.bixby.intent.extra.VIEW_STATE";
    //Value for Bixby activity view state
    public static final String EXTRA_SAVED_FILE_PATH = "savedFilePath";
    public static final String EXTRA_WEB_DATA = "webData";
    public static final String EXTRA_CROP_POINT_LIST = "cropPointList";
    public static final String EXTRA_CROP_RECT = "cropRect";
    public static final String EXTRA_SMART_CLIP_DATA_REPOSITORY = "repository";
    public static final String EXTRA_IS_CLEAR_CROP_VIEW_WHEN_BACK_PRESSED =
            "mIsClearCropViewWhenBackPressed";
    public static final String EXTRA_LAUNCH_TARGET_WINDOW_SIZE = "targetWindowSize";
    public static final String EXTRA_IS_FULL_SCREEN_ACTIVITY = "isFullScreenActivity";
    public static final String EXTRA_TOP_APPLICATION = "topApplication";
    public static final String EXTRA_IS_SUPPORT_AUTO_SELECT = "isSupportAutoSelect";
    /**
     * Permission string with the same prefix as ACTION_SCREEN_WRITER_EXECUTION_RESULT, to go with
     * that result action.
     */
    public static final String SCREEN_WRITER_SEND_EXECUTION_PERMISSION =
            "com.sec.android.app.smartclipservice.permission.SEND_EXECUTION_RESULT";
    public static final String SCREEN_WRITER_CLASS_NAME =
            "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity";
    public static final int BIXBY_VIEW_DETACHED = 0;
    public static final int BIXBY_VIEW_ATTACHED = 1;
    /**
     * The system's ACTION_CLOSE_SYSTEM_DIALOGS broadcast carries its cause under the extra key
     * "reason", with values such as "homekey" and "recentapps", which these three strings match.
     */
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_PRESSED = "homekey";
    public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    public static final String MAGNIFIER_APPLICATION_AIRCOMMAND_READINGGLASS =
            "com.samsung.android.app.readingglass";
    public static final String ACTION_GIF_VIEW_READY =
            "com.samsung.android.app.smartcapture.GIF_VIEW_READY";

    /**
     * Close-reason labels; any check on them must match the full string, including its spaces and
     * capital letters.
     */
    public static final String CLOSED_REASON_CLOSE_BUTTON = "Close button";
    public static final String CLOSED_REASON_BACK_BUTTON = "Back key";
    public static final String CLOSED_REASON_HOME_AND_RECENT = "Home and recent";
    public static final String CLOSED_REASON_OTHER = "Force close";
    /**
     * A short class name only, not fully qualified, unlike SCREEN_WRITER_CLASS_NAME.
     */
    public static final String PREVIEW_CLASS_NAME = "PreviewActivity";
    /**
     * Joined at compile time like ACTION_KEYGUARD_STATE_UPDATE, so the result is one unbroken
     * package name.
     */
    public static final String DRESSROOM_PACKAGE_NAME = "com.samsung.android.app" +
            ".dressroom";
    public static final String FLIPBOARD_PACKAGE_NAME = "flipboard.app";
    public static final String SMARTCLIP_EDGE_STARTER_ACTIVITY =
            "com.samsung.android.app.smartcapture.edge.StarterActivity";
    /**
     * Same values, 0, 1 and 2, as the platform's WindowManager.LayoutParams cutout modes DEFAULT,
     * SHORT_EDGES and NEVER. These fields are not final, so they are not compile-time constants,
     * cannot be case labels and can be reassigned by any code.
     */
    public static int LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT = 0;
    public static int LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES = 1;
    public static int LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 2;

    /**
     * Setting names; the plain and scaled panel widths are separate keys, and reading one does not
     * give the other.
     */
    public static final class Settings {
        public static final String EDGE_PANEL_WIDTH = "edge_panel_width";
        public static final String EDGE_PANEL_WIDTH_SCALED = "edge_panel_scaled_width";

    }

    /**
     * NONE is 0, so an int field that was never assigned already reads as NONE.
     */
    public static class Direction {
        public static final int NONE = 0;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
    }

}
