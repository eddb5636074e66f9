/*
 * Drives the entrance animations of the smart select screen: fade-ins, a pop-in scale, and the
 * expand of a five-button toolbar. startExpandAnimation widens the toolbar outward from a center
 * x, slides each found button from x 0 to its slot and fades the buttons in, all inside one
 * AnimatorSet. The Rune layout flag picks both the dimension resources and the margin spacing, so
 * sizes and button offsets follow the same layout. Each public method starts its animation
 * immediately, and the object keeps no state between calls.
 */
package com.samsung.android.app.smartcapture.smartselect.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.smartselect.R

object SmartSelectAnimator {

    private const val ALPHA_ANIMATION_DURATION = 200L
    private const val TOOLBAR_LAYOUT_ANIMATION_DURATION = 400L
    private val ALPHA_ANIMATION_INTERPOLATOR = LinearInterpolator()
    private val TOOLBAR_LAYOUT_ANIMATION_INTERPOLATOR =
        PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
    private val CROP_ANIMATION_INTERPOLATOR =
        PathInterpolator(0.2f, 0.2f, 0.0f, 1.2f)
    private val ANIM_DURATION_400 = 400L

    /**
     * Applies one animated alpha to every button that was found; buttons not found are null and
     * skipped, and since all get the same value the argument order does not matter.
     */
    private fun setButtonsAlpha(
        editText: LinearLayout?,
        copyText: LinearLayout?,
        pinText: LinearLayout?,
        shareTextView: LinearLayout?,
        saveText: LinearLayout?,
        animation: ValueAnimator
    ) {
        val alphaValue = animation.animatedValue as Float
        editText?.alpha = alphaValue
        copyText?.alpha = alphaValue
        pinText?.alpha = alphaValue
        shareTextView?.alpha = alphaValue
        saveText?.alpha = alphaValue
    }

    private fun createButtonAnimator(
        button: LinearLayout,
        start: Float,
        end: Float
    ): ObjectAnimator {
        // Animates the x property, which is left plus translationX inside the parent, so a start
        // of 0 puts the button at the toolbar's left edge.
        val animator = ObjectAnimator.ofFloat(button, "x", start, end)
        animator.duration = TOOLBAR_LAYOUT_ANIMATION_DURATION
        animator.interpolator = TOOLBAR_LAYOUT_ANIMATION_INTERPOLATOR
        return animator
    }

    /**
     * Counts how many margins lie left of button n. With the new layout each button has a margin
     * on both sides, so button 3 gets (3-1)*2+1 = 5; otherwise there is one margin per button, so
     * button 3 gets 3.
     */
    private fun getButtonMarginMultiplexValue(buttonNumber: Int): Int =
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) (buttonNumber - 1) * 2 + 1 else buttonNumber

    @JvmStatic
    fun setAlphaAnimation(targetView: View, time: Long, from: Float, to: Float) {
        val alphaAnimation =
            ObjectAnimator.ofFloat(targetView, "alpha", from, to)
        alphaAnimation.interpolator =
            ALPHA_ANIMATION_INTERPOLATOR
        alphaAnimation.duration = time
        alphaAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Made visible at start so a view that was GONE or INVISIBLE shows up for the
                // fade.
                targetView.visibility =
                    View.VISIBLE
            }
        })
        alphaAnimation.start()
    }

    /**
     * Start a resize animation for the [targetView]
     *
     * @param targetView The view to animate.
     */
    @JvmStatic
    fun setResizeAnimation(targetView: View) {
        val animScaleX =
            ObjectAnimator.ofFloat(targetView, "scaleX", 0f, 1f)
        val animScaleY =
            ObjectAnimator.ofFloat(targetView, "scaleY", 0f, 1f)
        val animatorSet = AnimatorSet()
        // The 1.2 control point makes the curve overshoot, so the scale rises a little past 1 near
        // the end and settles back.
        animatorSet.interpolator =
            CROP_ANIMATION_INTERPOLATOR
        animatorSet.duration =
            ANIM_DURATION_400
        animatorSet.playTogether(animScaleX, animScaleY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Ensure the view is visible when the animation starts
                targetView.visibility =
                    View.VISIBLE
            }
        })
        animatorSet.start()
    }

    @JvmStatic
    fun startExpandAnimation(context: Context, toolbarLayout: LinearLayout, midX: Int) {
        val animators = mutableListOf<Animator>()

        // Build value animator for resize buttons layout
        val resource = context.resources
        val buttonSize = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            resource.getDimensionPixelSize(R.dimen.gif_new_toolbar_layout_button_height_width)
        } else {
            resource.getDimensionPixelSize(R.dimen.gif_new_text_toolbar_capsule_button_height_width)
        }
        val buttonMargin = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            resource.getDimensionPixelSize(R.dimen.gif_new_toolbar_layout_icon_margin_end_capsule)
        } else {
            resource.getDimensionPixelSize(R.dimen.gif_new_text_toolbar_capsule_icon_margin_between)
        }
        val startWidth = 0
        // Half the final toolbar width: five slots of a button plus two margins, halved. For a
        // 40px button and 4px margin this is 48*5/2 = 120, using integer division.
        val endWidth: Int =
            (buttonSize + buttonMargin * 2) * 5 / 2
        val buttonLayoutWidthAnimator =
            ValueAnimator.ofInt(startWidth, endWidth)
        buttonLayoutWidthAnimator.duration = TOOLBAR_LAYOUT_ANIMATION_DURATION
        buttonLayoutWidthAnimator.addUpdateListener { animation: ValueAnimator ->
            val width =
                animation.animatedValue as Int
            val layoutParams =
                toolbarLayout.layoutParams as RelativeLayout.LayoutParams
            // The width grows evenly around midX: at width 120 the layout is 240 wide and starts
            // at midX - 120, so its center stays on midX throughout.
            layoutParams.width = width * 2
            layoutParams.marginStart = midX - width
            toolbarLayout.layoutParams = layoutParams
        }
        buttonLayoutWidthAnimator.interpolator = TOOLBAR_LAYOUT_ANIMATION_INTERPOLATOR
        animators.add(buttonLayoutWidthAnimator)


        // Get button references and build their animators
        val editText = toolbarLayout.findViewById<LinearLayout>(
            R.id.capture_ai_edit_button
        )
        // Button n's target x is (n-1) button widths plus its margin count; with the new layout
        // and the 40/4 example, button 1 lands at 4 and button 5 at 160 + 9*4 = 196, ending flush
        // with the 240 width.
        if (editText != null) animators.add(
            createButtonAnimator(
                editText, 0f,
                (getButtonMarginMultiplexValue(1) * buttonMargin).toFloat()
            )
        )

        // The view behind capture_ai_pin_button takes the second slot, and the one behind
        // capture_ai_copy_button takes the third.
        val copyText = toolbarLayout.findViewById<LinearLayout>(
            R.id.capture_ai_pin_button
        )
        if (copyText != null) animators.add(
            createButtonAnimator(
                copyText, 0f,
                (buttonSize + getButtonMarginMultiplexValue(2) * buttonMargin).toFloat()
            )
        )

        val pinText = toolbarLayout.findViewById<LinearLayout>(
            R.id.capture_ai_copy_button
        )
        if (pinText != null) animators.add(
            createButtonAnimator(
                pinText, 0f,
                (buttonSize * 2 + getButtonMarginMultiplexValue(3) * buttonMargin).toFloat()
            )
        )

        val shareTextView = toolbarLayout.findViewById<LinearLayout>(
            R.id.capture_ai_share_button
        )
        if (shareTextView != null) animators.add(
            createButtonAnimator(
                shareTextView, 0f,
                (buttonSize * 3 + getButtonMarginMultiplexValue(4) * buttonMargin).toFloat()
            )
        )

        val saveText = toolbarLayout.findViewById<LinearLayout>(
            R.id.capture_ai_save_button
        )
        if (saveText != null) animators.add(
            createButtonAnimator(
                saveText, 0f,
                (buttonSize * 4 + buttonMargin * getButtonMarginMultiplexValue(5)).toFloat()
            )
        )

        // Alpha animator for the buttons
        val alphaValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // The fade lasts 200ms while the width and slide animators take 400ms, so the buttons are
        // fully opaque halfway through the expand.
        alphaValueAnimator.duration = ALPHA_ANIMATION_DURATION
        alphaValueAnimator.addUpdateListener { animation: ValueAnimator ->
            setButtonsAlpha(
                pinText,
                copyText,
                shareTextView,
                editText,
                saveText,
                animation
            )
        }
        alphaValueAnimator.interpolator = ALPHA_ANIMATION_INTERPOLATOR
        animators.add(alphaValueAnimator)
        // playTogether starts every collected animator at once; a missing button simply adds no
        // animator, while the width and fade animators always run.
        val expandAnim = AnimatorSet()
        expandAnim.playTogether(animators)
        expandAnim.start()
    }
}
