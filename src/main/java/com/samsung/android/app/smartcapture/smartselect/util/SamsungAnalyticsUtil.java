/*
 * Maps each user action in the smart select and screen capture flows to a fixed pair of analytics
 * screen id and event id, then hands it to SmartCaptureSamsungAnalyticsUtils. Screen logs call
 * insertScreenLog with only a screen id. Event logs call insertEventLog, or
 * insertEventLogWithDetail when a detail string is attached, such as a mode, status, package name,
 * URL or count. The class keeps no state: every method is static and reads only string constants,
 * so calls may come in any order. Some methods take the screen id from the caller, who can get it
 * from the getters near the end; the preview share, save and draw methods choose their event id
 * from that screen id.
 */
package com.samsung.android.app.smartcapture.smartselect.util;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;
import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;

public class SamsungAnalyticsUtil {

    /**
     * Detail strings with a select_edge_ or select_air_ prefix. No method in this class sends them
     * on its own, so one appears in a log only when a caller passes it as the detail argument of a
     * method below.
     */
    public static final String FROM_SMARTSELECT_EDGE_OVAL = "select_edge_oval";
    public static final String FROM_SMARTSELECT_EDGE_RECTANGLE = "select_edge_rectangle";
    public static final String FROM_SMARTSELECT_EDGE_GIF = "select_edge_gif";

    public static final String FROM_SMARTSELECT_AIRCOMMAND_LASSO = "select_air_lasso";
    public static final String FROM_SMARTSELECT_AIRCOMMAND_OVAL = "select_air_oval";
    public static final String FROM_SMARTSELECT_AIRCOMMAND_RECTANGLE = "select_air_rectangle";
    public static final String FROM_SMARTSELECT_AIRCOMMAND_GIF = "select_air_gif";
    public static final String FROM_SMARTSELECT_AIRCOMMAND_PIN = "select_air_pin";

    /**
     * These mode labels hold the same text as some crop tool labels below: "Oval", "Rectangle" and
     * "Pin to screen". A logged detail alone therefore does not show which set it came from; the
     * screen and event ids sent with it do.
     */
    public static final String EDGE_PANEL_SMART_SELECT_OVAL_MODE = "Oval";
    public static final String EDGE_PANEL_SMART_SELECT_RECTANGLE_MODE = "Rectangle";
    public static final String EDGE_PANEL_SMART_SELECT_GIF_ANIMATION_MODE = "GIF Animation";
    public static final String EDGE_PANEL_SMART_SELECT_PIN_TO_SCREEN_MODE = "Pin to screen";

    public static final String INVALID = "invalid";

    public static final String GIF_SELECT_QUALITY_HIGH = "High Quality";
    public static final String GIF_SELECT_QUALITY_STANDARD = "Standard Quality";

    /**
     * Recording-length bucket labels. No method here maps a duration to one of them.
     * sendTimeEventLogInGifSelectScreen forwards whatever string it receives, so the caller must
     * choose the bucket, for example "3sec to 5sec" for a four-second recording.
     */
    public static final String GIF_SELECT_RECORD_TIME_0_TO_1SEC = "0 to 1sec";
    public static final String GIF_SELECT_RECORD_TIME_1SEC_TO_3SEC = "1sec to 3sec";
    public static final String GIF_SELECT_RECORD_TIME_3SEC_TO_5SEC = "3sec to 5sec";
    public static final String GIF_SELECT_RECORD_TIME_5SEC_TO_10SEC = "5sec to 10sec";
    public static final String GIF_SELECT_RECORD_TIME_10SEC_TO_14SEC = "10sec to 14sec";
    public static final String GIF_SELECT_RECORD_TIME_14SEC_TO_15SEC = "14sec to 15sec";

    /**
     * File-size bucket labels. As with the time buckets, sendFileSizeEventLogInGifSelectScreen
     * does no size arithmetic and sends whatever label the caller picks.
     */
    public static final String GIF_SELECT_FILE_SIZE_0KB_TO_500KB = "0kb to 500kb";
    public static final String GIF_SELECT_FILE_SIZE_500KB_TO_1MB = "500kb to 1MB";
    public static final String GIF_SELECT_FILE_SIZE_1MB_TO_5MB = "1MB to 5MB";
    public static final String GIF_SELECT_FILE_SIZE_5MB_TO_10MB = "5MB to 10MB";
    public static final String GIF_SELECT_FILE_SIZE_OVER_10MB = "Over 10MB";

    /**
     * Crop tool labels. The logged text can differ from the constant name: SPEN_CROP_TOOL_COLLAPSE
     * holds "Shrink".
     */
    public static final String SPEN_CROP_TOOL_LASSO = "Lasso";
    public static final String SPEN_CROP_TOOL_OVAL = "Oval";
    public static final String SPEN_CROP_TOOL_RECTANGLE = "Rectangle";
    public static final String SPEN_CROP_TOOL_ANIMATION = "Animation";
    public static final String SPEN_CROP_TOOL_PIN_TO_SCREEN = "Pin to screen";
    public static final String SPEN_CROP_TOOL_COLLAPSE = "Shrink";
    public static final String SPEN_CROP_TOOL_EXPAND = "Expand";

    // Analytics screen id
    private static final String SCREEN_ID_SMART_SELECT_LAUNCH = "901";
    /**
     * Public, unlike the other screen ids, so code outside this class can log against the selected
     * screen directly. Every selected-screen method below also uses it.
     */
    public static final String SCREEN_ID_SMART_SELECT_SELECTED = "902";
    private static final String PREVIEW_SCREEN_ID = "303";
    private static final String EXTRACT_TEXT_SCREEN_ID = "331";
    private static final String SPEN_CROP_SCREEN_ID = "300";

    private static final String EDGE_PANEL_SCREEN_ID = "301";
    private static final String GIF_SELECT_SCREEN_ID = "306";
    /**
     * The oval, rectangle and pin select-area screens share one screen id, and their done events
     * further down share one event id. The three screen logs are therefore identical records, and
     * so are the three done events; only the calling code tells them apart.
     */
    private static final String EDGE_SELECT_AREA_OVAL_SCREEN_ID = "304";
    private static final String EDGE_SELECT_AREA_RECTANGLE_SCREEN_ID = "304";
    private static final String EDGE_SELECT_AREA_PIN_SCREEN_ID = "304";
    private static final String PREVIEW_AUTO_SELECT_SCREEN_ID = "305";
    private static final String GIF_PREVIEW_SCREEN_ID = "307";

    // Analytics event id
    // On Smart Select launch
    private static final String EVENT_ID_SELECT = "9010";
    /**
     * Shared by the launch screen and the selected screen. The screen id sent with it is the only
     * thing that tells the two close events apart.
     */
    private static final String EVENT_ID_CLOSE = "9011";
    private static final String EVENT_ID_BACKGROUND_APP = "9012";
    private static final String EVENT_ID_BACKGROUND_APP_URL = "9013";
    // On Smart Select selected
    private static final String EVENT_ID_OBJECT = "9020";
    private static final String EVENT_ID_ACTION = "9021";
    private static final String EVENT_ID_HANDLER = "9022";
    /**
     * Public like SCREEN_ID_SMART_SELECT_SELECTED, so other code can send these two events with
     * its own detail without going through the methods below.
     */
    public static final String EVENT_ID_SELECT_COUNT = "9023";
    public static final String EVENT_ID_SELECTED_ACTION = "9024";

    private static final String EDGE_SELECT_AREA_OVAL_DONE_EVENT_ID = "3041";
    private static final String EDGE_SELECT_AREA_RECTANGLE_DONE_EVENT_ID = "3041";
    private static final String EDGE_SELECT_AREA_PIN_DONE_EVENT_ID = "3041";
    private static final String EDGE_SELECT_AREA_SELECT_APP_NAME_EVENT_ID = "3042";

    /**
     * These event ids carry no screen of their own. Each auto-select method pairs its id with
     * whatever screen id the caller passes, so the same action can be logged under the still
     * preview, the GIF preview or the auto-select screen.
     */
    private static final String PREVIEW_AUTO_SELECT_EVENT_ID = "3031";
    private static final String PREVIEW_AUTO_SELECT_ADD_EVENT_ID = "3052";
    private static final String PREVIEW_AUTO_SELECT_REMOVE_EVENT_ID = "3053";
    private static final String PREVIEW_AUTO_SELECT_UNDO_EVENT_ID = "3054";
    private static final String PREVIEW_AUTO_SELECT_REDO_EVENT_ID = "3055";
    private static final String PREVIEW_AUTO_SELECT_CANCEL_EVENT_ID = "3056";
    private static final String PREVIEW_AUTO_SELECT_DONE_EVENT_ID = "3057";

    private static final String GIF_SELECT_RECORD_EVENT_ID = "3062";
    private static final String GIF_SELECT_RECORD_STOP_EVENT_ID = "3064";
    private static final String GIF_SELECT_RECORD_TIME_EVENT_ID = "3067";
    private static final String GIF_SELECT_CANCEL_EVENT_ID = "3061";
    private static final String GIF_SELECT_QUALITY_EVENT_ID = "3063";
    private static final String GIF_SELECT_APP_NAME_EVENT_ID = "3065";
    private static final String GIF_SELECT_RECORD_FILE_SIZE_EVENT_ID = "3066";

    private static final String PREVIEW_PIN_TO_SCREEN_EVENT_ID = "3033";
    private static final String PREVIEW_EXTRACT_TEXT_EVENT_ID = "3039";
    /**
     * Holds the same value as EDGE_PREVIEW_EXTRACT_TEXT_EVENT_ID. As a result,
     * sendPreviewExtractTextEventLog and sendEdgePreviewExtractTextEventLog log the same event for
     * a given screen id.
     */
    private static final String SPEN_PREVIEW_EXTRACT_TEXT_EVENT_ID = "3032";

    private static final String EDGE_PREVIEW_EXTRACT_TEXT_EVENT_ID = "3032";

    private static final String EXTRACT_TEXT_COPY_EVENT_ID = "3311";
    private static final String EXTRACT_TEXT_SHARE_EVENT_ID = "3312";
    private static final String EXTRACT_TEXT_LONG_PRESS_EVENT_ID = "3313";

    /**
     * Still-preview action ids. Their GIF counterparts are further down, and the share, save and
     * draw methods choose between the two sets by comparing the screen id.
     */
    private static final String PREVIEW_SHARE_EVENT_ID = "3036";
    private static final String PREVIEW_DRAW_EVENT_ID = "3035";
    private static final String PREVIEW_SAVE_EVENT_ID = "3038";

    private static final String SPEN_CROP_TOOLBAR_EVENT_ID = "3001";
    private static final String SPEN_CROP_APP_NAME_EVENT_ID = "3003";

    private static final String EDGE_PANEL_RECTANGLE_EVENT_ID = "3011";

    private static final String GIF_PREVIEW_DRAW_EVENT_ID = "3071";
    private static final String GIF_PREVIEW_SHARE_EVENT_ID = "3072";
    private static final String GIF_PREVIEW_SAVE_EVENT_ID = "3073";

    // send screen logging
    public static void sendGifSelectScreenLog() {
        // A screen log carries only a screen id, with no event id and no detail.
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(GIF_SELECT_SCREEN_ID);
    }

    public static void sendEdgeSelectAreaPinToScreenScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(EDGE_SELECT_AREA_PIN_SCREEN_ID);
    }

    public static void sendEdgeSelectAreaOvalScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(EDGE_SELECT_AREA_OVAL_SCREEN_ID);
    }

    public static void sendEdgeSelectAreaRectangleScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(EDGE_SELECT_AREA_RECTANGLE_SCREEN_ID);
    }

    public static void sendEdgePanelScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(EDGE_PANEL_SCREEN_ID);
    }

    public static void sendSpenCropScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SPEN_CROP_SCREEN_ID);
    }

    /**
     * @param screenId PREVIEW_SCREEN_ID / GIF_PREVIEW_SCREEN_ID
     */
    public static void sendPreviewScreenLog(String screenId) {
        // The screen id is passed on unchecked. Unlike the share, save and draw methods, this
        // sends a screen log for any string, not only the two ids named in the parameter note.
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(screenId);
    }

    /**
     * @param dataType e.g. The dataType is convert or email.
     */
    public static void sendSelectedDataTypeOnSmartSelect(String dataType) {
        // The detail is free text forwarded as given. Nothing here checks it against a fixed list
        // of data types.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_SELECTED, EVENT_ID_OBJECT, dataType);
    }

    /**
     * @param actionType e.g. The dataType is Copy 1 and Convert 2, actionType is Execute
     */
    public static void sendActionExecuteOnSmartSelectSelected(String actionType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_SELECTED, EVENT_ID_ACTION, actionType);
    }

    public static void sendResizeBoundaryOnSmartSelectSelected() {
        // The only selected-screen event sent without a detail, so it records just that a resize
        // happened.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_SMART_SELECT_SELECTED, EVENT_ID_HANDLER);
    }

    public static void sendTotalSelectedCountOnSmartSelectSelected(int selectCount) {
        // The count is sent as its decimal text; for example, 3 becomes "3". Zero and negative
        // counts are forwarded the same way.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_SELECTED, EVENT_ID_SELECT_COUNT, String.valueOf(selectCount));
    }

    /**
     * @param actionType e.g. Address and Call
     */
    public static void sendLastExecutedActionOnSmartSelectSelected(String actionType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_SELECTED, EVENT_ID_SELECTED_ACTION, actionType);
    }

    public static void sendRectangleEventLogInEdgePanel(String status) {
        // Logs on the edge panel screen, with the caller's status string as detail.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(EDGE_PANEL_SCREEN_ID, EDGE_PANEL_RECTANGLE_EVENT_ID, status);
    }

    public static void sendToolbarEventLogInSpenCropScreen(String mode) {
        // The mode detail is forwarded as given. The SPEN_CROP_TOOL_ labels above are text values
        // of the kind this accepts.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SPEN_CROP_SCREEN_ID, SPEN_CROP_TOOLBAR_EVENT_ID, mode);
    }

    /**
     * @param status e.g. enable / disable / userchange
     */
    public static void sendSpenCropScreenLassoCropAppNameEventLog(String status) {
        // The lasso, oval and rectangle variants send the same screen id, event id and detail. The
        // logs therefore cannot show which shape was in use when the status changed.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SPEN_CROP_SCREEN_ID, SPEN_CROP_APP_NAME_EVENT_ID, status);
    }

    public static void sendSpenCropScreenOvalCropAppNameEventLog(String status) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SPEN_CROP_SCREEN_ID, SPEN_CROP_APP_NAME_EVENT_ID, status);
    }

    public static void sendSpenCropScreenRectangleCropAppNameEventLog(String status) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SPEN_CROP_SCREEN_ID, SPEN_CROP_APP_NAME_EVENT_ID, status);
    }

    public static void sendEdgeSelectAreaOvalDoneEventLog() {
        // All three edge select-area done methods resolve to the same screen and event pair. See
        // the shared ids above.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(EDGE_SELECT_AREA_OVAL_SCREEN_ID, EDGE_SELECT_AREA_OVAL_DONE_EVENT_ID);
    }

    public static void sendEdgeSelectAreaOvalCropAppNameEventLog(String status) {
        // The app-name event id is shared by all three edge select-area shapes, just as their
        // screen id is.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(EDGE_SELECT_AREA_OVAL_SCREEN_ID, EDGE_SELECT_AREA_SELECT_APP_NAME_EVENT_ID, status);
    }

    public static void sendEdgeSelectAreaRectangleDoneEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(EDGE_SELECT_AREA_RECTANGLE_SCREEN_ID, EDGE_SELECT_AREA_RECTANGLE_DONE_EVENT_ID);
    }

    public static void sendEdgeSelectAreaRectangleCropAppNameEventLog(String status) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(EDGE_SELECT_AREA_RECTANGLE_SCREEN_ID, EDGE_SELECT_AREA_SELECT_APP_NAME_EVENT_ID, status);
    }

    public static void sendEdgeSelectAreaPinToScreenDoneEventLog() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(EDGE_SELECT_AREA_PIN_SCREEN_ID, EDGE_SELECT_AREA_PIN_DONE_EVENT_ID);
    }

    public static void sendEdgeSelectAreaPinToScreenCropAppNameEventLog(String status) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(EDGE_SELECT_AREA_PIN_SCREEN_ID, EDGE_SELECT_AREA_SELECT_APP_NAME_EVENT_ID, status);
    }

    /**
     * @param dataType e.g. The dataType is Status(capture, select and move), mode(Lasso /  Oval / Rectangle ) , other
     */
    public static void sendSelectEventOnSmartSelect(String dataType) {
        // Launch-screen events: select, close, background package and background URL. Each one
        // takes its detail from the caller.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, EVENT_ID_SELECT, dataType);
    }

    public static void sendCloseEventOnSmartSelectLaunched(String closeType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, EVENT_ID_CLOSE, closeType);
    }

    public static void sendCloseEventOnSmartSelectSelected(String closeType) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_SELECTED, EVENT_ID_CLOSE, closeType);
    }

    public static void sendBackgroundApplicationPackage(String pkgName) {
        // The package name is sent as the detail exactly as passed; nothing here shortens or
        // checks it.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, EVENT_ID_BACKGROUND_APP, pkgName);
    }

    public static void sendBackgroundWebData(String url) {
        // The URL string is sent whole as the detail. This class applies no length limit or
        // filter.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_SMART_SELECT_LAUNCH, EVENT_ID_BACKGROUND_APP_URL, url);
    }

    /**
     * @param screenId PREVIEW_SCREEN_ID / GIF_PREVIEW_SCREEN_ID
     */
    public static void sendAutoSelectEventLog(String screenId) {
        // Logs the auto-select entry event under the caller's screen id. The getters at the end
        // supply PREVIEW_SCREEN_ID, GIF_PREVIEW_SCREEN_ID or PREVIEW_AUTO_SELECT_SCREEN_ID.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_AUTO_SELECT_EVENT_ID);
    }

    public static void sendAddEventLogInAutoSelect(String screenId) {
        // Add, remove, undo, redo, cancel and done each use their own event id but share the
        // caller-supplied screen id. One screen id therefore ties a whole editing session together
        // in the log.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_AUTO_SELECT_ADD_EVENT_ID);
    }

    public static void sendRemoveEventLogInAutoSelect(String screenId) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_AUTO_SELECT_REMOVE_EVENT_ID);
    }

    public static void sendUndoEventLogInAutoSelect(String screenId) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_AUTO_SELECT_UNDO_EVENT_ID);
    }

    public static void sendRedoEventLogInAutoSelect(String screenId) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_AUTO_SELECT_REDO_EVENT_ID);
    }

    public static void sendCancelEventLogInAutoSelect(String screenId) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_AUTO_SELECT_CANCEL_EVENT_ID);
    }

    public static void sendDoneEventLogInAutoSelect(String screenId) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_AUTO_SELECT_DONE_EVENT_ID);
    }

    public static void sendRecordEventLogInGifSelectScreen() {
        // The GIF select methods fix their screen id to GIF_SELECT_SCREEN_ID, so callers pass at
        // most a detail string.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(GIF_SELECT_SCREEN_ID, GIF_SELECT_RECORD_EVENT_ID);
    }

    public static void sendStopEventLogInGifSelectScreen() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(GIF_SELECT_SCREEN_ID, GIF_SELECT_RECORD_STOP_EVENT_ID);
    }

    public static void sendTimeEventLogInGifSelectScreen(String time) {
        // Expects one of the GIF_SELECT_RECORD_TIME_ labels; any other string is still sent
        // unchanged.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(GIF_SELECT_SCREEN_ID, GIF_SELECT_RECORD_TIME_EVENT_ID, time);
    }

    public static void sendFileSizeEventLogInGifSelectScreen(String fileSize) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(GIF_SELECT_SCREEN_ID, GIF_SELECT_RECORD_FILE_SIZE_EVENT_ID, fileSize);
    }

    public static void sendCancelEventLogInGifSelectScreen() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(GIF_SELECT_SCREEN_ID, GIF_SELECT_CANCEL_EVENT_ID);
    }

    public static void sendQualityEventLogInGifSelectScreen(String quality) {
        // Expects GIF_SELECT_QUALITY_HIGH or GIF_SELECT_QUALITY_STANDARD, though nothing here
        // enforces it.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(GIF_SELECT_SCREEN_ID, GIF_SELECT_QUALITY_EVENT_ID, quality);
    }

    public static void sendAppNameEventLogInGifSelectScreen(String status) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(GIF_SELECT_SCREEN_ID, GIF_SELECT_APP_NAME_EVENT_ID, status);
    }

    public static void sendPreviewShareEventWithComponent(String screenId, String component) {
        // Picks the share event id by screen: the still preview id gets PREVIEW_SHARE_EVENT_ID and
        // the GIF preview id gets GIF_PREVIEW_SHARE_EVENT_ID. Any other id, including the
        // auto-select screen id, matches neither branch, and nothing is logged. Because equals is
        // called on the constant, a null screenId gives false instead of throwing.
        if (PREVIEW_SCREEN_ID.equals(screenId)) {
            SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(screenId, PREVIEW_SHARE_EVENT_ID, component);
        } else if (GIF_PREVIEW_SCREEN_ID.equals(screenId)) {
            SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(screenId, GIF_PREVIEW_SHARE_EVENT_ID, component);
        }
    }

    public static void sendPinToScreenEventLog(String screenId) {
        // Unlike share, save and draw, this does not check the screen id; any value is logged with
        // the pin event id.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_PIN_TO_SCREEN_EVENT_ID);
    }

    /**
     * @param screenId PREVIEW_SCREEN_ID / GIF_PREVIEW_SCREEN_ID
     */
    public static void sendPreviewSaveEventLog(String screenId) {
        // Same two-way choice as the share method. PREVIEW_SCREEN_ID logs PREVIEW_SAVE_EVENT_ID,
        // GIF_PREVIEW_SCREEN_ID logs GIF_PREVIEW_SAVE_EVENT_ID, and any other id, null included,
        // logs nothing.
        if (PREVIEW_SCREEN_ID.equals(screenId)) {
            SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_SAVE_EVENT_ID);
        } else if (GIF_PREVIEW_SCREEN_ID.equals(screenId)) {
            SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, GIF_PREVIEW_SAVE_EVENT_ID);
        }
    }

    /**
     * @param screenId PREVIEW_SCREEN_ID / GIF_PREVIEW_SCREEN_ID
     */
    public static void sendPreviewDrawEventLog(String screenId) {
        // PREVIEW_SCREEN_ID logs PREVIEW_DRAW_EVENT_ID, GIF_PREVIEW_SCREEN_ID logs
        // GIF_PREVIEW_DRAW_EVENT_ID, and any other screen id is silently ignored.
        if (PREVIEW_SCREEN_ID.equals(screenId)) {
            SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_DRAW_EVENT_ID);
        } else if (GIF_PREVIEW_SCREEN_ID.equals(screenId)) {
            SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, GIF_PREVIEW_DRAW_EVENT_ID);
        }
    }

    public static void sendEdgePreviewExtractTextEventLog(String screenId) {
        // Produces the same record as sendPreviewExtractTextEventLog, because both event ids hold
        // one value.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, EDGE_PREVIEW_EXTRACT_TEXT_EVENT_ID);
    }

    public static void sendPreviewExtractTextEventLog(String screenId) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, SPEN_PREVIEW_EXTRACT_TEXT_EVENT_ID);
    }

    public static void sendExtractTextEventLog(String screenId) {
        // Uses PREVIEW_EXTRACT_TEXT_EVENT_ID, a different value from the two methods above. This
        // event stays distinct from theirs even under the same screen id.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(screenId, PREVIEW_EXTRACT_TEXT_EVENT_ID);
    }

    public static void sendCopyEventLogInExtractTextScreen() {
        // The extract-text screen methods fix both ids and take no detail, so each call records
        // only that the action happened.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(EXTRACT_TEXT_SCREEN_ID, EXTRACT_TEXT_COPY_EVENT_ID);
    }

    public static void sendShareEventLogInExtractTextScreen() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(EXTRACT_TEXT_SCREEN_ID, EXTRACT_TEXT_SHARE_EVENT_ID);
    }

    public static void sendLongPressEventLogInExtractTextScreen() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(EXTRACT_TEXT_SCREEN_ID, EXTRACT_TEXT_LONG_PRESS_EVENT_ID);
    }

    public static String getSpenLassoPreviewScreenId() {
        // Each lasso, oval and rectangle preview getter, for both the pen and edge paths, returns
        // PREVIEW_SCREEN_ID. Each auto-select getter returns PREVIEW_AUTO_SELECT_SCREEN_ID.
        return PREVIEW_SCREEN_ID;
    }

    public static String getSpenLassoPreviewAutoSelectScreenId() {
        // Passing this id to the share, save or draw methods logs nothing, since they accept only
        // the still and GIF preview ids. The auto-select and pin methods do log under it.
        return PREVIEW_AUTO_SELECT_SCREEN_ID;
    }

    public static String getSpenOvalPreviewScreenId() {
        return PREVIEW_SCREEN_ID;
    }

    public static String getSpenOvalPreviewAutoSelectScreenId() {
        return PREVIEW_AUTO_SELECT_SCREEN_ID;
    }

    public static String getSpenRectanglePreviewScreenId() {
        return PREVIEW_SCREEN_ID;
    }

    public static String getSpenRectanglePreviewAutoSelectScreenId() {
        return PREVIEW_AUTO_SELECT_SCREEN_ID;
    }

    public static String getEdgeOvalPreviewScreenId() {
        return PREVIEW_SCREEN_ID;
    }

    public static String getEdgeRectanglePreviewScreenId() {
        return PREVIEW_SCREEN_ID;
    }

    public static String getExtractTextScreenId() {
        // Lets callers pass the extract-text screen id to the screen-id methods without access to
        // the private constant.
        return EXTRACT_TEXT_SCREEN_ID;
    }

    public static String getGifPreviewScreenId() {
        // The one getter that gives the GIF preview id, for the methods whose screen-id parameter
        // accepts it.
        return GIF_PREVIEW_SCREEN_ID;
    }

    public static String convertActionTypeToName(CapsuleActionType capsuleActionType) {
        // A null capsuleActionType makes this enum switch throw NullPointerException, by Java
        // rules. Otherwise each case returns a fixed label.
        switch (capsuleActionType) {
            case TRANSLATE:
                return "Translate";
            case ADD_TO_NOTE:
                return "Add to note";
            case COPY_ALL:
                return "Copy all";
            // Both wallet action types fall through to one shared label, so logs do not tell a
            // coupon from a boarding pass.
            case WALLET_COUPON:
            case WALLET_BOARDING_PASS:
                return "Add to Samsung Wallet";
            case ENTITY_WEBSITE:
                return "Website";
            case ENTITY_CALL:
                return "Call";
            case ENTITY_SEND_MESSAGE:
                return "Message";
            case ENTITY_ADD_CONTACT:
                return "Contacts";
            case ENTITY_ADD_EVENT:
                return "Add event";
            case ENTITY_EMAIL:
                return "Email";
            case ENTITY_CONVERT_UNIT:
                return "Convert";
            case ENTITY_MAP:
                return "Map";
            case ENTITY_BANK_ACCOUNT_NUMBER:
                return "Transfer";
            default:
                // Any type not listed above, OTHER included, returns name() of the OTHER constant,
                // which is the text "OTHER".
                return CapsuleActionType.OTHER.name();
        }
    }
}
