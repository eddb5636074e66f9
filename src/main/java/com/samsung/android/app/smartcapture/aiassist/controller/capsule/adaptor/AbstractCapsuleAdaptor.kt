/*
 * Base for adaptors that turn a capsule into a view inside a LinearLayout. A subclass builds the
 * view in drawCapsule, then attachView inserts it at a given index and starts the show animation
 * through setAnimation. The colour set is read from resources at construction and rebuilt by
 * onNightModeChanged. updateLayoutColor and applyIconTint read whatever set is current, so views
 * coloured earlier keep the old colours until they are coloured again. getSuggestedWidth estimates
 * a capsule's width from dimension resources plus the measured label text.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.util.CapsuleAnimator

abstract class AbstractCapsuleAdaptor(
    val context: Context,
    val onServiceCloseCallback: Runnable,
    val onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit,
) {
    /**
     * The return type is nullable, so a subclass may produce no view at all.
     */
    abstract fun drawCapsule(capsuleLayout: LinearLayout, order: Int): View?

    var capsuleView: View? = null

    abstract val title: String
    abstract val icon: Uri
    abstract val capsuleListener: Runnable

    /**
     * Built from five resource colours and replaced, not mutated, by onNightModeChanged. Only its
     * textColor is read in this class.
     */
    var defaultCapsuleColor = CapsuleColor(
        context.getColor(R.color.capsule_background),
        context.getColor(R.color.capsule_tint_color),
        context.getColor(R.color.capsule_toggle_on_background),
        context.getColor(R.color.capsule_toggle_on_tint_color),
        context.getColor(R.color.capsule_ripple_background_color)
    )

    /**
     * Sums the height dimension, the label's measured text width and both margins, then adds
     * PIXEL_CORRECTION. For example 40 + 60.5 + 8 + 12 + 1 = 121.5 px. The text is measured with
     * the TextView's own paint, so its font size counts. If the view has no text view, the text
     * width is 0.
     */
    open fun getSuggestedWidth(capsuleView: View): Float {
        val textView: TextView? = capsuleView.findViewById(R.id.capture_ai_bottom_action_text)

        val height = context.resources.getDimensionPixelSize(R.dimen.ai_select_capsule_height_width)
        val margin =
            context.resources.getDimensionPixelSize(R.dimen.ai_select_capsule_margin_between_image_text)
        val marginEnd = context.resources.getDimensionPixelSize(R.dimen.ai_select_capsule_margin_end)

        val textWidth = textView?.paint?.let {
            it.measureText(textView.text.toString())
        } ?: 0f

        val totalSuggestedWidth = height + textWidth + margin + marginEnd

        return totalSuggestedWidth + PIXEL_CORRECTION
    }

    open fun applyIconTint(image: ImageView?) {
        image?.imageTintList = ColorStateList.valueOf(defaultCapsuleColor.textColor)
    }

    /**
     * Needs a view that contains capture_ai_bottom_action and a non-null titleView; the !!
     * operators throw NullPointerException otherwise. The glow view may be null.
     */
    open fun setAnimation(capsuleView: View, titleView: TextView?, outGlowView: FrameLayout? = null) {
        val mainLayout: LinearLayout? =
            capsuleView.findViewById(R.id.capture_ai_bottom_action)

        CapsuleAnimator.startShowingAnimation(context, mainLayout!!, titleView!!, outGlowView)
    }

    /**
     * The view is added at index order before the animation starts, so it is already in the
     * hierarchy when it animates. order must lie between 0 and the current child count, or addView
     * throws. The glow container and text view are looked up by id and may be null.
     */
    open fun attachView(capsuleLayout: LinearLayout, capsuleView: View, order: Int) {
        capsuleLayout.addView(capsuleView, order)

        val outGlowView: FrameLayout? =
            capsuleView.findViewById(
                R.id.vi_capsule_container
            )
        val mainText: TextView? =
            capsuleView.findViewById(R.id.capture_ai_bottom_action_text)

        setAnimation(capsuleView, mainText, outGlowView)
    }

    /**
     * Tints the icon and colours the text with the same textColor. Subclasses may override this to
     * use the other views.
     */
    open fun updateLayoutColor(
        backgroundView: View? = null,
        image: ImageView? = null,
        text: TextView? = null
    ) {
        applyIconTint(image)
        text?.setTextColor(defaultCapsuleColor.textColor)
    }

    /**
     * Reads the resource colours again so that values for the context's current configuration take
     * effect. Views that are already drawn are not recoloured by this call alone.
     */
    open fun onNightModeChanged() {
        defaultCapsuleColor = CapsuleColor(
            context.getColor(R.color.capsule_background),
            context.getColor(R.color.capsule_tint_color),
            context.getColor(R.color.capsule_toggle_on_background),
            context.getColor(R.color.capsule_toggle_on_tint_color),
            context.getColor(R.color.capsule_ripple_background_color)
        )
    }

    companion object {
        const val PIXEL_CORRECTION = 1
    }
}
