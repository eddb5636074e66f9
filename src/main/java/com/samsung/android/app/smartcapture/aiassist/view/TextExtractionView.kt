package com.samsung.android.app.smartcapture.aiassist.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout whose [onDraw] hands the canvas to [callbackForSelection] before its own
 * drawing, so that whatever the callback draws lies beneath any child views.
 */
class TextExtractionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Runs on every draw; it defaults to a no-op.
     */
    var callbackForSelection: (Canvas) -> Unit = {}

    /**
     * The callback draws before super.onDraw, so its output sits under the view's own content and
     * its children.
     */
    override fun onDraw(canvas: Canvas) {
        callbackForSelection(canvas)
        super.onDraw(canvas)
    }
}
