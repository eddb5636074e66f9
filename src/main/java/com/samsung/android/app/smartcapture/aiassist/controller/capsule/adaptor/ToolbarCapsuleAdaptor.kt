/*
 * Builds the toolbar capsule, a row of edit, pin, copy, share and save buttons, and animates its
 * entry. drawCapsule inflates one of two layouts chosen by a feature flag. It wires each button it
 * finds to a handler that first reports the action through the execute callback and then calls the
 * matching listener on the capsule model. setAnimation fades the view in while widening it to
 * endWidth. getSuggestedWidth returns that same value, so the layout and the animation agree on
 * the final width.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

/**
 * Subclasses may override capsule and endWidth. endWidth drives both the suggested width and the
 * end of the entry animation.
 */
open class ToolbarCapsuleAdaptor(
    context: Context,
    open val capsule: ToolbarCapsule,
    onServiceCloseCallback: Runnable,
    onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit,
) : AbstractCapsuleAdaptor(context, onServiceCloseCallback, onCapsuleExecuteCallback) {

    companion object {
        private const val TAG = "ToolbarCapsuleAdaptor"

        private const val PIXEL_CORRECTION = 1

        private const val FADE_IN = 1f
        private const val FADE_IN_ANIMATION_DELAY = 350L
        private const val FADE_IN_ANIMATION_DURATION = 200L

        private const val VIEW_WIDTH_ANIMATION_DURATION = 400L
        private val VIEW_WIDTH_ANIMATION_INTERPOLATOR = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)

        /**
         * Reassigning layoutParams, rather than only changing the width in place, makes the view
         * request a new layout pass, so each frame's width shows on screen.
         */
        private fun onWidthAnimationUpdate(capsuleView: View, animation: ValueAnimator) {
            // The cast holds because the width animator is built with ValueAnimator.ofInt.
            val value = animation.animatedValue as Int
            val layoutParams = capsuleView.layoutParams
            layoutParams.width = value
            capsuleView.layoutParams = layoutParams
        }

        private fun onAlphaAnimationUpdate(capsuleView: View, animation: ValueAnimator) {
            // The cast holds because the alpha animator is built with ValueAnimator.ofFloat.
            val value = animation.animatedValue as Float
            capsuleView.alpha = value
        }

        /**
         * Only logs an error. It throws nothing, so a stray call is harmless to the caller.
         */
        private fun reportUnsupportedCall() {
            Log.e(TAG, "It canot be called at this operation")
        }
    }

    /**
     * Edit is the one action that ends the session: after reporting EDIT and calling the optional
     * edit listener, it always runs the close callback, even when no listener is set.
     */
    private fun onEditClick(ignored: View?) {
        onCapsuleExecuteCallback(listOf(CapsuleAction.EDIT))
        val listener = capsule.editListener
        if (listener != null) {
            listener.onClick()
        }
        onServiceCloseCallback.run()
    }

    /**
     * Pin, copy, share and save report their action, then call a listener the model always
     * provides, and leave the service open.
     */
    private fun onPinClick(ignored: View?) {
        onCapsuleExecuteCallback(listOf(CapsuleAction.PIN))
        capsule.pinUiListener.onClick()
    }

    private fun onCopyClick(ignored: View?) {
        onCapsuleExecuteCallback(listOf(CapsuleAction.COPY))
        capsule.copyListener.onClick()
    }

    private fun onShareClick(ignored: View?) {
        onCapsuleExecuteCallback(listOf(CapsuleAction.SHARE))
        capsule.shareListener.onClick()
    }

    private fun onSaveClick(ignored: View?) {
        onCapsuleExecuteCallback(listOf(CapsuleAction.SAVE))
        capsule.saveListener.onClick()
    }

    /**
     * The color filter paints the given color over the drawable's pixels with SRC_OVER. A
     * translucent color therefore lets the original background show through.
     */
    private fun updateBackgroundTint(capsule: View, color: Int) {
        val d = capsule.background
        d.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER)
        capsule.background = d
    }

    override fun drawCapsule(capsuleLayout: LinearLayout, order: Int): View {
        val inflater = LayoutInflater.from(context)
        // Only the new layout carries an edit button, so the edit wiring below is guarded by the
        // same flag.
        val layoutId = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            R.layout.ai_select_toolbar_capsule_view_new
        } else {
            R.layout.ai_select_toolbar_capsule_view
        }

        // Inflating with attachToRoot false uses capsuleLayout only for layout parameters. Adding
        // the view to its parent is left to the caller.
        capsuleView = inflater.inflate(layoutId, capsuleLayout, false).apply {
            if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                val editButton = findViewById<LinearLayout>(R.id.capture_ai_edit_button)
                // Each button is looked up with a null-safe call, so a layout that lacks a button
                // simply skips its wiring.
                editButton?.let {
                    it.setOnClickListener { view -> onEditClick(view) }
                    it.tooltipText = it.resources.getString(R.string.capsule_edit)
                    it.contentDescription = it.resources.getString(R.string.capsule_edit)
                    val backgroundColor =
                        it.context.resources.getColor(R.color.toolbar_edit_capsule_background, null)
                    updateBackgroundTint(it, backgroundColor)
                }
                // Unlike the other buttons, this passes the whole inflated view, not the edit
                // button, as the first argument to updateLayoutColor.
                updateLayoutColor(this, findViewById<ImageView>(R.id.capture_ai_edit_button_icon), null)
            }
            val pinButton = findViewById<LinearLayout>(R.id.capture_ai_pin_button)
            pinButton?.let {
                it.setOnClickListener { view -> onPinClick(view) }
                it.tooltipText = it.resources.getString(R.string.capsule_pin)
                it.contentDescription = it.resources.getString(R.string.capsule_pin)
                val backgroundColor =
                    it.context.resources.getColor(R.color.toolbar_pin_capsule_background, null)
                updateBackgroundTint(it, backgroundColor)
                updateLayoutColor(it, it.findViewById<ImageView>(R.id.capture_ai_pin_button_icon), null)
            }

            val copyButton = findViewById<LinearLayout>(R.id.capture_ai_copy_button)
            copyButton?.let {
                it.setOnClickListener { view -> onCopyClick(view) }
                it.tooltipText = it.resources.getString(R.string.copy)
                it.contentDescription = it.resources.getString(R.string.copy)
                val backgroundColor =
                    it.context.resources.getColor(R.color.toolbar_copy_capsule_background, null)
                updateBackgroundTint(it, backgroundColor)
                updateLayoutColor(it, it.findViewById<ImageView>(R.id.capture_ai_copy_button_icon), null)
            }

            val shareButton = findViewById<LinearLayout>(R.id.capture_ai_share_button)
            shareButton?.let {
                it.setOnClickListener { view -> onShareClick(view) }
                it.tooltipText = it.resources.getString(R.string.share)
                it.contentDescription = it.resources.getString(R.string.share)
                val backgroundColor =
                    it.context.resources.getColor(R.color.toolbar_share_capsule_background, null)
                updateBackgroundTint(it, backgroundColor)
                updateLayoutColor(it, it.findViewById<ImageView>(R.id.capture_ai_share_button_icon), null)
            }

            val saveButton = findViewById<LinearLayout>(R.id.capture_ai_save_button)
            saveButton?.let {
                it.setOnClickListener { view -> onSaveClick(view) }
                it.tooltipText = it.resources.getString(R.string.save)
                it.contentDescription = it.resources.getString(R.string.save)
                val backgroundColor =
                    it.context.resources.getColor(R.color.toolbar_save_capsule_background, null)
                updateBackgroundTint(it, backgroundColor)
                updateLayoutColor(it, it.findViewById<ImageView>(R.id.capture_ai_save_button_icon), null)
            }
        }

        // capsuleView was assigned just above, so the non-null assertion holds here.
        return capsuleView!!
    }

    override val icon: Uri
        get() = capsule.uri

    /**
     * A missing title becomes an empty string, so callers never receive null.
     */
    override val title: String
        get() = capsule.title ?: ""

    // The toolbar capsule has no single action of its own; only its buttons act.
    override val capsuleListener: Runnable
        get() = Runnable { reportUnsupportedCall() }

    /**
     * The argument is ignored. Returning endWidth makes the layout reserve the full width the
     * entry animation ends at.
     */
    override fun getSuggestedWidth(capsuleView: View): Float {
        return endWidth
    }

    override fun setAnimation(capsuleView: View, titleView: TextView?, outGlowView: FrameLayout?) {
        // The view starts fully transparent, so it does not flash at full opacity before the first
        // alpha frame.
        capsuleView.alpha = 0f

        // The width runs from 37 dp, converted to pixels, up to endWidth truncated to an int. For
        // example, an endWidth of 300.7 px ends the animation at 300 px.
        val currentToolbarCapsuleWidth = intArrayOf(
            dpToPx(37),
            endWidth.toInt()
        )

        // Both animators are added with separate play calls and no ordering, so they start
        // together. The fade finishes after 200 ms, while the width keeps growing until 400 ms.
        val animatorSet = AnimatorSet()
        val alpha = ValueAnimator.ofFloat(0f, FADE_IN)
        alpha.interpolator = LinearInterpolator()
        alpha.duration = FADE_IN_ANIMATION_DURATION
        alpha.addUpdateListener { animation -> onAlphaAnimationUpdate(capsuleView, animation) }
        animatorSet.play(alpha)
        val viewWidth = ValueAnimator.ofInt(*currentToolbarCapsuleWidth)
        viewWidth.duration = VIEW_WIDTH_ANIMATION_DURATION
        viewWidth.addUpdateListener { animation -> onWidthAnimationUpdate(capsuleView, animation) }
        viewWidth.interpolator = VIEW_WIDTH_ANIMATION_INTERPOLATOR
        animatorSet.play(viewWidth)
        animatorSet.start()
    }

    /**
     * Read from resources on every access. getDimension returns the dimension already converted to
     * pixels as a float.
     */
    open val endWidth: Float
        get() = context.resources.getDimension(R.dimen.ai_select_toolbar_capsule_max_width)

}
