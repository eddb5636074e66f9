/*
 * Holds the values shared by every first-time-use parameter set and declares the layout values
 * each subclass must supply. Display width and height are read once, when the object is built, so
 * subclass getters that scale by them see the sizes from construction time. Both Lottie resource
 * ids are the same for all subclasses.
 */
package com.samsung.android.aidrawing.view.ftu

import android.content.Context
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.utils.DisplayUtils

internal sealed class FtuParams(context: Context) {
    val ftuAnimationId: Int = ftuAnimId
    val ftuAnimationForButtonId: Int = ftuAnimForBtnId
    val displayWidth: Int
    val displayHeight: Int

    abstract fun getFtuLayoutId(): Int
    abstract fun getLottieHeight(): Int
    abstract fun getLottieWidth(): Int
    abstract fun getLottieGravity(): Int
    abstract fun getLottieTopMargin(): Int
    abstract fun getLottieBottomMargin(): Int
    abstract fun getTextViewBottomMargin(): Int
    abstract fun getStartButtonBottomMargin(): Int

    private val ftuAnimId: Int
        get() {
            return R.raw.spen_ftu_ai_drawing
        }

    private val ftuAnimForBtnId: Int
        get() {
            return R.raw.spen_ftu_ai_drawing_btn
        }

    init {
        displayWidth = DisplayUtils.getDisplayWidth(context)
        displayHeight = DisplayUtils.getDisplayHeight(context)
    }
}
