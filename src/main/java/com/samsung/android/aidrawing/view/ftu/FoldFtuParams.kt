/*
 * Supplies the first-time-use layout values for the case FtuParamsFactory picks for unfolded
 * foldables and tablets. The Lottie size scales with the display width and height captured by
 * FtuParams. Placement and bottom margins depend on orientation, which is checked through
 * DeviceUtils on every call rather than stored. In landscape the Lottie is centred with no bottom
 * margin. In portrait it sits at the bottom, centred horizontally, lifted by the navigation bar
 * height.
 */
package com.samsung.android.aidrawing.view.ftu

import android.content.Context
import android.view.Gravity
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.utils.BarHeightFactory
import com.samsung.android.aidrawing.common.utils.DeviceUtils

internal class FoldFtuParams(private val context: Context): FtuParams(context) {
    override fun getFtuLayoutId(): Int {
        return R.layout.ai_drawing_fold_ftu_layout
    }

    override fun getLottieHeight(): Int {
        return context.resources
            .getFraction(R.fraction.ai_drawing_ftu_fold_lottie_height, displayHeight, displayHeight)
            .toInt()
    }

    override fun getLottieWidth(): Int {
        return context.resources
            .getFraction(R.fraction.ai_drawing_ftu_fold_lottie_width, displayWidth, displayWidth)
            .toInt()
    }

    override fun getLottieGravity(): Int {
        return ftuLottieGravity
    }

    /**
     * The top margin is always 0 here, because vertical placement comes from the gravity and the
     * bottom margin instead.
     */
    override fun getLottieTopMargin(): Int {
        return 0
    }

    override fun getLottieBottomMargin(): Int {
        return ftuLottieBottomMargin
    }

    override fun getTextViewBottomMargin(): Int {
        return ftuTextViewBottomMargin
    }

    override fun getStartButtonBottomMargin(): Int {
        return ftuStartButtonBottomMargin
    }

    private val ftuLottieBottomMargin: Int
        get() {
            return if (DeviceUtils.isLandScape(context)) {
                0
            } else {
                val barHeightParams = BarHeightFactory.getBarHeightParams(context)
                barHeightParams.navigationBarHeight
            }
        }

    private val ftuLottieGravity: Int
        get() {
            return if (DeviceUtils.isLandScape(context)) {
                Gravity.CENTER
            } else {
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }
    /**
     * The same fraction resource is scaled by display width in landscape and by display height in
     * portrait. With a 5% fraction and a captured width of 2000, landscape gives 100.
     */
    private val ftuTextViewBottomMargin: Int
        get() {
            return if (DeviceUtils.isLandScape(context)) {
                context.resources
                    .getFraction(R.fraction.ai_drawing_ftu_fold_textview_bottom_margin, displayWidth, displayWidth)
                    .toInt()
            } else {
                context.resources
                    .getFraction(R.fraction.ai_drawing_ftu_fold_textview_bottom_margin, displayHeight, displayHeight)
                    .toInt()
            }
        }

    /**
     * Follows the same rule as the text margin, width in landscape and height in portrait, but
     * with its own fraction resource.
     */
    private val ftuStartButtonBottomMargin: Int
        get() {
            return if (DeviceUtils.isLandScape(context)) {
                context.resources
                    .getFraction(R.fraction.ai_drawing_ftu_fold_start_button_bottom_margin, displayWidth, displayWidth)
                    .toInt()
            } else {
                context.resources
                    .getFraction(R.fraction.ai_drawing_ftu_fold_start_button_bottom_margin, displayHeight, displayHeight)
                    .toInt()
            }
        }
}
