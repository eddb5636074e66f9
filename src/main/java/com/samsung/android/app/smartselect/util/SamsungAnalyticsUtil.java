/*
 * Forwards analytics records to SmartCaptureSamsungAnalyticsUtils through three static
 * pass-through methods, and defines the string arguments they take: screen IDs, event IDs and
 * detail values. A screen log takes a screen ID alone. An event log pairs a screen ID with an
 * event ID, and a detailed event log adds one more text value. The class keeps no state of its
 * own.
 */
package com.samsung.android.app.smartselect.util;

import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;

/**
 * Every ID is a String rather than an int because several screen IDs carry a leading zero;
 * SPEN_CROP_SCREEN_ID "090" would become 90 if stored as a number.
 */
public class SamsungAnalyticsUtil
{
    /**
     * Each *_SCREEN_ID here is three characters long and each *_EVENT_ID four, so a new ID can be
     * checked against that width.
     */
    public static final String EDGE_OVAL_PREVIEW_SCREEN_ID = "103";
    public static final String EDGE_PANEL_GIF_EVENT_ID = "1013";
    public static final String EDGE_PANEL_OVAL_EVENT_ID = "1012";
    public static final String EDGE_PANEL_PIN_EVENT_ID = "1014";
    public static final String EDGE_PANEL_RECTANGLE_EVENT_ID = "1011";
    public static final String EDGE_PANEL_SCREEN_ID = "091";
    public static final String EDGE_PREVIEW_EXTRACT_TEXT_EVENT_ID = "1100";
    public static final String EDGE_RECTANGLE_PREVIEW_SCREEN_ID = "102";
    public static final String EDGE_SELECT_AREA_OVAL_DONE_EVENT_ID = "1080";
    public static final String EDGE_SELECT_AREA_OVAL_SCREEN_ID = "100";
    public static final String EDGE_SELECT_AREA_PIN_DONE_EVENT_ID = "1090";
    public static final String EDGE_SELECT_AREA_PIN_SCREEN_ID = "101";
    public static final String EDGE_SELECT_AREA_PIN_SELECT_APP_NAME_EVENT_ID = "1091";
    public static final String EDGE_SELECT_AREA_RECTANGLE_DONE_EVENT_ID = "1070";
    public static final String EDGE_SELECT_AREA_RECTANGLE_SCREEN_ID = "099";
    public static final String EXTRACT_TEXT_COPY_EVENT_ID = "1200";
    public static final String EXTRACT_TEXT_LONG_PRESS_EVENT_ID = "1202";
    public static final String EXTRACT_TEXT_SCREEN_ID = "110";
    public static final String EXTRACT_TEXT_SHARE_EVENT_ID = "1201";
    public static final String GIF_PREVIEW_SCREEN_ID = "105";
    public static final String GIF_SELECT_APP_NAME_EVENT_ID = "1124";
    public static final String GIF_SELECT_CANCEL_EVENT_ID = "1120";
    /**
     * File-size labels, declared in alphabetical rather than size order. Neighbouring ranges share
     * an endpoint (500kb closes one and opens another), so a size exactly on a boundary fits two
     * labels, while 700 KB fits only GIF_SELECT_FILE_SIZE_500KB_TO_1MB.
     */
    public static final String GIF_SELECT_FILE_SIZE_0KB_TO_500KB = "0kb to 500kb";
    public static final String GIF_SELECT_FILE_SIZE_1MB_TO_5MB = "1MB to 5MB";
    public static final String GIF_SELECT_FILE_SIZE_500KB_TO_1MB = "500kb to 1MB";
    public static final String GIF_SELECT_FILE_SIZE_5MB_TO_10MB = "5MB to 10MB";
    public static final String GIF_SELECT_FILE_SIZE_OVER_10MB = "Over 10MB";
    public static final String GIF_SELECT_QUALITY_EVENT_ID = "1122";
    /**
     * Only these two quality labels are declared, and each must be sent with exactly this text.
     */
    public static final String GIF_SELECT_QUALITY_HIGH = "High Quality";
    public static final String GIF_SELECT_QUALITY_STANDARD = "Standard Quality";
    public static final String GIF_SELECT_RECORD_EVENT_ID = "1121";
    public static final String GIF_SELECT_RECORD_FILE_SIZE_EVENT_ID = "1125";
    public static final String GIF_SELECT_RECORD_STOP_EVENT_ID = "1123";
    /**
     * Six recording-time labels cover 0 to 15 seconds in ranges whose ends touch. A 4-second
     * recording matches only GIF_SELECT_RECORD_TIME_3SEC_TO_5SEC, while 14 seconds is an endpoint
     * of two labels. Declaration order is alphabetical, not by time.
     */
    public static final String GIF_SELECT_RECORD_TIME_0_TO_1SEC = "0 to 1sec";
    public static final String GIF_SELECT_RECORD_TIME_10SEC_TO_14SEC = "10sec to 14sec";
    public static final String GIF_SELECT_RECORD_TIME_14SEC_TO_15SEC = "14sec to 15sec";
    public static final String GIF_SELECT_RECORD_TIME_1SEC_TO_3SEC = "1sec to 3sec";
    public static final String GIF_SELECT_RECORD_TIME_3SEC_TO_5SEC = "3sec to 5sec";
    public static final String GIF_SELECT_RECORD_TIME_5SEC_TO_10SEC = "5sec to 10sec";
    public static final String GIF_SELECT_RECORD_TIME_EVENT_ID = "1126";
    public static final String GIF_SELECT_SCREEN_ID = "104";
    public static final String NOTIFICATION_DELETE_EVENT_ID = "4004";
    /**
     * Plain text rather than a numeric ID like its neighbours.
     */
    public static final String NOTIFICATION_DETAIL_ORIGIN_APP = "Smart select";
    public static final String NOTIFICATION_EDIT_EVENT_ID = "4003";
    public static final String NOTIFICATION_SCREEN_ID = "132";
    public static final String NOTIFICATION_SHARE_EVENT_ID = "4002";
    public static final String NOTIFICATION_VIEW_EVENT_ID = "4001";
    public static final String PIN_ACTIVE_MOVE_UP_EVENT_ID = "1171";
    public static final String PIN_ACTIVE_SCREEN_ID = "107";
    public static final String PIN_ACTIVE_TAB_EVENT_ID = "1170";
    public static final String PIN_MINI_MOVE_UP_EVENT_ID = "1191";
    public static final String PIN_MINI_REMOVE_EVENT_ID = "1192";
    public static final String PIN_MINI_SCREEN_ID = "109";
    public static final String PIN_MINI_TAB_EVENT_ID = "1190";
    public static final String PIN_POPUP_MENU_MINIMIZE_EVENT_ID = "1181";
    public static final String PIN_POPUP_MENU_REMOVE_EVENT_ID = "1182";
    public static final String PIN_POPUP_MENU_SAVE_EVENT_ID = "1180";
    public static final String PIN_POPUP_MENU_SCREEN_ID = "108";
    /**
     * Corner labels are lowercase with no separator, so the text must match exactly, for example
     * lefttop and not left_top.
     */
    public static final String PIN_POSITION_LEFT_BOTTOM = "leftbottom";
    public static final String PIN_POSITION_LEFT_TOP = "lefttop";
    public static final String PIN_POSITION_RIGHT_BOTTOM = "rightbottom";
    public static final String PIN_POSITION_RIGHT_TOP = "righttop";
    public static final String PREVIEW_AUTO_SELECT_ADD_EVENT_ID = "1053";
    public static final String PREVIEW_AUTO_SELECT_BACK_EVENT_ID = "1052";
    public static final String PREVIEW_AUTO_SELECT_EVENT_ID = "1040";
    public static final String PREVIEW_AUTO_SELECT_REDO_EVENT_ID = "1056";
    public static final String PREVIEW_AUTO_SELECT_REMOVE_EVENT_ID = "1054";
    public static final String PREVIEW_AUTO_SELECT_UNDO_EVENT_ID = "1055";
    public static final String PREVIEW_BIXBY_VISION_EVENT_ID = "1002";
    public static final String PREVIEW_DRAW_EVENT_ID = "1061";
    public static final String PREVIEW_PIN_TO_SCREEN_EVENT_ID = "1042";
    public static final String PREVIEW_SAVE_EVENT_ID = "1064";
    /**
     * Event IDs are not unique by themselves. This value "1070" is also
     * EDGE_SELECT_AREA_RECTANGLE_DONE_EVENT_ID, and "1002" serves both
     * PREVIEW_BIXBY_VISION_EVENT_ID and SPEN_CROP_CLOSE_NOTHING_TODO_EVENT_ID. An event is
     * therefore told apart only by the screen ID passed with it.
     */
    public static final String PREVIEW_SET_AS_EVENT_ID = "1070";
    public static final String PREVIEW_SHARE_EVENT_ID = "1062";
    public static final String SPEN_CROP_APP_NAME_EVENT_ID = "1003";
    public static final String SPEN_CROP_CLOSE_NOTHING_TODO_EVENT_ID = "1002";
    public static final String SPEN_CROP_SCREEN_ID = "090";
    public static final String SPEN_CROP_TOOLBAR_EVENT_ID = "1001";
    /**
     * Tool labels sent as detail text. SPEN_CROP_TOOL_COLLAPSE holds "Shrink", so a constant's
     * name and its value can differ.
     */
    public static final String SPEN_CROP_TOOL_ANIMATION = "Animation";
    public static final String SPEN_CROP_TOOL_COLLAPSE = "Shrink";
    public static final String SPEN_CROP_TOOL_EXPAND = "Expand";
    public static final String SPEN_CROP_TOOL_LASSO = "Lasso";
    public static final String SPEN_CROP_TOOL_OVAL = "Oval";
    public static final String SPEN_CROP_TOOL_RECTANGLE = "Rectangle";
    public static final String SPEN_CROP_WITH_GUIDE_POPUP_ANIMATION_EVENT_ID = "1030";
    public static final String SPEN_CROP_WITH_GUIDE_POPUP_CLOSE_TOUCH_OUTSIDE_EVENT_ID = "1032";
    public static final String SPEN_CROP_WITH_GUIDE_POPUP_CLOSE_X_EVENT_ID = "1031";
    public static final String SPEN_CROP_WITH_GUIDE_POPUP_SCREEN_ID = "092";
    public static final String SPEN_LASSO_PREVIEW_AUTO_SELECT_SCREEN_ID = "098";
    public static final String SPEN_LASSO_PREVIEW_SCREEN_ID = "097";
    public static final String SPEN_OVAL_PREVIEW_AUTO_SELECT_SCREEN_ID = "096";
    public static final String SPEN_OVAL_PREVIEW_SCREEN_ID = "095";
    public static final String SPEN_PREVIEW_EXTRACT_TEXT_EVENT_ID = "1041";
    public static final String SPEN_RECTANGLE_PREVIEW_AUTO_SELECT_SCREEN_ID = "094";
    public static final String SPEN_RECTANGLE_PREVIEW_SCREEN_ID = "093";

    /**
     * Records a screen view by handing screenID unchanged to the shared analytics helper. Nothing
     * is checked here, so a wrong or null ID goes through as given.
     */
    public static void insertScreenLog(String screenID)
    {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(screenID);
    }

    /**
     * Records an event within a screen. Both IDs are passed together, which is what keeps a
     * repeated event ID tied to one screen.
     */
    public static void insertEventLog(String screenID, String eventID)
    {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenID, eventID);
    }

    /**
     * Works like insertEventLog plus one detail string, such as a size or time label above, passed
     * through unchanged.
     */
    public static void insertEventLogWithDetail(String screenID, String eventID, String detail)
    {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(screenID, eventID, detail);
    }
}
