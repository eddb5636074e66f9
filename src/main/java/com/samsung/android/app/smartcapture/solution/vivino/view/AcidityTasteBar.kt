/*
 * Taste bar with a three-unit scale, so values above 3 draw the bar completely filled.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view

import android.content.Context
import android.util.AttributeSet

class AcidityTasteBar(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractCustomTasteBar(context, attrs) {
    override fun maxTastedValue(value: Int) = 3
}
