package com.samsung.android.app.smartcapture.toolbar.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import com.samsung.android.app.smartcapture.toolbar.R

/*
* The width of the toolbar is its configured width on large screens.
* Otherwise it is the screen width minus the horizontal margins in portrait,
* or when the configured width does not fit between the margins.
* */
object ToolbarHelper {
    /**
     * Width in pixels; large screens get the configured width, other screens fall back to the
     * screen width minus both margins when in portrait or when that width would not fit.
     */
    @JvmStatic
    fun getToolbarWidth(context: Context, screenSize: Point): Int {
        val resources = context.resources
        val resolveToolbarWidth = resources.getDimensionPixelSize(R.dimen.main_toolbar_width)
        val isTablet = resources.getBoolean(R.bool.screen_size_large)

        if (isTablet) {
            return resolveToolbarWidth
        }
        val toolbarMarginHorizontal = resources.getDimensionPixelSize(R.dimen.main_toolbar_margin_horizontal)
        // Example: screen 1080, margin 24, configured 1200 gives 1080 - 48 = 1032, since 1200 does
        // not fit.
        return if ((resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) || (resolveToolbarWidth > screenSize.x - (toolbarMarginHorizontal * 2))) {
            screenSize.x - (toolbarMarginHorizontal * 2)
        } else {
            resolveToolbarWidth
        }
    }
}
