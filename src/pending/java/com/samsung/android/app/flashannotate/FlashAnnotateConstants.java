/*
 * Collects string and integer constants for the annotation code: intent actions and extras,
 * component names, file name and date patterns, MIME types with matching extensions, directory
 * names, pen class names, source codes and message codes.
 */
package com.samsung.android.app.flashannotate;

public class FlashAnnotateConstants {
    public static final String LOG_TAG_PREFIX = "FA_";

    /**
     * Taken from the class reference rather than a literal, so it always matches the activity's
     * real class name.
     */
    public static final String FA_ACTIVITY_CLASS_NAME = FlashAnnotateActivity.class.getName();

    //Action and Package
    public static final String ACTION_FASVC_START = "com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE";
    public static final String EXTRA_RECENT_APPS = "recentapps";
    public static final String ACTION_HOME_KEY_PRESSED = "com.samsung.android.action.START_DOCK_OR_HOME";
    public static final String EXTRA_GLOBAL_SCREENSHOT_PARAMS = "globalScreenshotParams";
    public static final String ACTION_SHARE_COMPONENT = "action_share_component";
    public static final String CHOOSER_ACTIVITY_CLASS_NAME = "com.android.internal.app.ChooserActivity";


    //Datetime format
    public static final String SCREENSHOT_DATE_FORMAT = "yyyyMMdd-HHmmss";

    //MimeType
    public static final String MIME_TYPE_IMAGE_JPEG = "image/jpeg";
    public static final String MIME_TYPE_IMAGE_PNG = "image/png";
    public static final String MIME_TYPE_IMAGE_GIF = "image/gif";
    public static final String SAVED_FILE_EXTENSION_JPG = ".jpg";
    public static final String SAVED_FILE_EXTENSION_PNG = ".png";
    public static final String SAVED_FILE_EXTENSION_GIF = ".gif";

    /**
     * String.format pattern with one placeholder, used to name a file for sharing.
     */
    public static final String SCREENSHOT_FILE_NAME_FOR_SHARE = "tempFileForShare_%s";

    public static final String SCREENCAPTURE_DIRECTORY = "Screenshots";
    public static final String PHOTOEDITOR_DIRECTORY = "Photo editor";
    public static final String ANIMATED_GIF_DIRECTORY = "Animated GIF";

    //AOD
    public static final String AOD_COMPONENT_PACKAGE = "com.samsung.android.app.aodservice";
    public static final String AOD_COMPONENT_CLASS = "com.samsung.android.app.aodservice.settings.opreditor.ImageOprEditActivity";

    //ACTION AOD
    public static final String ACTION_SET_AS_AOD_SCREEN = "com.samsung.android.app.aodservice.intent.action.SET_AS_AOD";

    //PEN type
    public static final String INKPEN = "com.samsung.android.sdk.pen.pen.preload.InkPen";
    public static final String BRUSH = "com.samsung.android.sdk.pen.pen.preload.BrushPen";
    public static final String PENCIL = "com.samsung.android.sdk.pen.pen.preload.Pencil2";
    public static final String FOUNTAIN = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
    public static final String OBLIQUE = "com.samsung.android.sdk.pen.pen.preload.ObliquePen";
    public static final String MARKER = "com.samsung.android.sdk.pen.pen.preload.Marker";

    public static final String EXTRA_REASON = "reason";

    /**
     * Distinct source codes numbered 1 to 4.
     */
    public static final int FROM_SCROLL_CAPTURE = 1;
    public static final int FROM_GALLERY = 2;
    public static final int FROM_SMART_CLIP_SVC = 3;
    public static final int FROM_FASVC = 4;

    public static final int SCREENWRITE_NOTIFICATION_ID = 5757;
    /**
     * Message codes numbered 1 to 3; these numbers also appear among the FROM codes, so code that
     * reads one must know which kind of code it holds.
     */
    public static final int MSG_ACTION_ON_GOING = 1;
    public static final int MSG_ACTION_SHOW_TOOLBAR = 2;
    public static final int MSG_ACTION_HIDE_TOOLBAR = 3;

    /**
     * Package-private, unlike the other constants, so only code in this package can use these tool
     * type codes.
     */
    static final int SMART_SELECT_TOOLTYPE_SPEN = 1;
    static final int SMART_SELECT_TOOLTYPE_EDGE = 2;
    public static final String LOOKUP_SHOW_BUTTON_BACKGROUND = "show_button_background";
}
