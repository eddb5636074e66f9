/*
 * Groups a line's words under the poly that bounds the whole line.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Point

class SelectableLine(val poly: Array<Point>, val words: List<SelectableWord>)
