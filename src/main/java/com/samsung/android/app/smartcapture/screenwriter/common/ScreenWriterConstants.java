/*
 * Collects the fixed strings, integer codes, file-name patterns and the shared animation curve
 * that the screen writer code refers to, so intent actions, component names, extras and mode codes
 * stay the same wherever they are sent or compared. Integer codes are grouped by comment, and the
 * same values repeat across groups, so a value only has meaning when compared against its own
 * group.
 */
package com.samsung.android.app.smartcapture.screenwriter.common;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Defines constant values that are used in Screenwriter project.
 */
public class ScreenWriterConstants {

    // Screenshot UI service
    public static final String SCREENSHOT_UI_SERVICE_CLASS =
            "com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService";

    // Flash Annotation Action defines
    public static final String ACTION_FASVC_START =
            "com.sec.spen.flashannotate.FLASH_ANNOTATE_ANIMATION_SERVICE";

    // AOD Service
    public static final String ACTION_SET_AS_AOD_SCREEN =
            "com.samsung.android.app.aodservice.intent.action.SET_AS_AOD";
    // Reason extra and its sources
    public static final String EXTRA_REASON              = "reason";
    /**
     * Source codes for the reason extra take the distinct values 1 to 4, so a receiver can tell
     * the four sources apart with a switch on the int.
     */
    public static final int    FROM_SCROLL_CAPTURE       = 1;
    public static final int    FROM_SMART_CLIP_SVC       = 2;
    public static final int    FROM_FASVC                = 3;
    public static final int    FROM_AI_SELECT            = 4;
    public static final String ACTION_SHARE_COMPONENT    = "action_share_component";

    public static final String ACTION_HOME_KEY_PRESSED   = "com.samsung.android.action.START_DOCK_OR_HOME";

    // File Name
    public static final String PHOTOEDITOR_DIRECTORY         = "Photo editor";
    public static final String SCREENCAPTURE_DIRECTORY       = "Screenshots";
    /**
     * Format pattern with one %s slot: String.format with "abc" yields "tempFileForShare_abc".
     */
    public static final String SCREENSHOT_FILE_NAME_FOR_SHARE  = "tempFileForShare_%s";
    /**
     * SimpleDateFormat pattern producing eight date digits, a dash and six time digits, 15
     * characters in all.
     */
    public static final String SCREENSHOT_DATE_FORMAT        = "yyyyMMdd-HHmmss";
    public static final String SAVED_FILE_EXTENSION_JPG      = ".jpg";
    public static final String SAVED_FILE_EXTENSION_PNG
            = ".png";
    public static final int    GIF_LOW_QUALITY_SCALE_SIZE = 320;
    // SPen
    public static final int    SMART_SELECT_TOOLTYPE_SPEN = 1;
    public static final int    SMART_SELECT_TOOLTYPE_EDGE = 2;

    /**
     * Crop and draw history codes take 1 to 4 and share those values with the reason codes above,
     * so the two groups must not be mixed in one comparison.
     */
    public static final int CROP_UNDO = 1;
    public static final int CROP_REDO = 2;
    public static final int DRAW_UNDO = 3;
    public static final int DRAW_REDO = 4;

    // Gesture Event
    public static final int ACTION_UP = 5;

    // Timing (duration)
    public static final int REVEAL_ANIM_END_DURATION = 250;

    // Animation interpolator
    public static final Interpolator PATH_INTERPOLATOR = new PathInterpolator(0.22f, 0.25f, 0f, 1f);

    // Handle message
    public static final int MSG_ACTION_ON_GOING = 1;

    /**
     * -1 lies below every valid index, so it can mark an empty stack without colliding with
     * position 0.
     */
    public static final int STACK_EMPTY = -1;

    // Undo and redo modes
    public static final int UNDO = 7;
    /**
     * UNDO and REDO are 7 and 6, distinct from DRAW_UNDO and DRAW_REDO (3 and 4), so code must
     * check the constant of the group it handles.
     */
    public static final int REDO = 6;

    // Gif Constants
    public static final String SAVED_FILE_EXTENSION_GIF = ".gif";

    // Constants for set as AOD feature
    public static final String AOD_COMPONENT_PACKAGE = "com.samsung.android.app.aodservice";
    public static final String AOD_COMPONENT_CLASS
            = "com.samsung.android.app.aodservice.settings.opreditor.ImageOprEditActivity";
    public static final String EXTRA_GLOBAL_SCREENSHOT_PARAMS = "globalScreenshotParams";
}
