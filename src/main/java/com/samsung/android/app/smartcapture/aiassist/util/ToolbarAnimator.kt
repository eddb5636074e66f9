/*
 * Drives the expand animation of a capsule toolbar: the toolbar grows outward from its center
 * while its buttons slide from x = 0 to their slots and fade in. startExpandAnimation reads sizes
 * from resources and picks each slot by layout flag, RTL and text-selection mode. It then plays
 * the width animator, one position animator per placed button and a shared alpha animator together
 * in one AnimatorSet. applyToolbarExpansion holds the per-frame width math, and updateButtonAlpha
 * applies the fade.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

object ToolbarAnimator {

    /**
     * Cubic Bezier easing shared by the toolbar width animator and every button slide, so they
     * move in step over the same 400 ms.
     */
    private val TOOLBAR_LAYOUT_ANIMATION_INTERPOLATOR: PathInterpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
    private const val TOOLBAR_LAYOUT_ANIMATION_DURATION = 400L
    /**
     * Half the layout duration: buttons reach full opacity 200 ms in, while their slides keep
     * going until 400 ms.
     */
    private const val ALPHA_ANIMATION_DURATION = 200L
    private val ALPHA_ANIMATION_INTERPOLATOR: LinearInterpolator = LinearInterpolator()

    /**
     * Turns a slot index into the number of margins before that slot. With the new layout each gap
     * counts as two margins plus the leading one, giving 1, 3, 5, 7, 9 for 1 to 5 (e.g. 4 gives (4
     * - 1) * 2 + 1 = 7); otherwise the index is returned unchanged.
     */
    private fun getButtonMarginMultiplexValue(value: Int): Int {
        return if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            (value - 1) * 2 +1
        } else {
            value
        }
    }

    @JvmStatic
    fun updateToolbarExpansion(
        toolbarLayout: LinearLayout,
        finalWidth: Float,
        animation: ValueAnimator
    ) {
        applyToolbarExpansion(toolbarLayout, finalWidth, animation)
    }

    private fun applyToolbarExpansion(
        toolbarLayout: LinearLayout,
        finalWidth: Float,
        animation: ValueAnimator
    ) {
        // The animator must come from ValueAnimator.ofInt or this cast throws, and the toolbar's
        // layoutParams must be FrameLayout.LayoutParams.
        val currentWidth = animation.animatedValue as Int
        val params = toolbarLayout.layoutParams as FrameLayout.LayoutParams
        // Width grows both ways from finalWidth: for finalWidth 300 and a value of 100 the layout
        // is 200 wide with a start margin of 200, so it spans 200 to 400 and stays centered on
        // 300.
        params.width = currentWidth * 2
        params.marginStart = (finalWidth - currentWidth).toInt()
        // Reassigning layoutParams requests a new layout; changing the fields alone would not.
        toolbarLayout.layoutParams = params
    }

    /**
     * Animates the view's x property through setX, with the same duration and easing as the
     * toolbar width.
     */
    private fun createButtonAnimator(button: LinearLayout, fromX: Float, toX: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(button, "x", fromX, toX).apply {
            duration = TOOLBAR_LAYOUT_ANIMATION_DURATION
            interpolator = TOOLBAR_LAYOUT_ANIMATION_INTERPOLATOR
        }
    }

    private fun updateButtonAlpha(
        pinButton: LinearLayout?,
        copyButton: LinearLayout?,
        shareButton: LinearLayout?,
        textSelectionOn: Boolean,
        editButton: LinearLayout?,
        saveButton: LinearLayout?,
        animation: ValueAnimator
    ) {
        val alpha = animation.animatedValue as Float
        pinButton?.alpha = alpha
        copyButton?.alpha = alpha
        shareButton?.alpha = alpha

        // With text selection on, edit and save are not part of the toolbar, so their alpha is
        // left as is.
        if (!textSelectionOn) {
            editButton?.alpha = alpha
            saveButton?.alpha = alpha
        }
    }

    fun startExpandAnimation(
        context: Context,
        toolbarLayout: LinearLayout,
        toolbarWidth: Int,
        toolbarFinalPosX: Int,
        textSelectionOn: Boolean
    ) {
        val animators = mutableListOf<Animator>()
        val resources = context.resources
        // The new layout opens from one button width; the old one opens from zero width.
        val startWidth = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            resources.getDimensionPixelSize(R.dimen.ai_select_toolbar_layout_button_height_width)
        }else{
            0
        }
        // Center of the finished toolbar, where the growth starts: toolbarFinalPosX 100 and
        // toolbarWidth 400 give 300.
        val startX = toolbarFinalPosX.toFloat() + (toolbarWidth.toFloat() / 2)

        // Ends at half of toolbarWidth, a half-width measured on each side of the center startX.
        val toolbarLayoutAnimator = ValueAnimator.ofInt(startWidth, toolbarWidth / 2).apply {
            duration = TOOLBAR_LAYOUT_ANIMATION_DURATION
            addUpdateListener(ToolbarLightAnimationUpdateListener(toolbarLayout, startX, 0))
            interpolator = TOOLBAR_LAYOUT_ANIMATION_INTERPOLATOR
        }
        animators.add(toolbarLayoutAnimator)

        val buttonWidth = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            resources.getDimensionPixelSize(R.dimen.ai_select_toolbar_layout_button_height_width)
        }else{
            resources.getDimensionPixelSize(R.dimen.ai_select_text_toolbar_capsule_button_height_width)
        }
        val buttonMargin = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            resources.getDimensionPixelSize(R.dimen.ai_select_toolbar_layout_icon_margin_end_capsule)
        }else{
            resources.getDimensionPixelSize(R.dimen.ai_select_text_toolbar_capsule_icon_margin_between)
        }
        val isRtl = CommonUtil.isRTLModeEnabled(context)

        val editButton = toolbarLayout.findViewById<LinearLayout>(R.id.capture_ai_edit_button)
        editButton?.let {
            // LTR order is edit, pin, copy, share, save, slot n sitting n - 1 widths plus the
            // margin count for n from the left; RTL reverses it, so edit goes to the fifth slot, 4
            // widths plus 9 margins in the new layout.
            val toX = 1 * buttonMargin
            val additionalX = if (isRtl) 4 * buttonWidth + getButtonMarginMultiplexValue(5) * buttonMargin else toX
            if (!textSelectionOn) {
                animators.add(createButtonAnimator(it, 0f, additionalX.toFloat()))
            }
        }

        val pinButton = toolbarLayout.findViewById<LinearLayout>(R.id.capture_ai_pin_button)
        pinButton?.let {
            // With text selection only pin, copy and share are placed, in three slots. LTR pin
            // takes the first and RTL the third. Example, new layout, width 40, margin 4, no text
            // selection, LTR: 3 * 4 + 40 = 52.
            val toX = if (textSelectionOn) {
                if (isRtl) getButtonMarginMultiplexValue(3) * buttonMargin + 2 * buttonWidth
                else 1 * buttonMargin
            } else {
                if (isRtl) getButtonMarginMultiplexValue(4) * buttonMargin + 3 * buttonWidth
                else getButtonMarginMultiplexValue(2) * buttonMargin + buttonWidth
            }
            animators.add(createButtonAnimator(it, 0f, toX.toFloat()))
        }

        val copyButton = toolbarLayout.findViewById<LinearLayout>(R.id.capture_ai_copy_button)
        copyButton?.let {
            val toX = if (textSelectionOn) {
                getButtonMarginMultiplexValue(2) * buttonMargin + buttonWidth
            } else {
                // Copy takes the middle slot in both directions: slot 2 of 3 with text selection,
                // slot 3 of 5 without.
                buttonWidth * 2 + getButtonMarginMultiplexValue(3) * buttonMargin
            }
            animators.add(createButtonAnimator(it, 0f, toX.toFloat()))
        }

        val shareButton = toolbarLayout.findViewById<LinearLayout>(R.id.capture_ai_share_button)
        shareButton?.let {
            val toX = if (textSelectionOn) {
                if (isRtl) 1 * buttonMargin
                else getButtonMarginMultiplexValue(3) * buttonMargin + 2 * buttonWidth
            } else {
                if (isRtl) getButtonMarginMultiplexValue(2) * buttonMargin + buttonWidth
                else getButtonMarginMultiplexValue(4) * buttonMargin + 3 * buttonWidth
            }
            animators.add(createButtonAnimator(it, 0f, toX.toFloat()))
        }

        val saveButton = toolbarLayout.findViewById<LinearLayout>(R.id.capture_ai_save_button)
        saveButton?.let {
            // Save takes the first slot in RTL and the fifth in LTR.
            val toX = if (isRtl) 1 * buttonMargin else getButtonMarginMultiplexValue(5) * buttonMargin + 4 * buttonWidth
            if (!textSelectionOn) {
                animators.add(createButtonAnimator(it, 0f, toX.toFloat()))
            }
        }

        // Fades every found button in from 0 to 1; null buttons are skipped inside
        // updateButtonAlpha.
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ALPHA_ANIMATION_DURATION
            addUpdateListener {
                updateButtonAlpha(
                    pinButton, copyButton, shareButton,
                    textSelectionOn, editButton,
                    saveButton, it
                )
            }
            interpolator = ALPHA_ANIMATION_INTERPOLATOR
        }
        animators.add(alphaAnimator)

        val animatorSet = AnimatorSet().apply {
            // All animators start at once; the alpha ends at 200 ms, the width and slides at 400
            // ms.
            playTogether(animators)
        }
        animatorSet.start()
    }
}
