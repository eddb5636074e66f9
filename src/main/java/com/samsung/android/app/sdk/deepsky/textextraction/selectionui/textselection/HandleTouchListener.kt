/*
 * Callback reporting a handle touch, with a flag for whether the start handle was touched.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

interface HandleTouchListener {

    fun onHandleTouched(isStartHandleTouched: Boolean)
}
