/*
 * Shows a BasicCapsule as a plain icon-and-label button. drawCapsule inflates the layout, fills in
 * the title and icon, wires the click, styles the views and stores the result in capsuleView. The
 * lateinit view fields are set only in drawCapsule, so updateCapsuleLayout must not run before it.
 * A click runs the capsule's listener and then passes capsuleActions to onCapsuleExecuteCallback;
 * the ADD_TO_NOTE type also closes the service.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor


import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.BasicCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction

open class BasicCapsuleAdaptor(
    context: Context,
    open val capsule: BasicCapsule,
    onServiceCloseCallback: Runnable,
    onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit,
) : AbstractCapsuleAdaptor(context, onServiceCloseCallback, onCapsuleExecuteCallback) {

    override val title: String
        get() = capsule.title

    override val icon: Uri
        get() = capsule.icon

    /**
     * Each read returns a new Runnable. It reports the actions before calling the listener, the
     * reverse of the order used by the click handler.
     */
    override val capsuleListener: Runnable
        get() = Runnable {
            logActionTypeIfExist()
            capsule.listener.onClick()
        }

    /**
     * These are assigned only in drawCapsule, and reading them earlier throws
     * UninitializedPropertyAccessException. Each drawCapsule call points them at the newest view.
     */
    private lateinit var titleView: TextView
    private lateinit var imageView: ImageView
    private lateinit var layout: LinearLayout

    override fun drawCapsule(capsuleLayout: LinearLayout, order: Int): View {
        // attachToRoot is false, so the parent supplies layout params only; the view is added to
        // the parent later by attachView.
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.ai_select_capsule_basic_capsule_view, capsuleLayout, false
        )

        layout = view.findViewById(R.id.capture_ai_bottom_action)
        titleView = view.findViewById(R.id.capture_ai_bottom_action_text)
        titleView.text = capsule.title
        imageView = view.findViewById(R.id.capture_ai_bottom_action_icon)
        imageView.setImageURI(capsule.icon)

        // Order on click: the listener runs, then the actions are reported, then the service is
        // closed for ADD_TO_NOTE only. Every other type leaves the service open.
        view.setOnClickListener {
            capsule.listener.onClick()
            logActionTypeIfExist()

            when (capsule.capsuleActionType) {
                CapsuleActionType.ADD_TO_NOTE -> onServiceCloseCallback.run()
                else -> {}
            }
        }

        view.tooltipText = capsule.title

        updateCapsuleLayout()

        view.invalidate()

        capsuleView = view
        return view
    }

    /**
     * Applies fixed resource colours instead of defaultCapsuleColor. A later updateLayoutColor
     * call replaces the icon tint and text colour with defaultCapsuleColor.textColor. The
     * accessibility delegate gives the title a role description read from resources.
     */
    private fun updateCapsuleLayout() {
        layout.setBackgroundDrawable(
            ContextCompat.getDrawable(context, R.drawable.ai_select_capsule_basic_background)
        )
        ViewCompat.setAccessibilityDelegate(
            titleView,
            RoleDescriptionAccessibilityDelegate(
                titleView.context.resources.getString(R.string.capsule_role_button)
            )
        )
        titleView.setTextColor(
            titleView.context.getColor(
                R.color.capture_ai_header_title_text_color
            )
        )
        imageView.imageTintList =
            ColorStateList.valueOf(context.getColor(R.color.capture_ai_icon_color))
    }

    /**
     * Passes the capsule's action list to the callback as it is, even when the list is empty.
     */
    private fun logActionTypeIfExist() {
        onCapsuleExecuteCallback(capsule.capsuleActions)
    }
}
