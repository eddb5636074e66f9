/*
 * firstIndex and lastIndex read the ends of the character list, so either one throws
 * NoSuchElementException for a word without characters.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data

import android.graphics.Point

/**
 * A word as a run of the selectable characters (from its first to its last index).
 */
class SelectableWord(val string: String, val poly: Array<Point>, val characters: List<SelectableCharacter>) {
    val firstIndex: Int
        get() = characters.first().index
    val lastIndex: Int
        get() = characters.last().index
}
