/*
 * Shared constants for launching drawing screens, saving, sharing and clipboard files,
 * close-dialog reasons and Samsung Account notice types; all are compile-time constants except
 * TAG.
 */
package com.samsung.android.aidrawing.common

object Constants {

    const val BUNDLE_KEY_START_PANEL = "launchDrawingPanel"
    const val BUNDLE_KEY_DRAWING_MODE = "drawingMode"

    const val ACTION_START_DRAWING_ACTIVITY = "com.samsung.android.drawing.START_DRAWING_PANEL"
    const val ACTION_START_FTU_ACTIVITY = "com.samsung.android.drawing.START_FTU_DIALOG"
    const val ACTION_START_SCREEN_SAVER = "com.samsung.android.screensaver.START"

    const val ACTION_START_AUTO_BATCH_TEST =
        "com.samsung.android.drawing.START_AIDRAWING_BATCH_TEST"

    const val START_AUTO_BATCH_TEST = "StartAutoBatchTest"

    /**
     * Both share and save values are 0L, so they cannot be told apart by value.
     */
    const val SHARE_ORIGINAL_SKETCH = 0L
    const val SAVE_ORIGINAL_SKETCH = 0L

    const val SAVED_FILE_EXTENSION_JPG = ".jpg"
    const val SKETCH_TO_IMAGE_FILE_PREFIX = "sketch_to_image"
    const val PEN_COLOR_HELP_SHOWN_COUNT_MAX = 3

    const val CLIPBOARD_DIR_NAME = "AiDrawing"
    const val CLIPBOARD_IMAGE_NAME = "CLIP_IMAGE.jpg"
    const val MIME_TYPE_IMAGE_JPEG = "image/jpeg"
    /**
     * The file provider authority starts with CAPTURE_PACKAGE_NAME, the package declared just
     * below.
     */
    const val FILE_PROVIDER_AUTH = "com.samsung.android.app.smartcapture.fileprovider"

    const val CAPTURE_PACKAGE_NAME = "com.samsung.android.app.smartcapture"

    /**
     * Close-dialog reasons are distinct Long codes 1 to 3, so a reason can be compared by value.
     */
    const val CLOSE_DIALOG_REASON_CLOSE_BUTTON = 1L
    const val CLOSE_DIALOG_REASON_BACK_PRESSED = 2L
    const val CLOSE_DIALOG_REASON_REMOVE_AREA = 3L

    const val SAMSUNG_ACCOUNT_PRIVACY_NOTICE_TYPE_KOR = "PDP"
    const val SAMSUNG_ACCOUNT_PRIVACY_NOTICE_TYPE = "PN"
    const val SAMSUNG_ACCOUNT_TERMS_AND_CONDITIONS_TYPE = "TC"

    /**
     * Plain val, not const, so it is read from the object at run time rather than inlined.
     */
    val TAG = "AiDrawing:"
}
