/*
 * Supplies the text views that an AnimatedHelpTextView uses for its loading message, and maps
 * starting and stopping the message onto that view's appear and disappear calls. The factory is
 * registered once, at construction, so it is in place before either call can be made.
 */
package com.samsung.android.aidrawing.view.anim

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.view.AnimatedHelpTextView

class LoadingTextAnimator(
    private val context: Context,
    private val loadingHelpText: AnimatedHelpTextView
) : AiDrawingAnimator() {

    init {
        loadingHelpText.setFactory {
            TextView(context).apply {
                textSize = 15f
                // The alpha is 255 * 0.7 truncated to 178, which is about 70% opacity over the
                // loading colour.
                setTextColor(
                    ColorUtils.setAlphaComponent(
                        context.getColor(R.color.loading_help_text_color),
                        (255 * 0.7).toInt()
                    )
                )
                isSingleLine = false
                maxLines = 2
                gravity = Gravity.CENTER
                // This runs after the size and colour are set, so any size or colour that
                // SecRegular defines replaces them.
                setTextAppearance(R.style.SecRegular)
                val layoutParam = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParam.gravity = Gravity.CENTER
                layoutParams = layoutParam
            }
        }
    }

    fun startLoadingTextAnimation() {
        loadingHelpText.appear()
    }

    fun stopLoadingTextAnimation() {
        loadingHelpText.disappear()
    }

}
