/*
 * Turns a TabLayout into a row of page dots linked to a ViewPager2 and keeps its look in step with
 * shared state. The dot drawables start as the dark pair, and updateAdaptiveColor swaps them
 * according to the light-colour flag. The selection listener paints each tab with whichever pair
 * is current at the time of the event. The indicator gets a blurred, rounded background, except in
 * split screen, where the blur is removed.
 */
package com.samsung.android.aidrawing.view.indicator

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.view.util.BlurViewUtil

class IndicatorDelegate(
    private val context: Context,
    private val indicator: TabLayout,
) {

    /**
     * Reassigned by setDotResource, and tabs already painted keep their old drawable until their
     * next select or unselect event.
     */
    var defaultDot: Drawable? =
        ResourcesCompat.getDrawable(context.resources, R.drawable.ai_drawing_indicator_dot_default_dark, null)
    var selectedDot: Drawable? =
        ResourcesCompat.getDrawable(context.resources, R.drawable.ai_drawing_indicator_dot_selected_dark, null)

    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.view?.background = selectedDot
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        // Reverts a tab that loses selection to the default dot, so only the newly selected tab
        // shows the selected drawable.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.view?.background = defaultDot
        }
    }

    fun setMediator(viewPager: ViewPager2) {
        // Every tab the mediator creates starts with the default dot, and the selected look
        // appears only once the listener receives a selection event.
        TabLayoutMediator(indicator, viewPager) { tab, _ ->
            tab.view.background = defaultDot
        }.attach()
    }

    fun updateAdaptiveColor() {
        if (FlowFactory.stateFlow.needLightColor.value) {
            setDotResource(
                R.drawable.ai_drawing_indicator_dot_default,
                R.drawable.ai_drawing_indicator_dot_selected
            )
        } else {
            setDotResource(
                R.drawable.ai_drawing_indicator_dot_default_dark,
                R.drawable.ai_drawing_indicator_dot_selected_dark
            )
        }
    }

    fun updateBackground() {
        if (DisplayUtils.isSplitScreenMode()) {
            BlurViewUtil().removeBlurView(indicator)
        } else {
            // Outside split screen, the blur uses a fixed radius of 250, with the corner radius
            // and background colour read from resources.
            BlurViewUtil().setBlurView(
                context = context,
                targetView = indicator,
                blurRadius = 250,
                cornerRadius = context.resources.getDimensionPixelSize(R.dimen.ai_drawing_default_corner_radius),
                bgColor = context.resources.getColor(R.color.ai_drawing_indicator_background_color, null)
            )
        }
    }

    private fun setDotResource(defaultResource: Int, selectedResource: Int) {
        defaultDot = ResourcesCompat.getDrawable(context.resources, defaultResource, null)
        selectedDot = ResourcesCompat.getDrawable(context.resources, selectedResource, null)
    }

    fun addTabSelectedListener() {
        // Removing before adding keeps the listener registered only once, however often this is
        // called, so each tab event sets the background once.
        indicator.removeOnTabSelectedListener(onTabSelectedListener)
        indicator.addOnTabSelectedListener(onTabSelectedListener)
    }
}
