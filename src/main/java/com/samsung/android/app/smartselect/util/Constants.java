/*
 * Holds literal values shared by the package: dotted string names, package and class names,
 * preference and settings keys, and small integer codes. Nothing here runs. Every field is a
 * static final String or int, so the compiler copies each value into the classes that read it. A
 * changed value therefore reaches those callers only after they are recompiled.
 */
package com.samsung.android.app.smartselect.util;

/**
 * Declares only constants and one nested constant holder, so callers read the values as
 * Constants.NAME and never need an instance.
 */
public class Constants
{
    public static final String ACTION_AIR_COMMAND_RAKEIN_SELECTED = "com.android.server.smartclip.GAC_RAKEINSERVICE";
    public static final String ACTION_AIR_COMMAND_VISIBILITY_CHANGED = "com.sec.android.intent.action.AIR_BUTTON";
    public static final String ACTION_CLOSE_BIXBY_VOICE = "com.samsung.android.bixby.intent.action.CLOSE_BIXBY_VOICE";
    public static final String ACTION_FLASH_ANNOTATE_EXECUTION_RESULT = "com.sec.android.app.smartclipservice.EXECUTION_RESULT";
    public static final String ACTION_HOME_KEY_PRESSED = "com.samsung.android.action.START_DOCK_OR_HOME";
    public static final String ACTION_MIRRORLINK_CONNECTED = "com.samsung.android.mirrorlink.ML_STATE";
    public static final String ACTION_PEN_INSERT = "com.samsung.pen.INSERT";
    public static final String ACTION_QUICK_MEMO_LAUNCHED = "android.intent.action.QUICKMEMO_LAUNCH";
    public static final String ACTION_RECEIVE_BIXBY_HOME_START = "com.samsung.android.spage.action.NOTICE_START_ACTIVITY";
    public static final String ACTION_RECEIVE_BIXBY_VIEW_STATE = "com.samsung.android.bixby.intent.action.CLIENT_VIEW_STATE_UPDATED";
    public static final String ACTION_SAVE_TO_SCRAPBOOK = "com.samsung.android.intent.action.ADD_TO_SCRAPBOOK";
    public static final String ACTION_SCRAPBOOK_SAVE_RESULT = "com.samsung.android.app.pinboard.SCRAP_GATEWAY_RESULT";
    /**
     * Unlike the surrounding actions, this value has no dotted package prefix, so it matches only
     * an Intent whose action is this exact bare string.
     */
    public static final String ACTION_SHARE_CHOSEN_COMPONENT = "action_share_chosen_component";
    public static final String ACTION_SMART_SELECT_CROP_MODE_FINISHED = "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED";
    /**
     * Same text as the action above with _PERMISSION appended; the two are distinct strings and
     * must not be swapped.
     */
    public static final String ACTION_SMART_SELECT_CROP_MODE_FINISHED_PERMISSION = "com.samsung.android.app.smartcapture.SMART_SELECT_CROP_MODE_FINISHED_PERMISSION";
    /**
     * The value 1 is also used by BIXBY_VIEW_ATTACHED and Direction.LEFT, so an int alone cannot
     * tell which of these groups it came from.
     */
    public static final int ACTION_WRITE_ON_SCREEN = 1;
    public static final String ALARM_ALERT_ACTION = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
    /**
     * ATTACHED is 1 and DETACHED is 0, the default of an int field, so a state never assigned
     * compares equal to BIXBY_VIEW_DETACHED.
     */
    public static final int BIXBY_VIEW_ATTACHED = 1;
    public static final int BIXBY_VIEW_DETACHED = 0;
    public static final String CALLER_IMAGE_CLIP = "imageClip";
    public static final String CALLER_SMART_SELECT = "smartSelect";
    /**
     * Both class names begin with SCRAPBOOK_PACKAGE_NAME, so a change to that package name must be
     * repeated here.
     */
    public static final String CLASS_NAME_SAVE_TO_SCRAPBOOK_ACTIVITY = "com.samsung.android.app.pinboard.ui.SmartClipAdoptTranslucentActivity";
    public static final String CLASS_NAME_SAVE_TO_SCRAPBOOK_SERVICE = "com.samsung.android.app.pinboard.service.ScrapSaveService";
    public static final String DISPLAY_SIZE_FORCED = "display_size_forced";
    public static final String EXTRA_BIXBY_VIEW_STATE = "com.samsung.android.bixby.intent.extra.VIEW_STATE";
    public static final String EXTRA_IS_CLEAR_CROP_VIEW_WHEN_BACK_PRESSED = "mIsClearCropViewWhenBackPressed";
    public static final String EXTRA_IS_SUPPORT_AUTO_SELECT = "isSupportAutoSelect";
    /**
     * Holds the same text as the platform key Intent.EXTRA_CHOSEN_COMPONENT.
     */
    public static final String EXTRA_SHARE_CHOSEN_COMPONENT = "android.intent.extra.CHOSEN_COMPONENT";
    /**
     * Each *_CLASS_NAME below begins with its matching *_PACKAGE_NAME, as does
     * PHOTO_EDITOR_GIF_ACTION, so the paired values must change together.
     */
    public static final String FLASH_ANNOTATE_CLASS_NAME = "com.samsung.android.app.flashannotate.FlashAnnotateActivity";
    public static final String FLASH_ANNOTATE_PACKAGE_NAME = "com.samsung.android.app.flashannotate";
    public static final String FLASH_ANNOTATE_SEND_EXECUTION_PERMISSION = "com.sec.android.app.smartclipservice.permission.SEND_EXECUTION_RESULT";
    public static final String FLIPBOARD_PACKAGE_NAME = "flipboard.app";
    public static final String FLIP_FONT_STYLE = "flip_font_style";
    public static final String KEY_IS_DISCLAIMER_CONFIRMED = "DisclaimerConfirmed";
    public static final String MINIMIZE_ACTION_MEMO = "com.android.server.smartclip.GAC_SELECTED";
    /**
     * Both minimums are 1, so any width and height of at least one unit meets them and only a zero
     * size falls below.
     */
    public static final int OCR_SUPPORTED_MIN_HEIGHT = 1;
    public static final int OCR_SUPPORTED_MIN_WIDTH = 1;
    public static final String PAPER_ARTIST_CLASS_NAME = "com.dama.paperartist.PaperArtistActivity";
    public static final String PAPER_ARTIST_PACKAGE_NAME = "com.dama.paperartist";
    public static final String PHOTO_EDITOR_CLASS_NAME = "com.sec.android.mimage.photoretouching.PhotoRetouching";
    public static final String PHOTO_EDITOR_GIF_ACTION = "com.sec.android.mimage.photoretouching.motionphoto";
    public static final String PHOTO_EDITOR_PACKAGE_NAME = "com.sec.android.mimage.photoretouching";
    public static final String PREFERENCES_NAME_SMART_SELECT = "SmartSelectSharedPreferences";
    public static final String PSTOUCH_CLASS_NAME = "air.com.adobe.pstouch.oem1.AppEntry";
    public static final String PSTOUCH_PACKAGE_NAME = "air.com.adobe.pstouch.oem1";
    public static final String RECENTS_PACKAGE_NAME = "com.android.systemui.recents";
    public static final String SAMSUNG_APPS_CLASS_NAME = "com.sec.android.app.samsungapps.Main";
    public static final String SAMSUNG_APPS_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    /**
     * The codes are -1 for error, 0 for canceled and 1 for saved. A sign test therefore separates
     * error (negative) from saved (positive), with canceled at zero.
     */
    public static final int SAVE_SCRAPBOOK_SAVE_RESULT_CANCELED = 0;
    public static final int SAVE_SCRAPBOOK_SAVE_RESULT_ERROR = -1;
    public static final int SAVE_SCRAPBOOK_SAVE_RESULT_SAVED = 1;
    public static final String SCRAPBOOK_PACKAGE_NAME = "com.samsung.android.app.pinboard";
    public static final String SETTINGS_APP_PACKAGE_NAME = "com.android.settings";
    public static final String SET_AS_AOD_SCREEN = "com.samsung.android.app.aodservice.intent.action.SET_AS_AOD";
    public static final String SHOW_BUTTON_BACKGROUND = "show_button_background";
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    public static final String VOICE_ASSISTANT_TOGGLE = "com.samsung.settings.action.talkback_toggled";

    /**
     * Integer codes for a horizontal direction. NONE is 0, so an int field that is never assigned
     * reads as NONE, while LEFT and RIGHT are 1 and 2.
     */
    public static class Direction
    {
        public static final int LEFT = 1;
        public static final int NONE = 0;
        public static final int RIGHT = 2;
    }
}
