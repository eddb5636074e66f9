/*
 * Callback contract for handle drags, notified while moving and again on stop.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

interface HandleMoveListener {

    fun onHandleMoving()

    fun onHandleStop()
}
