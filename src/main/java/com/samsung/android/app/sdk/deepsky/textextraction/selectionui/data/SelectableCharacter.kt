/*
 * A plain holder. path starts empty and, being a val, must be reset or added to in place rather
 * than replaced.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Path
import android.graphics.Point

/**
 * One character of the selectable text: its text, its poly in bitmap pixels and the path of
 * that poly in view coordinates (what the selection paints).
 */
class SelectableCharacter(val string: String, val poly: Array<Point>, val index: Int) {
    val path = Path()
}
