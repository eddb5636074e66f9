/*
 * Taste bar with a five-unit scale, so values above 5 draw the bar completely filled.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view

import android.content.Context
import android.util.AttributeSet

class BodyTasteBar(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractCustomTasteBar(context, attrs) {
    override fun maxTastedValue(value: Int) = 5
}
