/*
 * A square overflow-menu button inflated from ai_select_capsule_more_button. onFinishInflate and
 * onNightModeChanged paint the inner menu background and icon from defaultCapsuleColor, and touch
 * listeners set on this layout go to the inner menu view.
 */
package com.samsung.android.app.smartcapture.aiassist.view.capsule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.smartcapture.aiassist.R

class MoreButtonLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Only backgroundColor and textColor are applied by this class; the pressed and ripple colours
     * are carried but unused here.
     */
    var defaultCapsuleColor: CapsuleColor = CapsuleColor(
        backgroundColor = context.getColor(R.color.capsule_background),
        textColor = context.getColor(R.color.capsule_tint_color),
        pressedBackgroundColor = context.getColor(R.color.capsule_toggle_on_background),
        pressedTextColor = context.getColor(R.color.capsule_toggle_on_tint_color),
        rippleColor = context.getColor(R.color.capsule_ripple_background_color)
    )

    init {
        // Both dimensions use ai_select_capsule_container_height, so the button is square.
        layoutParams = LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.ai_select_capsule_container_height),
            context.resources.getDimensionPixelSize(R.dimen.ai_select_capsule_container_height)
        )
        inflate(context, R.layout.ai_select_capsule_more_button, this)
    }

    private fun applyIconTint(imageView: ImageView?) {
        imageView?.imageTintList =
            ColorStateList.valueOf(defaultCapsuleColor.textColor) // text, image tint
    }

    private fun updateLayoutColor(
        backgoundLayout: View? = null, imageView: ImageView? = null
    ) {
        backgoundLayout?.let {
            // The cast requires the menu view to have a RippleDrawable background, or it throws
            // ClassCastException. setTint recolours the drawable, which is then reassigned as the
            // background.
            val ripple = it.background as RippleDrawable
            ripple.setTint(defaultCapsuleColor.backgroundColor)
            it.background = ripple
        }
        applyIconTint(imageView)
    }

    /**
     * Runs only when this view comes from XML inflation, so a button built in code gets no tooltip
     * here, and its colours are applied only after onNightModeChanged.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateLayoutColor(
            findViewById<View>(R.id.capture_ai_bottom_overflow_menu),
            findViewById<ImageView>(R.id.capture_ai_bottom_overflow_menu_icon)
        )

        tooltipText = context.getString(R.string.more_option_button)
    }

    /**
     * Rebuilds defaultCapsuleColor from the context's current colour resources, then repaints the
     * menu view and icon.
     */
    fun onNightModeChanged() {
        defaultCapsuleColor = CapsuleColor(
            backgroundColor = context.getColor(R.color.capsule_background),
            textColor = context.getColor(R.color.capsule_tint_color),
            pressedBackgroundColor = context.getColor(R.color.capsule_toggle_on_background),
            pressedTextColor = context.getColor(R.color.capsule_toggle_on_tint_color),
            rippleColor = context.getColor(R.color.capsule_ripple_background_color)
        )
        updateLayoutColor(
            findViewById<View>(R.id.capture_ai_bottom_overflow_menu),
            findViewById<ImageView>(R.id.capture_ai_bottom_overflow_menu_icon)
        )
    }

    /**
     * Does not call super, so this layout keeps no touch listener itself. Touches reach l only
     * through the inner menu view, and nothing is set if that view is absent.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        findViewById<LinearLayout>(R.id.capture_ai_bottom_overflow_menu)
            ?.setOnTouchListener(l)
    }
}
