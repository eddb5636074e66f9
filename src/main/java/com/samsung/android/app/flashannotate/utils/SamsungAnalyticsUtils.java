/*
 * Turns user actions on the drawing, crop, GIF preview and notification screens into analytics log
 * calls, each a static method that hands fixed screen and event ID strings to
 * SmartCaptureSamsungAnalyticsUtils. Screen logs carry only a screen ID; event logs pair a screen
 * ID with an event ID and may add a detail string, such as a package name or an origin label, and
 * a numeric value. Methods taking isAnnotateEdited send it as value 1 when the image was edited
 * and 0 when not. Each notification event method logs the notification screen first and then the
 * event, so one call records two entries.
 */
package com.samsung.android.app.flashannotate.utils;

import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils;

public class SamsungAnalyticsUtils {

  /**
   * Drawing-screen ID, sent with every DRAW_ event ID. Several event ID strings repeat across the
   * DRAW_, GIF_PREVIEW_ and CROP_ groups, so an event is identified only by the pair of screen ID
   * and event ID.
   */
  private static final String SCREEN_ID_DRAW = "120";
  private static final String DRAW_EVENT_ID_PEN = "1077";
  private static final String DRAW_EVENT_ID_PEN_SETTINGS = "1032";
  private static final String DRAW_EVENT_ID_ERASER = "1078";
  private static final String DRAW_EVENT_ID_ERASER_SETTINGS = "1033";
  private static final String DRAW_EVENT_ID_UNDO = "1034";
  private static final String DRAW_EVENT_ID_REDO = "1035";
  private static final String DRAW_EVENT_ID_CROP = "1036";
  private static final String DRAW_EVENT_ID_SHARE = "1062";
  private static final String DRAW_EVENT_ID_SAVE = "1064";
  private static final String DRAW_EVENT_ID_BACK = "1065";
  private static final String DRAW_EVENT_ID_DISCARD_CANCEL = "1043";
  private static final String DRAW_EVENT_ID_DISCARD_DISCARD = "1044";
  private static final String DRAW_EVENT_ID_DISCARD_SAVE = "1045";
  private static final String DRAW_EVENT_ID_GIF_PREVIEW = "1041";
  private static final String DRAW_EVENT_ID_SET_AS = "1070";
  private static final String DRAW_EVENT_ID_ORIGIN = "1046";
  private static final String DRAW_EVENT_ID_SCROLL_CAPTURE = "1050";
  private static final String GIF_PREVIEW_EVENT_ID_DRAW = "1061";
  private static final String GIF_PREVIEW_EVENT_ID_SHARE = "1062";
  private static final String GIF_PREVIEW_EVENT_ID_SAVE = "1064";
  private static final String GIF_PREVIEW_EVENT_ID_BACK = "1153";
  /**
   * Crop-screen ID, sent with the CROP_ event IDs.
   */
  private static final String SCREEN_ID_CROP = "121";
  private static final String CROP_EVENT_ID_DRAW = "1061";
  private static final String CROP_EVENT_ID_SHARE = "1062";
  private static final String CROP_EVENT_ID_SAVE = "1064";
  private static final String CROP_EVENT_ID_BACK = "1065";
  private static final String CROP_EVENT_ID_SET_AS = "1070";
  private static final String DRAW_EVENT_ID_TOP_TOOLBAR_HANDLE = "1031";
  /**
   * Origin labels sent as the detail of the origin event, chosen by sendOriginEventLog from its
   * accessPoint number.
   */
  private static final String SMART_SELECT = "Smart select";
  private static final String SCROLL_CAPTURE = "Scroll capture";
  private static final String GALLERY = "Gallery";
  private static final String AIR_COMMAND = "Air command";
  private static final String SCREEN_ID_GIF_PREVIEW = "106";
  private static final String SCREEN_ID_NOTIFICATION = "132";
  private static final String NOTIFICATION_EVENT_ID_VIEW = "4001";
  private static final String NOTIFICATION_EVENT_ID_SHARE = "4002";
  private static final String NOTIFICATION_EVENT_ID_EDIT = "4003";
  private static final String NOTIFICATION_EVENT_ID_DELETE = "4004";

  /**
   * Crop detail labels: Auto when auto crop was used, Full screen otherwise.
   */
  private static final String CROP_AUTO = "Auto";
  private static final String CROP_FULL_SCREEN = "Full screen";
  /**
   * Fixed detail string attached to every notification event by the four notification methods.
   */
  private static final String NOTIFICATION_EVENT_ID_DETAIL_ORIGIN = "Screen write";
  /**
   * Values meant for the from argument of sendTopToolbarHandlerEventLog, which is public so
   * callers can reach them.
   */
  public static final String TOP_TOOLBAR_HANDLE_EXPAND = "expand";
  public static final String TOP_TOOLBAR_HANDLE_COLLAPSE = "collapse";

  /**
   * Screen log only; no event ID or detail is attached.
   */
  public static void sendDrawScreenLog() {
    SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_DRAW);
  }

  /**
   * from is sent unchanged as the detail, and nothing limits it to the expand and collapse
   * constants.
   */
  public static void sendTopToolbarHandlerEventLog(String from) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(SCREEN_ID_DRAW,
        DRAW_EVENT_ID_TOP_TOOLBAR_HANDLE, from);
  }

  public static void sendPenEventLog() {
    SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_DRAW, DRAW_EVENT_ID_PEN);
  }

  public static void sendPenSettingsEventLog() {
    SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_DRAW, DRAW_EVENT_ID_PEN_SETTINGS);
  }

  public static void sendEraserEventLog() {
    SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_DRAW, DRAW_EVENT_ID_ERASER);
  }

  public static void sendEraserSettingsEventLog() {
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLog(SCREEN_ID_DRAW, DRAW_EVENT_ID_ERASER_SETTINGS);
  }

  public static void sendUndoEventLog() {
    SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_DRAW, DRAW_EVENT_ID_UNDO);
  }

  public static void sendRedoEventLog() {
    SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_DRAW, DRAW_EVENT_ID_REDO);
  }

  /**
   * Sends the crop mode as the detail and the edit flag as the value; for example isAutoCrop true
   * with isAnnotateEdited false logs detail "Auto" with value 0.
   */
  public static void sendCropEventLog(boolean isAutoCrop, boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetailAndValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_CROP,
        isAutoCrop ? CROP_AUTO : CROP_FULL_SCREEN, isAnnotateEdited? 1L:0L);
  }

  /**
   * The share target's package name becomes the detail, alongside the edit flag as the value.
   */
  public static void sendShareEventLog(String packageName, boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithDetailAndValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_SHARE, packageName, isAnnotateEdited? 1L:0L);
  }

  /**
   * Value-only event with no detail string, like the back, discard, GIF preview and set-as events
   * below.
   */
  public static void sendSaveEventLog(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_SAVE, isAnnotateEdited? 1L:0L);
  }

  public static void sendBackEventLog(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_BACK, isAnnotateEdited? 1L:0L);
  }

  public static void sendDiscardCancelEventLog(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_DISCARD_CANCEL,
        isAnnotateEdited? 1L:0L);
  }

  public static void sendDiscardDiscardEventLog(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_DISCARD_DISCARD,
        isAnnotateEdited? 1L:0L);
  }

  public static void sendDiscardSaveEventLog(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_DISCARD_SAVE, isAnnotateEdited? 1L:0L);
  }

  public static void sendGifPreviewEventLog(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_GIF_PREVIEW, isAnnotateEdited? 1L:0L);
  }

  public static void sendSetAsEventLog(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_DRAW, DRAW_EVENT_ID_SET_AS, isAnnotateEdited? 1L:0L);
  }

  /**
   * Maps accessPoint to an origin label: 2 gives Gallery, 3 Smart select, 4 Air command. Because
   * detailString starts as Scroll capture, 1 and any other number, such as 0 or 7, log Scroll
   * capture.
   */
  public static void sendOriginEventLog(int accessPoint) {
    String detailString = SCROLL_CAPTURE;
    switch (accessPoint) {
      case 1:
        detailString = SCROLL_CAPTURE;
        break;
      case 2:
        detailString = GALLERY;
        break;
      case 3:
        detailString = SMART_SELECT;
        break;
      case 4:
        detailString = AIR_COMMAND;
        break;
    }
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithDetail(SCREEN_ID_DRAW, DRAW_EVENT_ID_ORIGIN, detailString);
  }

  public static void sendScrollCaptureEventLog() {
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLog(SCREEN_ID_DRAW, DRAW_EVENT_ID_SCROLL_CAPTURE);
  }

  public static void sendGifPreviewScreenLog() {
    SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_GIF_PREVIEW);
  }

  /**
   * Logged under the GIF preview screen ID, so its event ID is read against that screen and not
   * against the drawing screen.
   */
  public static void sendDrawEventLogInGifPreview() {
    SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_GIF_PREVIEW, GIF_PREVIEW_EVENT_ID_DRAW);
  }

  /**
   * Unlike the drawing and crop share events, this sends no edit value, only the package name as
   * the detail.
   */
  public static void sendShareEventLogInGifPreview(String packageName) {
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithDetail(SCREEN_ID_GIF_PREVIEW, GIF_PREVIEW_EVENT_ID_SHARE, packageName);
  }

  public static void sendSaveEventLogInGifPreview() {
    SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_GIF_PREVIEW, GIF_PREVIEW_EVENT_ID_SAVE);
  }

  public static void sendBackEventLogInGifPreview() {
    SmartCaptureSamsungAnalyticsUtils.insertEventLog(SCREEN_ID_GIF_PREVIEW, GIF_PREVIEW_EVENT_ID_BACK);
  }

  public static void sendCropScreenLog() {
    SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_CROP);
  }

  /**
   * Crop-screen events carry the edit flag as the value, as the drawing-screen events do, but
   * under the crop screen ID.
   */
  public static void sendDrawEventLogInCrop(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_CROP, CROP_EVENT_ID_DRAW,
        isAnnotateEdited? 1L:0L);
  }

  public static void sendShareEventLogInCrop(String packageName, boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithDetailAndValue(SCREEN_ID_CROP, CROP_EVENT_ID_SHARE, packageName,
            isAnnotateEdited? 1L:0L);
  }

  public static void sendSaveEventLogInCrop(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils.insertEventLogWithValue(SCREEN_ID_CROP, CROP_EVENT_ID_SAVE, isAnnotateEdited? 1L:0L);
  }

  public static void sendbackEventLogInCrop(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithValue(SCREEN_ID_CROP, CROP_EVENT_ID_BACK, isAnnotateEdited? 1L:0L);
  }

  public static void sendSetAsEventLogInCrop(boolean isAnnotateEdited) {
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithValue(SCREEN_ID_CROP, CROP_EVENT_ID_SET_AS, isAnnotateEdited? 1L:0L);
  }

  /**
   * Also called by each notification event method before it logs its own event.
   */
  public static void sendNotificationScreenLog() {
    SmartCaptureSamsungAnalyticsUtils.insertScreenLog(SCREEN_ID_NOTIFICATION);
  }

  /**
   * The screen entry is logged before the event; the detail is always the same fixed origin
   * string, whatever opened the notification.
   */
  public static void sendViewEventLogInNotification() {
    sendNotificationScreenLog();
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithDetail(SCREEN_ID_NOTIFICATION, NOTIFICATION_EVENT_ID_VIEW,
            NOTIFICATION_EVENT_ID_DETAIL_ORIGIN);
  }

  public static void sendShareEventLogInNotification() {
    sendNotificationScreenLog();
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithDetail(SCREEN_ID_NOTIFICATION, NOTIFICATION_EVENT_ID_SHARE,
            NOTIFICATION_EVENT_ID_DETAIL_ORIGIN);
  }

  public static void sendEditEventLogInNotification() {
    sendNotificationScreenLog();
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithDetail(SCREEN_ID_NOTIFICATION, NOTIFICATION_EVENT_ID_EDIT,
            NOTIFICATION_EVENT_ID_DETAIL_ORIGIN);
  }

  public static void sendDeleteEventLogInNotification() {
    sendNotificationScreenLog();
    SmartCaptureSamsungAnalyticsUtils
        .insertEventLogWithDetail(SCREEN_ID_NOTIFICATION, NOTIFICATION_EVENT_ID_DELETE,
            NOTIFICATION_EVENT_ID_DETAIL_ORIGIN);
  }

}
