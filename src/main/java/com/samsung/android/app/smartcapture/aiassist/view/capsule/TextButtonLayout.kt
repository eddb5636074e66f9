/*
 * A toggle-style capsule button: isChecked decides both which click listener runs and which
 * background and icon tint invalidateButton applies. Setting isChecked does not repaint, so
 * callers call invalidateButton afterwards. startAnimatedTextButton and stopAnimatedTextButton
 * swap the icon for a Lottie progress animation and back.
 */
package com.samsung.android.app.smartcapture.aiassist.view.capsule

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import androidx.core.content.ContextCompat

class TextButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val textLayout: LinearLayout
    private val iconImageView: ImageView
    val animationView: LottieAnimationView

    /**
     * A plain flag with no setter logic; clicks never flip it, so it changes only when assigned
     * from outside.
     */
    var isChecked = false

    var onListener: OnClickListener? = null
    var offListener: OnClickListener? = null

    init {
        val view = inflate(context, R.layout.ai_select_capsule_text_button, this)
        textLayout = view.findViewById(R.id.text_button)
        iconImageView = view.findViewById(R.id.text_icon)
        animationView = view.findViewById(R.id.ai_select_t_button_lottie)
        // The progress asset depends on the Rune tier flags. When neither flag is set, no
        // animation is loaded.
        if (Rune.SUPPORT_TIER_FLAVOR_BASIC) {
            animationView.setAnimation("progress_circle_indeterminate.json")
        } else if (Rune.SUPPORT_TIER_FLAVOR_AWESOME) {
            animationView.setAnimation("intelligence_progress_color.json")
        }

        invalidateButton()
        // inflate with this as root returns this layout, so clicks are taken on the whole button,
        // while setOnTouchListener below targets only textLayout.
        view.setOnClickListener { onClick(it) }
    }

    /**
     * A checked button sends the click to offListener and an unchecked one to onListener; a null
     * listener makes the click a no-op.
     */
    private fun onClick(view: View) {
        if (isChecked) {
            offListener?.onClick(view)
        } else {
            onListener?.onClick(view)
        }
    }

    fun invalidateButton() {
        if (isChecked) {
            textLayout.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.ai_select_capsule_toggle_on_background)
            )
            iconImageView.imageTintList = ColorStateList.valueOf(
                iconImageView.context.getColor(R.color.ai_select_checked_text_tint)
            )
        } else {
            textLayout.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.ai_select_capsule_basic_background)
            )
            iconImageView.imageTintList = ColorStateList.valueOf(
                iconImageView.context.getColor(R.color.ai_select_text_tint_unchecked)
            )
        }

        // The tooltip is reset on every repaint, whatever the checked state.
        context?.let { tooltipText = it.getString(R.string.vision_text_extract_text) }
    }

    fun onNightModeChanged() {
        invalidateButton()
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        textLayout.setOnTouchListener(l)
    }

    /**
     * The icon is hidden while the animation plays in its place; stopAnimatedTextButton cancels
     * the animation and restores the icon.
     */
    fun startAnimatedTextButton() {
        animationView.visibility = VISIBLE
        iconImageView.visibility = GONE
        animationView.playAnimation()
        invalidate()
    }

    fun stopAnimatedTextButton() {
        animationView.visibility = GONE
        iconImageView.visibility = VISIBLE
        animationView.cancelAnimation()
        invalidate()
    }
}
