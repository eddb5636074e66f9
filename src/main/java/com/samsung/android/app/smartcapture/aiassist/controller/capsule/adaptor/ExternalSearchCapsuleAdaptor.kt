package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import androidx.core.view.ViewCompat
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ExternalSearchCapsule

/**
 * Adaptor class for handling External Search capsule.
 *
 * @property capsule The capsule model containing the data and listener for the capsule.
 */
class ExternalSearchCapsuleAdaptor(
    context: Context,
    val capsule: ExternalSearchCapsule,
    onServiceCloseCallback: Runnable,
    onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit
) : AbstractCapsuleAdaptor(context, onServiceCloseCallback, onCapsuleExecuteCallback) {

    /**
     * Runs the capsule actions before the listener; this capsule never closes the service on
     * click.
     */
    private fun handleCapsuleClick() {
        onCapsuleExecuteCallback?.invoke(capsule.capsuleActions)
        capsule.listener.onClick()
    }

    /**
     * Draws the External Search capsule view within the specified parent layout.
     *
     * @param capsuleParent The parent layout where the capsule view should be added.
     * @param capsuleOrder The order of the capsule within the parent layout.
     * @return The inflated capsule view.
     */
    override fun drawCapsule(capsuleParent: LinearLayout, capsuleOrder: Int): View? {
        // Inflated without attaching to the parent, leaving placement to the caller.
        val capsuleView = LayoutInflater.from(context).inflate(
            R.layout.ai_select_capsule_basic_capsule_view,
            capsuleParent,
            false
        )
        val capsuleLayout =
            capsuleView.findViewById<LinearLayout>(R.id.capture_ai_bottom_action)
        val text = capsuleLayout.findViewById<TextView>(R.id.capture_ai_bottom_action_text)
        text.text = capsule.title
        capsuleLayout.tooltipText = capsule.title
        val icon = capsuleLayout.findViewById<ImageView>(R.id.capture_ai_bottom_action_icon)

        icon.setImageURI(capsule.icon)
        // Colours come from the shared base helper rather than fixed resources.
        updateLayoutColor(capsuleLayout, icon, text)

        ViewCompat.setAccessibilityDelegate(
            text,
            RoleDescriptionAccessibilityDelegate(
                capsuleLayout.context.resources.getString(
                    R.string.capsule_role_button
                )
            )
        )
        capsuleLayout.setOnClickListener { this.handleCapsuleClick() }

        // The local capsuleView shadows the inherited property, so the qualified name is needed to
        // store it on the adaptor.
        this@ExternalSearchCapsuleAdaptor.capsuleView = capsuleView
        return this@ExternalSearchCapsuleAdaptor.capsuleView
    }

    /**
     * This listener only fires the capsule listener and skips the execute callback used on click.
     */
    override val capsuleListener: Runnable get() =
        Runnable { capsule.listener.onClick() }

    override val icon: Uri get() = capsule.icon

    override val title: String get() = capsule.title
}
