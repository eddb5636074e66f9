package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import androidx.core.view.ViewCompat
import android.net.Uri
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.observer.CapsuleStatusObservable
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.popupview.PopupWindowDrawHelper
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.PopupActionCapsule
import com.samsung.android.app.smartcapture.baseutil.log.Logger

/**
 * Adaptor class for handling Popup Action capsule that provides a popup window with additional actions.
 *
 * @property capsule The PopupActionCapsule model containing the data for the capsule.
 */
class PopupActionCapsuleAdaptor(
    context: Context,
    val capsule: PopupActionCapsule,
    onServiceCloseCallback: Runnable,
    onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit
) : AbstractCapsuleAdaptor(
    context, onServiceCloseCallback, onCapsuleExecuteCallback
), CapsuleStatusObservable {
    /**
     * Keeps the popup open/closed state alongside the capsule view used as its anchor.
     */
    val log: Logger = Logger.getLogger("PopupActionCapsuleAdaptor")

    /**
     * Draws the Popup Action capsule view within the specified parent layout.
     *
     * @param capsuleParent The parent layout where the capsule view should be added.
     * @param capsuleOrder The order of the capsule within the parent layout.
     * @return The inflated capsule view.
     */
    override fun drawCapsule(capsuleParent: LinearLayout, capsuleOrder: Int): View {
        val inflater = LayoutInflater.from(
            context
        )
        // Inflated without attaching; the view is kept in capsuleView because the click listener
        // needs it as the popup anchor.
        val view =
            inflater.inflate(
                R.layout.ai_select_capsule_basic_capsule_view,
                capsuleParent,
                false
            )
        val capsuleLayout = view.findViewById<LinearLayout>(R.id.capture_ai_bottom_action)

        val text = capsuleLayout.findViewById<TextView>(R.id.capture_ai_bottom_action_text)
        text.text = capsule.title
        capsuleLayout.tooltipText = text.text
        val icon = capsuleLayout.findViewById<ImageView>(R.id.capture_ai_bottom_action_icon)

        icon.setImageURI(capsule.uri)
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
        capsuleView = view
        return view
    }

    var popupActionCapsuleDiaglog: PopupWindowDrawHelper? = null
    var isPopupShown = false

    /**
     * Creates the popup helper lazily on the first toggle, anchored to the view passed then; later
     * toggles reuse that same helper and anchor.
     */
    private fun togglePopupWindow(anchorView: View) {
        if (popupActionCapsuleDiaglog == null) {
            popupActionCapsuleDiaglog = PopupWindowDrawHelper(
                context, capsule,
                defaultCapsuleColor, null, onServiceCloseCallback,
                onCapsuleExecuteCallback, anchorView
            )
            // The first open calls initView twice: once here and again in the show branch below.
            popupActionCapsuleDiaglog!!.initView()
        }
        // isPopupShown is the only record of visibility, so it must be reset anywhere the popup is
        // dismissed.
        if (isPopupShown) {
            if (popupActionCapsuleDiaglog != null) {
                popupActionCapsuleDiaglog?.dismiss()
            }
            isPopupShown = false
        } else {
            popupActionCapsuleDiaglog?.initView()
            isPopupShown = true
        }
    }

    /**
     * Handles clicks on the capsule.
     */
    private fun handleCapsuleClick() {
        capsuleListener.run()
    }

    /**
     * Before drawCapsule sets capsuleView there is no anchor, so the returned Runnable only logs
     * an error instead of toggling.
     */
    override val capsuleListener: Runnable
        get() {
            if (capsuleView != null) {
                val capsuleListener = this.getCapsuleListener(capsuleView!!)
                if (capsuleListener != null) {
                    return capsuleListener
                }
            }

            return Runnable { log.error("getCapsuleListener : capsuleView is null") }
        }

    /**
     * Returns the Runnable that toggles the popup window on capsule click.
     *
     * @param anchorView The view the popup window is anchored to.
     * @return A Runnable that toggles the popup window.
     */
    fun getCapsuleListener(anchorView: View): Runnable {
        return Runnable { togglePopupWindow(anchorView) }
    }


    /**
     * Returns the Uri for the capsule icon.
     *
     * @return The Uri representing the capsule icon.
     */
    override val icon: Uri
        get() = capsule.uri


    /**
     * Returns the title of the capsule.
     *
     * @return The title string of the capsule.
     */
    override val title: String
        get() = capsule.title

    /**
     * Dismisses the capsule adaptor and any associated popup.
     */
    override fun dismissCapsuleAdaptor() {
        // The flag is cleared first so the next click reopens the popup rather than trying to
        // dismiss it again.
        isPopupShown = false
        if (popupActionCapsuleDiaglog != null) {
            popupActionCapsuleDiaglog?.dismiss()
        }
    }
}
