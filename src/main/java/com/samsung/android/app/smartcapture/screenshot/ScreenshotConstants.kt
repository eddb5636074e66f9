/*
 * Screenshot toolbar constants: show/hide and toolbar animation delays, auto-close times (a
 * separate _IN_DEX value plus an extra-time value), preference names for the two guided tour
 * popups and their do-not-show-again key, and tag-related names.
 */
package com.samsung.android.app.smartcapture.screenshot

object ScreenshotConstants {
    /**
     * The tag names a controller class rather than this object, so logs written with it appear
     * under that controller's name.
     */
    const val TAG = "ScreenshotToolbarContainerController"

    const val UI_SHOW_HIDE_ANIMATION_DURATION = 400

    const val TOOLBAR_ANIMATION_START_DELAY = 200
    const val TOOLBAR_ANIMATION_GUIDED_TOUR_TEXT_BUTTON_DELAY = 400
    const val TOOLBAR_ANIMATION_GUIDED_TOUR_TOOLBAR_DELAY = 100

    const val AUTO_UI_CLOSE_TIME_IN_DEX = 5500
    const val AUTO_UI_CLOSE_TIME = 3500
    const val AUTO_UI_CLOSE_EXTRA_TIME = 5000

    const val PREFERENCE_NAME_GUIDED_TOUR = "scroll_capture_guided_tour_popup"
    const val PREFERENCE_NAME_SMART_SELECT_GUIDED_TOUR = "smart_capture_guided_tour_popup"
    const val PREFERENCE_KEY_DO_NOT_SHOW_AGAIN = "doNotShowAgainPopup"

    const val GALLERY_TAG_ABSOLUTE_FILE_PATH = "AbsolutePath"
    const val PACKAGE_NAME_TAG_SERVICE = "com.samsung.android.service.tagservice"
}
