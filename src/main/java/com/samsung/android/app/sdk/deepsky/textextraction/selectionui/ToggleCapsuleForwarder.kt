/*
 * Relays toggle-on and toggle-off events from the capsule package's toggle listener to the draw
 * helper's listener, one call each.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.ToggleCapsuleListener

class ToggleCapsuleForwarder(private val listener: TextExtractionDrawHelper.OnToggleCapsuleListener) : ToggleCapsuleListener {
    override fun onToggleOff() {
        listener.onToggleOff()
    }

    override fun onToggleOn() {
        listener.onToggleOn()
    }
}
