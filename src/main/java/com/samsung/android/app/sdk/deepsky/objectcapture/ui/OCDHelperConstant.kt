/*
 * Shared integer constants: a bit-22 flag, an effect ID, two-value state codes and -1 invalid
 * sentinels, plus a float drag threshold.
 */
package com.samsung.android.app.sdk.deepsky.objectcapture.ui

internal object OCDHelperConstant {
    /* temporary flag to check if it's object-capture or not. */
    const val TEMP_TO_CHECK_OBJECT_CAPTURE = 1 shl 22

    const val EFFECT_HEAVY_CLICK_TIC = 108

    const val SCALE_STATE_NONE = 0
    const val SCALE_STATE_PROGRESS = 1
    const val TRANSLATION_STATE_NONE = 0
    const val TRANSLATION_STATE_PROGRESS = 1
    const val TOOL_BAR_INVALID_POS = -1
    const val INVALID_TOUCH_POINT = -1
    /**
     * 2500 is 50 squared, which matches a 50-unit distance.
     */
    const val DRAG_TOUCH_SLOP_SQUARE = 2500.0F
}
