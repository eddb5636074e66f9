/*
 * Drag shadow the size of the dragged view, held with the finger at its centre.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop

import android.graphics.Point
import android.view.View

class TextExtractionDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {
    private val view: View = view

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        outShadowSize?.set(view.width, view.height)
        // A 200 by 80 view puts the touch point at (100, 40).
        outShadowTouchPoint?.set(view.width / 2, view.height / 2)
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint)
    }
}
