/*
 * Relays toggle events to the draw helper's listener in the same way as ToggleCapsuleForwarder;
 * both methods match that class line for line.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.ToggleCapsuleListener

class ToggleCapsuleForwarder2(private val listener: TextExtractionDrawHelper.OnToggleCapsuleListener) : ToggleCapsuleListener {
    override fun onToggleOff() {
        listener.onToggleOff()
    }

    override fun onToggleOn() {
        listener.onToggleOn()
    }
}
