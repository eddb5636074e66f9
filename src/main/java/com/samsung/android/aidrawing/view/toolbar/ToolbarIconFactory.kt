package com.samsung.android.aidrawing.view.toolbar

import com.samsung.android.aidrawing.R

/**
 * Factory object that provides icons based on UI modes and toggle states
 */
object ToolbarIconFactory {
    /**
     * Picks a pen drawable from light or dark mode, whether icons should be light, split-screen
     * mode and toggle state; in split-screen iconColorLight is ignored.
     */
    fun getPenIcon(
        isLightModeEnabled: Boolean,
        iconColorLight: Boolean,
        isSplitModeEnabled: Boolean,
        isToggleON: Boolean
    ) = if (isSplitModeEnabled) {
        // Split-screen mode icon configuration
        when {
            // Light mode checks
            isLightModeEnabled && isToggleON -> R.drawable.ai_drawing_ic_pen_whitepen
            isLightModeEnabled && !isToggleON -> R.drawable.ai_drawing_ic_pen_black
            // Dark mode checks  
            !isLightModeEnabled && isToggleON -> R.drawable.ai_drawing_ic_pen_indicator_light
            !isLightModeEnabled && !isToggleON -> R.drawable.ai_drawing_ic_pen_white
            else -> R.drawable.ai_drawing_ic_pen_black
        }
    } else {
        // Normal screen mode icon configuration
        when {
            // Light icon with light mode
            isLightModeEnabled && iconColorLight && isToggleON -> R.drawable.ai_drawing_ic_pen_indicator_light
            isLightModeEnabled && iconColorLight && !isToggleON -> R.drawable.ai_drawing_ic_pen_white
            // Dark icon with light mode
            isLightModeEnabled && !iconColorLight && isToggleON -> R.drawable.ai_drawing_ic_pen_whitepen
            isLightModeEnabled && !iconColorLight && !isToggleON -> R.drawable.ai_drawing_ic_pen_black
            // Light icon with dark mode
            !isLightModeEnabled && iconColorLight && isToggleON -> R.drawable.ai_drawing_ic_pen_indicator_light
            !isLightModeEnabled && iconColorLight && !isToggleON -> R.drawable.ai_drawing_ic_pen_white
            // Dark icon with dark mode
            !isLightModeEnabled && !iconColorLight && isToggleON -> R.drawable.ai_drawing_ic_pen_white
            else -> R.drawable.ai_drawing_ic_pen_whitepen
        }
    }

    /**
     * In split-screen the choice follows light mode; otherwise it follows the icon colour, with
     * the light icon using the _dark drawable.
     */
    fun getEraserIcon(
        isLightModeEnabled: Boolean,
        iconColorLight: Boolean,
        isSplitModeEnabled: Boolean
    ) = if (isSplitModeEnabled) {
        // Split-screen mode icons
        if (isLightModeEnabled) R.drawable.ai_drawing_ic_eraser 
        else R.drawable.ai_drawing_ic_eraser_dark
    } else {
        // Normal screen mode icons  
        if (iconColorLight) R.drawable.ai_drawing_ic_eraser_dark 
        else R.drawable.ai_drawing_ic_eraser
    }
}
