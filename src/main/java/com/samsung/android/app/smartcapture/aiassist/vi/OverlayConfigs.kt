/*
 * Holds tuning values for the overlay effects: dim alphas and timings, block outline and shadow
 * sizes, boundary and stroke widths, fade durations, and the rotating gradient. Several values
 * switch on Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT, which is read once when the object
 * initializes. Most values are vars, so they can be reassigned at runtime.
 */
package com.samsung.android.app.smartcapture.aiassist.vi

import android.view.animation.PathInterpolator

import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

object OverlayConfigs {

    // Dim effect
    var dimBaseAlpha = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) 1f else 0.3f
    var dimClipperAlpha = 0.3f
    var dimDarkerAlpha = 0.5f
    var dimDuration = 300L
    var dimLighterDuration = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) 350L else 200L
    var dimDelay = 2000L

    // Block outline stroke
    var showBlockOutlineEffect = true
    /**
     * dp sizes are converted through dpToPx once, at object initialization, and keep that pixel
     * value unless reassigned.
     */
    var blockOutlineStrokeWidth = 1f.dpToPx()

    // Block outer shadow
    var showBlockOuterShadow = false
    var blockCornerRadius = 22f.dpToPx()
    var blockShadowRadius = 22f.dpToPx()

    // Block outline effect
    var blockEffectStrokeWidth = 2f.dpToPx()
    var blockEffectRadius = 5f.dpToPx()
    var showBlockOutlineStroke = false

    // Boundary outline
    var boundaryOutlineWidth = 8f.dpToPx()
    var boundaryBlurWidth = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) 15f.dpToPx() else 8f.dpToPx()
    var boundaryBlurRadius = 12f.dpToPx()

    // Stroke
    var strokeWidth = 10f.dpToPx()
    var fingerStrokeWidth = 8f.dpToPx()
    var stylusStrokeWidth = 4f.dpToPx()
    var strokeBlurWidth = 15f.dpToPx()
    var strokeShadowRadius = 7f.dpToPx()

    // Fade and outline durations
    var fadeDuration = 300L
    var outlineFillDuration = 500L
    var outlineBlurDuration = 400L

    // Rotation gradient constants (angle = 0-360)
    const val GRADIENT_ANGLE_START = 0
    const val GRADIENT_ANGLE_END = 360
    /**
     * Control points (0,0) and (1,1) lie on the diagonal, so the gradient rotates at constant
     * speed.
     */
    val GRADIENT_INTERPOLATOR: PathInterpolator = PathInterpolator(0.0f, 0.0f, 1f, 1f)
    /**
     * Under the new layout flag, one full gradient sweep takes 5000 ms; otherwise it takes 1500
     * ms.
     */
    val GRADIENT_ANGLE_CHANGE_ANIMATION_DURATION = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) 5000L else 1500L

    // Handler
    var handlerSize = 25.dpToPx()
}
