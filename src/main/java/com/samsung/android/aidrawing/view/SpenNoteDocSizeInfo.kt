/*
 * Holds a mutable width and height pair for a note document size.
 */
package com.samsung.android.aidrawing.view

data class SpenNoteDocSizeInfo(
    var width: Int,
    var height: Int
)
