/*
 * Shows a translate capsule as an on/off toggle and keeps the toggle, the capsule and the service
 * in step. drawCapsule builds a ToggleCapsuleLayout from the capsule's icon, title and stored
 * default, then registers three hooks. Turning the toggle on starts translation, turning it off
 * stops it unless the translator is busy, and the capsule's toggleStateListener feeds state
 * changes back. toggleStateOn mirrors capsule.defaultValue and decides what runToggleListener and
 * dismissCapsuleAdaptor do. A reported off state also runs the service close callback.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.observer.CapsuleStatusObservable
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.TranslateCapsule
import com.samsung.android.app.smartcapture.aiassist.util.CapsuleAnimator
import com.samsung.android.app.smartcapture.aiassist.view.capsule.ToggleCapsuleLayout
import com.samsung.android.app.smartcapture.baseutil.log.Log

import java.util.function.Consumer

class ToggleCapsuleAdaptor(
    context: Context,
    val capsule: TranslateCapsule,
    onServiceCloseCallback: Runnable,
    onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit
) : AbstractCapsuleAdaptor(context, onServiceCloseCallback, onCapsuleExecuteCallback),
    CapsuleStatusObservable {
    /**
     * Changed only together with capsule.defaultValue, in updateCapsuleState and in the off
     * listener.
     */
    private var toggleStateOn: Boolean = false

    /**
     * After turning on, the stored state is read back from capsule.isOn rather than assumed. If it
     * is still false, the layout is forced off.
     */
    private fun onLayoutClick(toggleCapsuleLayout: ToggleCapsuleLayout, view: View) {
        capsule.toggleCapsuleListener.onToggleOn()
        onCapsuleExecuteCallback.invoke(capsule.capsuleActions)
        updateCapsuleState(toggleCapsuleLayout, capsule.isOn)
    }

    private fun runToggleListener() {
        if (toggleStateOn) {
            // While the translator is busy the toggle request is dropped and no state changes.
            if (capsule.translator.isProcessing()) {
                Log.e("ToggleCapsule", "translator is processing now")
                return
            }
            capsule.toggleCapsuleListener.onToggleOff()
        } else {
            capsule.toggleCapsuleListener.onToggleOn()
        }
    }

    private fun updateCapsuleState(
        toggleCapsuleLayout: ToggleCapsuleLayout,
        isOn: Boolean
    ) {
        // Both copies of the state get the same value; the layout is adjusted only for off, never
        // forced on.
        capsule.defaultValue = isOn
        toggleStateOn = isOn
        if (!isOn) {
            toggleCapsuleLayout.forceToggleCapsuleOff()
        }
    }

    private fun onToggleStateChanged(
        toggleCapsuleLayout: ToggleCapsuleLayout,
        isOn: Boolean
    ) {
        // The stored state comes from capsule.isOn, while the isOn argument only decides whether
        // the service closes. For example, isOn = false closes the service even if capsule.isOn is
        // still true.
        updateCapsuleState(toggleCapsuleLayout, capsule.isOn)
        if (!isOn) {
            onServiceCloseCallback.run()
        }
    }

    override fun setAnimation(
        capsuleView: View,
        titleView: TextView?,
        outGlowView: FrameLayout?
    ) {
        capsuleView.findViewById<LinearLayout>(R.id.capture_ai_bottom_action)
            .also {
                // Throws if the bottom action view or titleView is null.
                CapsuleAnimator.startShowingAnimation(context, it!!, titleView!!, outGlowView)
            }
    }

    override fun dismissCapsuleAdaptor() {
        // onToggleOff is only sent when the toggle is currently on.
        if (toggleStateOn) {
            capsule.toggleCapsuleListener.onToggleOff()
        }
    }

    override val icon: Uri
        get() = capsule.icon

    override val title: String
        get() = capsule.title

    /**
     * A new Runnable is created on each access.
     */
    override val capsuleListener: Runnable
        get() = Runnable { runToggleListener() }

    override fun drawCapsule(capsuleLayout: LinearLayout, order: Int): View? {
        val toggleCapsuleLayout = ToggleCapsuleLayout(
            context,
            capsule.icon,
            capsule.title,
            capsule.defaultValue,
            defaultCapsuleColor
        )

        val iconImageView =
            toggleCapsuleLayout.findViewById<ImageView>(R.id.capture_ai_bottom_action_icon)
        iconImageView.setImageURI(icon)

        val text = toggleCapsuleLayout.findViewById<TextView>(
            R.id.capture_ai_bottom_action_text
        )
        text.text = title
        updateLayoutColor(toggleCapsuleLayout, iconImageView, text)

        // Replaces any earlier listener, so state changes always reach the most recently drawn
        // layout.
        capsule.toggleStateListener =
            Consumer<Boolean> { isOn ->
                onToggleStateChanged(toggleCapsuleLayout, isOn)
            }
        toggleCapsuleLayout.onListener = View.OnClickListener { onLayoutClick(toggleCapsuleLayout, it) }
        // Returns true when turning off is refused because the translator is busy, and nothing
        // changes. Returns false after translation is stopped and both state copies are cleared.
        toggleCapsuleLayout.offListener = offListener@{
            if (capsule.translator.isProcessing()) {
                Log.e("ToggleCapsule", "translator is processing now")
                return@offListener true
            } else {
                capsule.toggleCapsuleListener.onToggleOff()
                capsule.defaultValue = false
                toggleStateOn = false
                return@offListener false
            }
        }

        // Kept in the inherited capsuleView field and returned.
        capsuleView = toggleCapsuleLayout
        return capsuleView
    }
}
