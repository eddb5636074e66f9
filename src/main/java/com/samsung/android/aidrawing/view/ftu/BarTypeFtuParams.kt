/*
 * Supplies the first-time-use layout values for the bar-type case: the layout resource, the Lottie
 * size and placement, and the bottom margins for the step texts and the start button. Sizes come
 * from fraction resources scaled by the display size that FtuParams captured at construction, and
 * they are recomputed on every call. The Lottie is pinned to the top, centred horizontally, and
 * pushed down by the status bar height.
 */
package com.samsung.android.aidrawing.view.ftu

import android.content.Context
import android.view.Gravity
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.utils.BarHeightFactory

internal class BarTypeFtuParams(private val context: Context) : FtuParams(context) {
    override fun getFtuLayoutId(): Int = R.layout.ai_drawing_bar_type_ftu_layout

    /**
     * getFraction gets displayHeight as both base and parent base, so a resource written as 30% or
     * as 30%p gives 600 on a 2000 px display. toInt drops any fractional part.
     */
    override fun getLottieHeight(): Int =
        context.resources
            .getFraction(R.fraction.ai_drawing_ftu_bar_type_lottie_height, displayHeight, displayHeight)
            .toInt()

    override fun getLottieWidth(): Int =
        context.resources
            .getFraction(R.fraction.ai_drawing_ftu_bar_type_lottie_width, displayWidth, displayWidth)
            .toInt()

    override fun getLottieGravity(): Int = ftuLottieGravity

    override fun getLottieTopMargin(): Int = ftuLottieTopMargin

    override fun getLottieBottomMargin(): Int = 0

    override fun getTextViewBottomMargin(): Int = ftuTextViewBottomMargin

    override fun getStartButtonBottomMargin(): Int = ftuStartButtonBottomMargin

    private val ftuLottieGravity: Int
        get() = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    private val ftuLottieTopMargin: Int
        get() {
            val barHeightParams = BarHeightFactory.getBarHeightParams(context)
            return barHeightParams.statusBarHeight
        }

    private val ftuTextViewBottomMargin: Int
        get() =
            context.resources
                .getFraction(R.fraction.ai_drawing_ftu_bar_type_textview_bottom_margin, displayHeight, displayHeight)
                .toInt()

    private val ftuStartButtonBottomMargin: Int
        get() =
            context.resources
                .getFraction(R.fraction.ai_drawing_ftu_bar_type_start_button_bottom_margin, displayHeight, displayHeight)
                .toInt()
}
