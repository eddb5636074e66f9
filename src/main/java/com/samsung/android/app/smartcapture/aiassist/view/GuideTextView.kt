/*
 * updateLayoutInfo() stores the mode and requests a layout, and onLayout() then sets translationY.
 * translationY moves the drawing without changing layout, so setting it triggers no further
 * layout.
 */
package com.samsung.android.app.smartcapture.aiassist.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The guide line shown over the screenshot. On a half-opened foldable (flex mode) it moves into
 * the upper half, above the hinge, instead of the screen's middle.
 */
class GuideTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var isFlexMode = false

    fun updateLayoutInfo(isFlexMode: Boolean) {
        this.isFlexMode = isFlexMode
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val screenHeight = rootView.height
        // A root height of 0, before the first measure, leaves the text unshifted.
        translationY = if (isFlexMode && screenHeight > 0) {
            // Centre the text on the first quarter of the screen.
            val location = IntArray(2)
            (parent as? View ?: this).getLocationInWindow(location)
            // top and bottom are relative to the parent, so the parent's window position is added.
            // With a 2000 px root, the parent at 0 and the text from 900 to 1000, the centre is
            // 950 and the shift is 500 - 950 = -450.
            val centerY = location[1] + top + (bottom - top) / 2f
            screenHeight / 4f - centerY
        } else {
            0f
        }
    }
}
