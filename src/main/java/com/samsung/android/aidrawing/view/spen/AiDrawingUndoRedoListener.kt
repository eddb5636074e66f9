/*
 * Callbacks reporting when undo or redo become available or unavailable, and when redo history is
 * cleared.
 */
package com.samsung.android.aidrawing.view.spen

interface AiDrawingUndoRedoListener {
    fun onUndoEnabled(value: Boolean)
    fun onRedoEnabled(value: Boolean)
    fun onRedoClear()
}
