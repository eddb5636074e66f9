/*
 * Toolbar layout that tints its icons for light or dark backgrounds; its pen setting listener
 * callbacks are empty. updateAdaptiveColor reads a Boolean from the shared state flows. It applies
 * one of two colors as a color filter to seven icons and swaps undo and redo to matching selector
 * drawables.
 */
package com.samsung.android.aidrawing.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.view.PenSettingView

class ToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), PenSettingView.OnPenSettingChangeListener {
    /**
     * Resolved once at construction, so a later theme change does not update these values.
     */
    private val lightColor = context.getColor(R.color.ai_drawing_toolbar_icon_color_light)
    private val darkColor = context.getColor(R.color.ai_drawing_toolbar_icon_color_dark)

    override fun onColorChanged(color: Int) {}

    override fun onPenChanged(drawableResource: Int, colorResource: Int) {}

    /**
     * In split-screen the night-mode flag decides, otherwise the stored needLightColor flag; for
     * example, split-screen at night gives true and light icons.
     */
    private fun needLightIconColor(): Boolean {
        return if (DisplayUtils.isSplitScreenMode()) {
            FlowFactory.stateFlow.uiModeNight.value
        } else {
            FlowFactory.stateFlow.needLightColor.value
        }
    }

    fun updateAdaptiveColor() {
        val isLightIconColor = needLightIconColor()
        if (isLightIconColor) {
            // Each icon is looked up by id on every call; if an id is absent, findViewById returns
            // null and the call throws.
            findViewById<ImageView>(R.id.close_icon).setColorFilter(lightColor)
            // Undo and redo get selector drawables rather than a tint, so their look can vary by
            // state, such as the activated flag that ToolbarController sets.
            findViewById<ImageView>(R.id.undo_icon).setImageResource(R.drawable.ai_drawing_selector_button_undo)
            findViewById<ImageView>(R.id.redo_icon).setImageResource(R.drawable.ai_drawing_selector_button_redo)
            findViewById<ImageView>(R.id.clear_icon).setColorFilter(lightColor)
            findViewById<ImageView>(R.id.reset_icon).setColorFilter(lightColor)
            findViewById<ImageView>(R.id.save_icon).setColorFilter(lightColor)
            findViewById<ImageView>(R.id.share_icon).setColorFilter(lightColor)
            findViewById<ImageView>(R.id.transparency_icon).setColorFilter(lightColor)
            findViewById<ImageView>(R.id.option_icon).setColorFilter(lightColor)
        } else {
            findViewById<ImageView>(R.id.close_icon).setColorFilter(darkColor)
            findViewById<ImageView>(R.id.undo_icon).setImageResource(R.drawable.ai_drawing_selector_button_undo_dark)
            findViewById<ImageView>(R.id.redo_icon).setImageResource(R.drawable.ai_drawing_selector_button_redo_dark)
            findViewById<ImageView>(R.id.clear_icon).setColorFilter(darkColor)
            findViewById<ImageView>(R.id.reset_icon).setColorFilter(darkColor)
            findViewById<ImageView>(R.id.save_icon).setColorFilter(darkColor)
            findViewById<ImageView>(R.id.share_icon).setColorFilter(darkColor)
            findViewById<ImageView>(R.id.transparency_icon).setColorFilter(darkColor)
            findViewById<ImageView>(R.id.option_icon).setColorFilter(darkColor)
        }
    }
}
