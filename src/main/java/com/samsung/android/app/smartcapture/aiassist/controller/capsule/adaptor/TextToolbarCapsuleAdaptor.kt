/*
 * Builds a toolbar row of pin, copy and share buttons for a text capsule and reports each tap in
 * two steps. First it calls the shared execute callback with a single action, then it calls the
 * matching listener held by the capsule. drawCapsule inflates one of two layouts, chosen by a
 * feature flag, and wires each button the chosen layout contains. It also tints each button's
 * background and keeps the inflated view as capsuleView before returning it. Taps can only arrive
 * after drawCapsule has wired the listeners.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ToolbarCapsule
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

class TextToolbarCapsuleAdaptor(
    context: Context,
    override val capsule: ToolbarCapsule,
    onServiceCloseCallback: Runnable,
    onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit
) : ToolbarCapsuleAdaptor(context, capsule, onServiceCloseCallback, onCapsuleExecuteCallback) {

    /**
     * Read from resources on every access, with no cached value.
     */
    override val endWidth: Float
        get() = context.resources.getDimension(R.dimen.ai_select_text_toolbar_capsule_max_width)

    override fun drawCapsule(capsuleLayout: LinearLayout, order: Int): View {
        val inflater = LayoutInflater.from(context)
        // Both layouts are looked up with the same view ids, so a button that a layout lacks is
        // simply skipped by the null-safe apply blocks below.
        val layout = if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            R.layout.ai_select_capsule_text_toolbar_capsule_view_new
        } else {
            R.layout.ai_select_capsule_text_toolbar_capsule_view
        }
        // attachToRoot is false, so the view is only parented by capsuleLayout's layout params
        // here and is not added to it.
        val view = inflater.inflate(layout, capsuleLayout, false)

        val pinButtonLayout = view.findViewById<LinearLayout>(R.id.capture_ai_pin_button)
        pinButtonLayout?.apply {
            setOnClickListener(this@TextToolbarCapsuleAdaptor::onPinClick)
            tooltipText = resources.getString(R.string.capsule_pin)
            contentDescription = resources.getString(R.string.capsule_pin)
            updateBackgroundTint(this, context.resources.getColor(R.color.text_toolbar_pin_capsule_background, null))
        }
        // Runs even when the pin button is absent; no text view is passed, only the icon.
        updateLayoutColor(view, view.findViewById(R.id.capture_ai_pin_button_icon), null)

        val copyButtonLayout = view.findViewById<LinearLayout>(R.id.capture_ai_copy_button)
        copyButtonLayout?.apply {
            setOnClickListener(this@TextToolbarCapsuleAdaptor::onCopyClick)
            tooltipText = resources.getString(R.string.copy)
            contentDescription = resources.getString(R.string.copy)
            updateBackgroundTint(this, context.resources.getColor(R.color.text_toolbar_copy_capsule_background, null))
        }
        updateLayoutColor(view, view.findViewById(R.id.capture_ai_copy_button_icon), null)

        val shareButtonLayout = view.findViewById<LinearLayout>(R.id.capture_ai_share_button)
        shareButtonLayout?.apply {
            setOnClickListener(this@TextToolbarCapsuleAdaptor::onShareClick)
            tooltipText = resources.getString(R.string.share)
            contentDescription = resources.getString(R.string.share)
            updateBackgroundTint(this, context.resources.getColor(R.color.text_toolbar_share_capsule_background, null))
        }
        updateLayoutColor(view, view.findViewById(R.id.capture_ai_share_button_icon), null)

        // Kept in the inherited capsuleView field as well as returned.
        capsuleView = view
        return view
    }




    /**
     * Needs the view to have a background drawable. SRC_OVER draws the given color over the
     * drawable's own pixels, and the drawable is then assigned back to the view.
     */
    private fun updateBackgroundTint(view: View, color: Int) {
        val background = view.background
        background.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER))
        view.background = background
    }

    private fun onPinClick(view: View) {
        // The execute callback sees the action before the capsule's own listener runs; the copy
        // and share handlers below keep the same order.
        onCapsuleExecuteCallback.invoke(listOf(CapsuleAction.PIN))
        capsule.pinUiListener.onClick()
    }

    private fun onCopyClick(view: View) {
        onCapsuleExecuteCallback.invoke(listOf(CapsuleAction.COPY))
        capsule.copyListener.onClick()
    }

    private fun onShareClick(view: View) {
        onCapsuleExecuteCallback.invoke(listOf(CapsuleAction.SHARE))
        capsule.shareListener.onClick()
    }
}
