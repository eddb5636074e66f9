/*
 * Sealed set of activity events: a new selection string, or an animation-finish flag.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.event

sealed class ActivityEvent {
    data class StartNewSelection(val value: String) : ActivityEvent()
    data class FinishAnimation(var finish: Boolean) : ActivityEvent()
}
