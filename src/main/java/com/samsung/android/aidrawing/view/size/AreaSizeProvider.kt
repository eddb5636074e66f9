/*
 * Computes each height in pixels on every call, reading the resources and bars afresh with nothing
 * cached. getContentArea builds on getDrawingOriginalArea, and sgeDrawingArea returns that value
 * unchanged.
 */
package com.samsung.android.aidrawing.view.size

import android.content.Context
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.utils.BarHeightFactory
import com.samsung.android.aidrawing.common.utils.DisplayUtils

/**
 * Heights of the panel's areas, read from the display and the bars on each call: the drawing
 * area is the display less the status bar area, the navigation bar and the toolbar; the content
 * area is the drawing area less the footer with its generate button.
 */
class AreaSizeProvider(private val context: Context) {

    private val toolbarHeight: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.ai_drawing_button_layout_size)

    /**
     * The footer uses the toolbar's button size plus its bottom margin; for example, 56 px buttons
     * and a 16 px margin give 72 px.
     */
    private val footerHeight: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.ai_drawing_button_layout_size) +
            context.resources.getDimensionPixelSize(R.dimen.ai_drawing_footer_layout_bottom_margin)

    fun getDrawingOriginalArea(): Int {
        val barHeightParams = BarHeightFactory.getBarHeightParams(context)
        return DisplayUtils.getDisplayHeight(context) - barHeightParams.statusBarAreaHeight -
            barHeightParams.navigationBarHeight - toolbarHeight
    }

    /**
     * Example: a 2400 px display with an 80 px status area, a 48 px navigation bar and a 56 px
     * toolbar gives 2216 px of drawing area, which less a 72 px footer leaves 2144 px.
     */
    fun getContentArea(): Int = getDrawingOriginalArea() - footerHeight

    /**
     * The height that a sketch-guided-edit page is centred in.
     */
    val sgeDrawingArea: Int
        get() = getDrawingOriginalArea()
}
