/*
 * Places the toolbar button container next to a target rectangle, and shows or hides the
 * toolbar_view in this subtree. move reads the laid-out widths of the container and its
 * toolbar_empty_space spacer, so both must be measured first.
 */
package com.samsung.android.app.smartcapture.aiassist.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun move(rect: RectF) {
        val leftView = findViewById<LinearLayout>(R.id.toolbar_empty_space)
        val toolbarContainer = findViewById<LinearLayout>(R.id.toolbar_button_container)
        val leftViewLayoutParam = leftView.layoutParams
        val transparentViewSize = toolbarContainer.width - leftView.width
        val blurComponentHeight = toolbarContainer.height
        val layoutMargin = 20
        val toolbarMargin = 18
        // When there is too little room above the rectangle for the container plus 20px, the
        // container goes 18px below rect.bottom; otherwise it goes 18px above rect.top.
        if (rect.top < layoutMargin + blurComponentHeight) {
            toolbarContainer.y = rect.bottom + toolbarMargin
        } else {
            toolbarContainer.y = rect.top - toolbarContainer.height - toolbarMargin
        }
        toolbarContainer.x = rect.left
        val maxWidth = DeviceUtils.getWindowBounds(context, true).width()
        // transparentViewSize is the container width without the spacer. A wider rectangle grows
        // the spacer by the difference, so the container spans the rectangle.
        if (transparentViewSize < rect.width()) {
            leftViewLayoutParam.width = (rect.width() - transparentViewSize).toInt()
            leftView.layoutParams = leftViewLayoutParam
        } else {
            leftViewLayoutParam.width = 0
            leftView.layoutParams = leftViewLayoutParam
            // A narrower rectangle is centred under the container: for rect 100..300 with
            // transparentViewSize 300, margin is 50 and x is 50. Past the right window edge, x =
            // rect.left - 2*margin lines up the right edges; past 0, the left edges line up.
            val margin = (transparentViewSize - rect.width()) / 2
            if (rect.right + margin > maxWidth) {
                toolbarContainer.x = rect.left - margin * 2
            } else if (rect.left - margin < 0) {
                toolbarContainer.x = rect.left
            } else {
                toolbarContainer.x = rect.left - margin
            }
        }
    }

    fun show() {
        findViewById<ToolbarView>(R.id.toolbar_view)?.visibility = View.VISIBLE
    }

    fun hide() {
        findViewById<ToolbarView>(R.id.toolbar_view)?.visibility = View.INVISIBLE
    }
}
