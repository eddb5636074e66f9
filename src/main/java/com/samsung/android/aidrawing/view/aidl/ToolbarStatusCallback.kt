/*
 * Callback contract reporting whether undo and redo are currently available.
 */
package com.samsung.android.aidrawing.view.aidl

interface ToolbarStatusCallback {
    fun onUndoEnabled(undoEnabled: Boolean)
    fun onRedoEnabled(redoEnabled: Boolean)
}
