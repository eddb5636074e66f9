/*
 * Shared view constants: pivot fractions (0 top, 0.5 center, 1 bottom), outline and border
 * defaults, toolbar fade and resize timings, and two eight-digit hex color strings for a start
 * gradient.
 */
package com.samsung.android.app.smartcapture.baseutil.view

import android.graphics.Color

object ViewConstants {
    const val PIVOT_TOP = 0f
    const val PIVOT_BOTTOM = 1f
    const val PIVOT_CENTER = 0.5f

    const val OUTLINE_STROKE_WIDTH = 4f
    const val OUTLINE_SHADOW_RADIUS = 8f

    const val DEFAULT_CIRCLE_BACKGROUND_COLOR = Color.TRANSPARENT
    const val DEFAULT_BORDER_WIDTH = 0
    const val DEFAULT_BORDER_COLOR = Color.BLACK
    const val COLOR_DRAWABLE_DIMENSION = 2

    const val TOOLBAR_FADE_OUT_ANIMATION_DURATION = 1000L
    const val TOOLBAR_FADE_OUT_ANIMATION_DELAY = 350L
    const val TOOLBAR_CHANGE_SIZE_ANIMATION_DURATION = 400L

    /**
     * These are strings, unlike the Int colors above, so callers must parse them before use.
     */
    const val START_FIRST_GRADIENT_COLOR = "#8088E6CF"
    const val START_SECOND_GRADIENT_COLOR = "#806FA5FF"
}
