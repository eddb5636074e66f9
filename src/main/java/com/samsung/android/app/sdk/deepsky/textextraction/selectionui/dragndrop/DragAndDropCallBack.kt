/*
 * Notifies the caller once DragAndDropHelper has started a text drag.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop

interface DragAndDropCallBack {
    fun onDragStarted()
}
