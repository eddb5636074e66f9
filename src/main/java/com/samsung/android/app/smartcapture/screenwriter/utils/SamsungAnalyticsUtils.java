/*
 * Sends usage analytics through static wrappers around SmartCaptureSamsungAnalyticsUtils, each
 * pairing one fixed screen ID with an event ID. Events go out either bare or with a detail string.
 * A boolean detail becomes "1" or "0", an int detail becomes its decimal text, and a string detail
 * is passed through unchanged. The public string constants are ready-made detail values for
 * callers to pass. The class holds no state, so calls can come in any order; only
 * sendEditScreenLog sends two records, in a fixed order.
 */
package com.samsung.android.app.smartcapture.screenwriter.utils;

import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;

public class SamsungAnalyticsUtils {
    /**
     * Screen IDs; every event is logged under one of these three, which groups the events by
     * screen.
     */
    private static final String SCREEN_ID_GIF_PREVIEW = "309";
    private static final String SCREEN_ID_EDIT = "360";
    private static final String SCREEN_ID_PEN_EDIT = "365";
    /**
     * Event IDs for the GIF preview screen, used only with SCREEN_ID_GIF_PREVIEW.
     */
    private static final String GIF_PREVIEW_EVENT_ID_DRAW = "3091";
    private static final String GIF_PREVIEW_EVENT_ID_SHARE = "3092";
    private static final String GIF_PREVIEW_EVENT_ID_SAVE = "3093";
    /**
     * Event IDs sent under SCREEN_ID_EDIT, through to EDIT_EVENT_ID_MOVE_TOOLBAR.
     */
    private static final String EDIT_EVENT_ID_BACKGROUND_APP = "3600";
    private static final String EDIT_EVENT_ID_PEN_SETTINGS = "3601";
    private static final String EDIT_EVENT_ID_ERASE = "3602";
    private static final String EDIT_EVENT_ID_UNDO = "3603";
    private static final String EDIT_EVENT_ID_REDO = "3604";
    private static final String EDIT_EVENT_ID_SHARE = "3605";
    private static final String EDIT_EVENT_ID_SHARE_DRAW = "3606";
    private static final String EDIT_EVENT_ID_SHARE_CROP = "3607";
    private static final String EDIT_EVENT_ID_SHARE_SCROLLCAPTURE = "3608";
    private static final String EDIT_EVENT_ID_SHARE_SMART_CROP = "3609";
    private static final String EDIT_EVENT_ID_SAVE_DRAW = "3610";
    private static final String EDIT_EVENT_ID_SAVE_CROP = "3611";
    private static final String EDIT_EVENT_ID_SAVE_SCROLLCAPTURE = "3612";
    private static final String EDIT_EVENT_ID_SAVE_SMART_CROP = "3613";
    private static final String EDIT_EVENT_ID_BACK = "3614";
    private static final String EDIT_EVENT_ID_DISCARD_CANCEL = "3615";
    private static final String EDIT_EVENT_ID_DISCARD_DISCARD = "3616";
    private static final String EDIT_EVENT_ID_DISCARD_SAVE = "3617";
    private static final String EDIT_EVENT_ID_HERO_RECT_SUGGESTION = "3618";
    /**
     * Pen color and thickness events are sent under SCREEN_ID_EDIT through sendPenColorEventLog
     * and sendPenThicknessEventLog.
     */
    private static final String EDIT_EVENT_ID_PEN_COLOR = "3182";
    private static final String EDIT_EVENT_ID_PEN_THICKNESS = "3183";
    private static final String EDIT_EVENT_ID_ORIGIN = "3620";
    private static final String EDIT_EVENT_ID_AUTO_CROP = "3621";
    private static final String EDIT_EVENT_ID_MOVE_TOOLBAR = "3622";
    /**
     * Event IDs sent only under SCREEN_ID_PEN_EDIT by the pen edit methods near the end.
     */
    private static final String EVENT_ID_SELECT_PEN = "3651";
    private static final String EVENT_ID_PEN_THICKNESS = "3652";
    private static final String EVENT_ID_PEN_SELECT_COLOR = "3653";
    private static final String EVENT_ID_RECENT_EYEDROPPER = "3654";
    private static final String EVENT_ID_FAVOURITE_PEN = "3655";
    private static final String EVENT_ID_REGISTER_FAVOURITE_PEN = "3656";
    private static final String EVENT_ID_CLOSE = "3657";

    /**
     * Detail values for boolean flags: true is sent as ON and false as OFF.
     */
    private static final String ON = "1";
    private static final String OFF = "0";

    /**
     * 309 - GIF preview screen
     * 3600 - Background app
     * 3601 - Pen settings
     * 3602 - Erase
     * 3603 - Undo
     * 3604 - Redo
     * 3605 - Share
     * 3606 - Share Draw result
     * 3607 - Share Crop result
     * 3608 - Share Scrollcapture result
     * 3609 - Share Smart Crop result
     * 3610 - Save Draw result
     * 3611 - Save Crop result
     * 3612 - Save Scrollcapture result
     * 3613 - Save Smart Crop result
     * 3614 - Back
     * 3615 - Discard cancel
     * 3616 - Discard discard
     * 3617 - Discard save
     * 3618 Hero rect Suggestion
     * 3620 - Origin
     * 3621 - Auto crop
     * 3622 - Move Toolbar
     * 3651 - Pen (Select pen)
     * 3652 - Pen (Pen thickness)
     * 3653 - Pen (Pen select color)
     * 3654 - Pen (Recent eyedropper)
     * 3655 - Pen (Favorite Pen)
     * 3656 - Pen (Register favorite pen)
     * 3657 - Pen (Close)
     */

    public static final String EDIT_FROM_SCREENWRITE_1PAGE = "Screen write 1 page";
    /**
     * The origin labels here are plain detail strings; sendEditScreenLog forwards whichever one it
     * is given as the origin event detail.
     */
    public static final String EDIT_FROM_SCREENWRITE_MOREPAGE = "Screen write more page";
    public static final String EDIT_FROM_SCREENCAPTURE_1PAGE = "Screen capture 1 page";
    public static final String EDIT_FROM_SCREENCAPTURE_MOREPAGE = "Screen capture more page";
    public static final String EDIT_FROM_SMARTSELECT_AIRCOMMAND_LASSO = "Smart select(Air command) lasso";
    public static final String EDIT_FROM_SMARTSELECT_AIRCOMMAND_OVAL = "Smart select(Air command) oval";
    public static final String EDIT_FROM_SMARTSELECT_AIRCOMMAND_RECTANGLE= "Smart select(Air command) rectangle";
    public static final String EDIT_FROM_SMARTSELECT_EDGE_OVAL = "Smart select(Edge) oval";
    public static final String EDIT_FROM_SMARTSELECT_EDGE_RECTANGLE = "Smart select(Edge) rectangle";
    public static final String EDIT_FROM_SMARTSELECT_EDGE_GIF = "Smart select(Edge) gif";


    /**
     * CROP_AREA_NONE and SMART_CROP_NO_SNAP both hold "None", so only the event ID the detail is
     * sent with tells them apart.
     */
    public static final String CROP_AREA_NONE = "None";
    public static final String CROP_AREA_INDICATOR = "Indicator";
    public static final String CROP_AREA_NAVIGATION = "Navigation";
    public static final String CROP_AREA_INDICATOR_AND_NAVIGATION = "Indicator and Navigation";

    /**
     * Smart crop labels come in two groups of three: selection outcomes and snap outcomes.
     */
    public static final String SMART_CROP_NO_SELECT = "Do not select";
    public static final String SMART_CROP_SELECT = "Select";
    public static final String SMART_CROP_SELECT_ADJUST = "Select and Adjust";
    public static final String SMART_CROP_NO_SNAP = "None";
    public static final String SMART_CROP_SNAP_NO_ADJUST = "Snap crop";
    public static final String SMART_CROP_SNAP_MANUAL_ADJUST = "Manual crop";

    /**
     * Toolbar position labels; like all the other detail constants they are plain strings that any
     * detail-taking method accepts.
     */
    public static final String MOVE_TO_TOP = "Move to top";
    public static final String MOVE_TO_BOTTOM = "Move to bottom";

    /**
     * Logs only the screen view, with no event.
     */
    public static void sendGifPreviewScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_GIF_PREVIEW);
    }

    /**
     * Sends an event with no detail, unlike the share event below.
     */
    public static void sendDrawEventLogInGifPreview() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_GIF_PREVIEW, GIF_PREVIEW_EVENT_ID_DRAW);
    }

    /**
     * fromWhere is forwarded unchanged as the detail.
     */
    public static void sendShareEventLogInGifPreview(String fromWhere) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_GIF_PREVIEW, GIF_PREVIEW_EVENT_ID_SHARE, fromWhere);
    }

    public static void sendSaveEventLogInGifPreview() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_GIF_PREVIEW, GIF_PREVIEW_EVENT_ID_SAVE);
    }

    // EDIT Screen logging(360)
    public static void sendEditScreenLog(String fromWhere){
        // Sends the screen view first and then the origin event, so both records share
        // SCREEN_ID_EDIT and the origin comes right after the view.
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_EDIT);
        sendFromEventLog(fromWhere);
    }

    /**
     * This method and the ones that follow up to the share methods send bare events under
     * SCREEN_ID_EDIT.
     */
    public static void sendPenSettingsEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_PEN_SETTINGS);
    }

    public static void sendEraseEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_ERASE);
    }

    public static void sendUndoEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_UNDO);
    }

    public static void sendRedoEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_REDO);
    }

    /**
     * The cropArea string is the detail of the general share event.
     */
    public static void sendShareEventLog(String cropArea){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SHARE, cropArea);
    }

    /**
     * A true isAutoCrop is sent as "1" and false as "0"; the save and scroll capture methods below
     * use the same mapping.
     */
    public static void sendShareDrawEventLog(boolean isAutoCrop){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SHARE_DRAW, isAutoCrop? ON : OFF);
    }

    /**
     * The crop and smart crop variants forward their detail string as given.
     */
    public static void sendShareCropEventLog(String detail){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SHARE_CROP, detail);
    }

    public static void sendShareSmartCropEventLog(String detail){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SHARE_SMART_CROP, detail);
    }

    /**
     * Scroll capture share uses the same "1"/"0" mapping as sendShareDrawEventLog.
     */
    public static void sendShareScrollCaptureEventLog(boolean isAutoCrop){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SHARE_SCROLLCAPTURE, isAutoCrop? ON : OFF);
    }

    /**
     * Save draw mirrors share draw but under the save event ID.
     */
    public static void sendSaveDrawEventLog(boolean isAutoCrop){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SAVE_DRAW, isAutoCrop? ON : OFF);
    }

    /**
     * Save crop detail is forwarded as given.
     */
    public static void sendSaveCropEventLog(String detail){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SAVE_CROP, detail);
    }

    public static void sendSaveSmartCropEventLog(String detail){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SAVE_SMART_CROP, detail);
    }

    public static void sendSaveScrollCaptureEventLog(boolean isAutoCrop){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_SAVE_SCROLLCAPTURE, isAutoCrop? ON : OFF);
    }

    /**
     * Back and the three discard choices are bare events with no detail.
     */
    public static void sendBackEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_BACK);
    }

    public static void sendDiscardCancelEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_DISCARD_CANCEL);
    }

    public static void sendDiscardDiscardEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_DISCARD_DISCARD);
    }

    public static void sendDiscardSaveEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_DISCARD_SAVE);
    }

    /**
     * Sent under SCREEN_ID_EDIT even though these concern pen settings.
     */
    public static void sendPenColorEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_PEN_COLOR);
    }

    public static void sendPenThicknessEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_EDIT, EDIT_EVENT_ID_PEN_THICKNESS);
    }

    /**
     * The detail string is forwarded unchanged.
     */
    public static void sendBackgroundAppEventLog(String detail){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_BACKGROUND_APP, detail);
    }

    /**
     * Called only from sendEditScreenLog, right after the screen view.
     */
    private static void sendFromEventLog(String fromWhere){
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_ORIGIN, fromWhere);
    }

    /**
     * A true flag is sent as "1" and false as "0".
     */
    public static void sendHeroRectSuggestionEventLog(boolean suggestionActie) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_HERO_RECT_SUGGESTION, suggestionActie ? ON : OFF);
    }

    /**
     * The detail string is forwarded unchanged under the auto crop event.
     */
    public static void sendAutoCropEventLog(String detail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_AUTO_CROP, detail);
    }

    /**
     * The detail string is forwarded unchanged under the toolbar move event.
     */
    public static void sendMoveToolbarEventLog(String detail) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_EDIT, EDIT_EVENT_ID_MOVE_TOOLBAR, detail);
    }

    // Pen edit screen logging(365)
    public static void sendEditSelectPenEventLog(String penType){
        // penType is sent unchanged as the detail under SCREEN_ID_PEN_EDIT.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_PEN_EDIT, EVENT_ID_SELECT_PEN, penType);
    }

    public static void sendEditPenSizeEventLog(int penSize){
        // String.valueOf turns the size into decimal text, so 12 is sent as "12" and -1 as "-1",
        // with no range check.
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_PEN_EDIT, EVENT_ID_PEN_THICKNESS, String.valueOf(penSize));
    }

    public static void sendEditPenColorEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_PEN_EDIT, EVENT_ID_PEN_SELECT_COLOR);
    }

    /**
     * The selected flag becomes "1" or "0".
     */
    public static void sendRecentEyeDropperEventLog(boolean selected) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_PEN_EDIT, EVENT_ID_RECENT_EYEDROPPER, selected? ON : OFF);
    }

    /**
     * Favorite pen use and registration are separate bare events.
     */
    public static void sendFavoritePenEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_PEN_EDIT, EVENT_ID_FAVOURITE_PEN);
    }

    public static void sendRegisterFavoritePenEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_PEN_EDIT, EVENT_ID_REGISTER_FAVOURITE_PEN);
    }

    /**
     * Logs closing of the pen layout as a bare event under SCREEN_ID_PEN_EDIT.
     */
    public static void sendPenLayoutCloseEventLog(){
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_PEN_EDIT, EVENT_ID_CLOSE);
    }

}
