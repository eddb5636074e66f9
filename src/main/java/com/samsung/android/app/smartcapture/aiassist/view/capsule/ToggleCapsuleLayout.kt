/*
 * Builds a toggleable capsule from an inflated layout with an icon and a title, and flips its
 * checked state on each click. A click while unchecked calls onListener and then checks the
 * capsule. A click while checked first asks offListener, which can return true to keep it checked.
 * Each state change, and each attach to a window, runs updateCapsuleLayout, which picks the
 * background, text color and icon tint from isChecked.
 */
package com.samsung.android.app.smartcapture.aiassist.view.capsule

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import androidx.core.content.ContextCompat

class ToggleCapsuleLayout(
    context: Context,
    private val iconUri: Uri,
    val title: String,
    var isChecked: Boolean,
    var defaultCapsuleColor: CapsuleColor
) : FrameLayout(context) {
    val log: Logger = Logger.getLogger("ToggleCapsuleLayout")

    private val layout: LinearLayout
    private val textView: TextView
    private val imageView: ImageView
    /**
     * Called only when a click is about to turn the capsule on; null means no callback.
     */
    var onListener: OnClickListener? = null
    /**
     * Asked when a click would turn the capsule off; returning true keeps it on. The default
     * returns false, so the capsule switches off.
     */
    var offListener: (View) -> Boolean = { false }

    init {
        // With a non-null root, inflate attaches the layout to this FrameLayout and returns the
        // root, so the click listener and tooltip below belong to the capsule itself.
        val view = inflate(context, R.layout.ai_select_capsule_toggle_capsule_view, this)
        layout = view.findViewById(R.id.capture_ai_bottom_action)
        textView = view.findViewById(R.id.capture_ai_bottom_action_text)
        textView.text = title
        imageView = view.findViewById(R.id.capture_ai_bottom_action_icon)
        imageView.setImageURI(iconUri)

        view.setOnClickListener { onClick(it) }
        view.tooltipText = title
    }

    private fun onClick(view: View) {
        if (isChecked) {
            // The off listener may veto switching the capsule off
            if (offListener(view)) {
                log.info("capsule intended to block to update")
                return
            }
        } else {
            // Runs before the flip below, so the listener still sees isChecked as false.
            onListener?.onClick(view)
        }

        // Reached unless vetoed. For example, when the capsule is checked and offListener returns
        // false, isChecked becomes false and the basic background is applied.
        isChecked = !isChecked
        updateCapsuleLayout()
    }

    /**
     * Turns the capsule off without asking offListener or calling onListener.
     */
    fun forceToggleCapsuleOff() {
        isChecked = false
        updateCapsuleLayout()
    }

    /**
     * Restyles on attach, so a capsule built with isChecked true shows the on look before any
     * click.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateCapsuleLayout()
    }

    /**
     * Public so callers that set isChecked directly can refresh the look. Both branches install
     * the same button role description, and only the background and colors differ.
     */
    fun updateCapsuleLayout() {
        if (isChecked) {
            layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ai_select_capsule_toggle_on_background))
            ViewCompat.setAccessibilityDelegate(
                textView,
                RoleDescriptionAccessibilityDelegate(textView.context.resources.getString(R.string.capsule_role_button))
            )
            textView.setTextColor(textView.context.getColor(R.color.capture_ai_icon_toggle_press_text_color))
            imageView.imageTintList = ColorStateList.valueOf(context.getColor(R.color.capture_ai_icon_toggle_press_icon_color))
        } else {
            layout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ai_select_capsule_basic_background))
            ViewCompat.setAccessibilityDelegate(
                textView,
                RoleDescriptionAccessibilityDelegate(textView.context.resources.getString(R.string.capsule_role_button))
            )
            textView.setTextColor(textView.context.getColor(R.color.capture_ai_header_title_text_color))
            imageView.imageTintList = ColorStateList.valueOf(context.getColor(R.color.capture_ai_icon_color))
        }

        // Requests a redraw after the drawable and tint changes.
        invalidate()
    }
}
