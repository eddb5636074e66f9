/*
 * Callback pair that implementers use to react separately to the toggle switching on and off.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

interface ToggleCapsuleListener {
    fun onToggleOn()
    fun onToggleOff()
}
