/*
 * Builds a square capsule view that switches between a default look and a toggled look each time
 * it is tapped. Construction sizes and spaces the view, inflates the capsule layout into it and
 * then draws the initial state through updateCapsule. Each click calls offListener or onListener
 * according to the state before the tap, recolors the background, text and icon, resets the
 * tooltip, content description and accessibility role, and then inverts isChecked.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui


import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.util.RoleDescriptionAccessibilityDelegate


class ToggleCapsuleLayout(
    context: Context,
    private val iconUri: Uri,
    val title: String,
    var isChecked: Boolean,
    private val defaultCapsuleColor: CapsuleColor
) : LinearLayout(context) {

    companion object {
        private const val TAG = "ToggleCapsuleLayout"
    }

    /**
     * Called when a checked capsule is tapped, before the colors change and while isChecked is
     * still true.
     */
    var offListener: OnClickListener? = null
    /**
     * Called when an unchecked capsule is tapped, while isChecked is still false.
     */
    var onListener: OnClickListener? = null

    /**
     * These three views are assigned in initViews from the inflated layout, so they must not be
     * read before that has run.
     */
    private lateinit var layout: LinearLayout
    private lateinit var textView: TextView
    private lateinit var imageView: ImageView

    init {
        initViews()
    }

    private fun initViews() {
        // Width and height come from the same dimension, which keeps the capsule square, and the
        // right margin of capsule_spacing separates it from the next capsule.
        layoutParams = LinearLayout.LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_view_height),
            context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_view_height)
        ).apply {
            setMargins(
                0,
                0,
                context.resources.getDimensionPixelSize(R.dimen.capsule_spacing),
                0
            )
        }
        // Inside apply, this is the inflated root: requireViewById throws if an id is missing, the
        // click listener goes on the root, and addView attaches the root as a child.
        inflate(context, R.layout.capsule_view, null).apply {
            layout = requireViewById(R.id.capture_ai_bottom_action)
            textView = requireViewById(R.id.capture_ai_bottom_action_text)
            imageView = requireViewById(R.id.capture_ai_bottom_action_icon)
            setOnClickListener { onClick(it) }
            addView(this)
        }
        // This must come after the three view fields are assigned, because updateCapsule reads all
        // of them.
        updateCapsule(isChecked = isChecked)
    }

    private fun onClick(view: View) {
        // Branches on the state before the flip; for example, true calls offListener and applies
        // the default colors, and the last line then sets false.
        if (isChecked) {
            // Appears when toggled off, same as default capsule
            offListener?.onClick(view)
            // Tints the background already in place and does not swap drawables as updateCapsule
            // does.
            layout.background
                .setTint(defaultCapsuleColor.backgroundColor)
            textView.setTextColor(defaultCapsuleColor.textColor)
            imageView.imageTintList =
                ColorStateList.valueOf(defaultCapsuleColor.textColor)
            // tooltip
            layout.contentDescription = "$title"
            layout.setTooltipText(title)
            // role description for accessibility
            val string = context.resources.getString(R.string.capsule_role_button)
            ViewCompat.setAccessibilityDelegate(
                layout,
                RoleDescriptionAccessibilityDelegate(
                    string
                )
            )
        } else {
            // Toggled on capsule
            onListener?.onClick(view)
            layout.background
                .setTint(defaultCapsuleColor.pressedBackgroundColor)
            textView.setTextColor(defaultCapsuleColor.pressedTextColor)
            imageView.imageTintList =
                ColorStateList.valueOf(defaultCapsuleColor.pressedTextColor)
            // tooltip
            layout.contentDescription =
                context.resources.getString(R.string.capsule_toggle_on) + " " + title
            layout.setTooltipText(
                context.resources.getString(R.string.capsule_toggle_on) + " " + title
            )
            // role description for accessibility
            val string = context.resources.getString(R.string.capsule_role_button)
            ViewCompat.setAccessibilityDelegate(
                layout,
                RoleDescriptionAccessibilityDelegate(
                    string
                )
            )
        }
        // The flip comes last, so both listeners and both branches see the old value.
        isChecked = !isChecked
    }

    /**
     * Rebuilds every visual from the argument, which shadows the property, so the isChecked field
     * keeps its value.
     */
    fun updateCapsule(isChecked: Boolean) {
        val drawable = if (isChecked) {
            // Toggled state
            ContextCompat.getDrawable(context, R.drawable.capsule_toggle_on_background)?.mutate()?.apply {
                setTint(defaultCapsuleColor.pressedBackgroundColor)
            }
        } else {
            // Default state
            ContextCompat.getDrawable(context, R.drawable.capsule_icon_background)?.mutate()?.apply {
                setTint(defaultCapsuleColor.backgroundColor)
            }
        }
        (drawable as RippleDrawable).setColor(ColorStateList.valueOf(defaultCapsuleColor.rippleColor))
        layout.background = drawable
        layout.setTooltipText(title)
        layout.contentDescription = title
        val string = context.resources.getString(R.string.capsule_role_button)
        ViewCompat.setAccessibilityDelegate(
            layout,
            RoleDescriptionAccessibilityDelegate(
                string
            )
        )
        textView.text = title
        textView.setTextColor(if (isChecked) defaultCapsuleColor.pressedTextColor else defaultCapsuleColor.textColor)
        // The icon is reloaded from iconUri on every call.
        imageView.setImageURI(iconUri)
        imageView.setImageTintList(
            ColorStateList.valueOf(
                if (isChecked) defaultCapsuleColor.pressedTextColor else defaultCapsuleColor.textColor
            )
        )
    }
}
