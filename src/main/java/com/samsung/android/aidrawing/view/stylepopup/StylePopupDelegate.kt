/*
 * Builds and shows a style-choice popup anchored to the style spinner of the drawing body layout.
 * The popup's own binding shares the body's style popup view model. showStylePopup applies the
 * base theme and creates a new PopupWindow on every call. It then computes the offsets from the
 * height and width fields that createPopupWindow has just filled in, so creation has to come
 * first. hideStylePopup dismisses the current window and drops the reference.
 */
package com.samsung.android.aidrawing.view.stylepopup

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.common.utils.RtlUtils
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.databinding.StylePopupLayoutBinding

class StylePopupDelegate(
    private val context: Context,
    private val binding: AiDrawingBodyLayoutBinding
) {
    /**
     * Null until showStylePopup runs, and null again after hideStylePopup.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Pixel sizes set by createPopupWindow and read by getOffsetX and getOffsetY; both stay 0
     * before the first show.
     */
    private var popupHeight = 0
    private var popupWidth = 0

    /**
     * Creates a popup window.
     * @return PopupWindow
     */
    private fun createPopupWindow(): PopupWindow {
        val popupBinding = StylePopupLayoutBinding.inflate(LayoutInflater.from(context))
        // With the China flag, the first five entries of the China style array replace the button
        // texts, so that array needs at least five entries or the index lookup throws.
        if (AiDrawingRune.SUPPORT_AI_DRAWING_CHINA) {
            popupBinding.stylePopup1.text =
                context.resources.getStringArray(R.array.default_style_string_array_cn)[0]
            popupBinding.stylePopup2.text =
                context.resources.getStringArray(R.array.default_style_string_array_cn)[1]
            popupBinding.stylePopup3.text =
                context.resources.getStringArray(R.array.default_style_string_array_cn)[2]
            popupBinding.stylePopup4.text =
                context.resources.getStringArray(R.array.default_style_string_array_cn)[3]
            popupBinding.stylePopup5.text =
                context.resources.getStringArray(R.array.default_style_string_array_cn)[4]
        }
        popupBinding.stylePopupViewModel = binding.stylePopupViewModel
        popupHeight = getPopupHeight(popupBinding)
        popupWidth = getPopupWidth()
        // Focusable and outside-touchable, so a touch outside the popup dismisses it, while
        // touchable lets the buttons receive taps.
        return PopupWindow(popupBinding.root, popupWidth, popupHeight).apply {
            contentView = popupBinding.root
            isOutsideTouchable = true
            isFocusable = true
            isTouchable = true
        }
    }

    /**
     * Gets X offset value according to RTL/LTR and content to show popup.
     * @return Int
     */
    private fun getOffsetX(): Int {
        // Centers the popup on the spinner. For a 400 px popup over a 300 px spinner, (400 - 300)
        // / 2 * -1 = -50, a shift of 50 px to the left; integer division drops an odd pixel. In
        // RTL the value goes through RtlUtils.getInvertedOffset.
        val contentOffset =
            (popupWidth - binding.styleSpinnerLayout.width) / 2 * -1
        return if (RtlUtils.isRTL(context)) RtlUtils.getInvertedOffset(contentOffset) else contentOffset
    }

    /**
     * Gets Y offset value according to content to show popup.
     * @return Int
     */
    private fun getOffsetY(): Int {
        val elevation =
            context.resources.getDimensionPixelSize(R.dimen.ai_drawing_style_popup_padding_for_elevation)
        // A negative y offset moves the drop-down up by the popup height minus one elevation
        // padding; a 500 px popup with 20 px padding gives -480.
        return (popupHeight - elevation) * -1
    }

    /**
     * One row per entry of the active style array, each as tall as the larger of the minimum
     * button height and the measured second button, plus padding top and bottom. With 5 items, a
     * 48 px minimum, 56 px measured and 20 px padding, the result is 5 * 56 + 40 = 320.
     */
    private fun getPopupHeight(popupBinding: StylePopupLayoutBinding): Int {
        val itemCount = if (AiDrawingRune.SUPPORT_AI_DRAWING_CHINA) {
            context.resources.getStringArray(R.array.default_style_string_array_cn).size
        } else {
            context.resources.getStringArray(R.array.default_style_string_array).size
        }
        val minButtonHeight =
            context.resources.getDimensionPixelSize(R.dimen.ai_drawing_style_popup_button_height)
        // -1 and -2 are passed directly as measure specs; they equal the LayoutParams MATCH_PARENT
        // and WRAP_CONTENT constants.
        popupBinding.stylePopup2.measure(-1, -2)
        val estimatedButtonHeight = popupBinding.stylePopup2.measuredHeight
        val popupHeight = itemCount * Math.max(minButtonHeight, estimatedButtonHeight) +
                (context.resources.getDimensionPixelSize(R.dimen.ai_drawing_style_popup_padding_for_elevation) * 2)
        return popupHeight
    }

    /**
     * Fixed dimension width plus elevation padding on both sides.
     */
    private fun getPopupWidth(): Int {
        return context.resources.getDimensionPixelSize(R.dimen.ai_drawing_style_popup_padding_for_elevation) * 2 +
                context.resources.getDimensionPixelSize(R.dimen.ai_drawing_style_popup_width)
    }

    /**
     * Hide popup window.
     */
    fun hideStylePopup() {
        // With no window shown this dismisses nothing; clearing the reference makes the next show
        // build a fresh window.
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Shows style popup.
     */
    fun showStylePopup() {
        // The theme is set on the context before inflation so the popup layout resolves its
        // attributes from AiDrawingThemeBase.
        context.setTheme(R.style.AiDrawingThemeBase)
        popupWindow = createPopupWindow()
        // Offsets are read only after createPopupWindow, because they use the popupWidth and
        // popupHeight it sets.
        val pxOffsetX = getOffsetX()
        val pxOffsetY = getOffsetY()
        popupWindow?.showAsDropDown(binding.styleSpinnerLayout, pxOffsetX, pxOffsetY)
    }
}
