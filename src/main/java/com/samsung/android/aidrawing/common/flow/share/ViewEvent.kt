/*
 * Events aimed at a target view, with a log label for each kind.
 */
package com.samsung.android.aidrawing.common.flow.share

sealed class ViewEvent {
    /**
     * Builds the label from the argument rather than from the receiver; the emitter passes the
     * same event for both.
     */
    fun classToString(event: ViewEvent): String {
        return when (event) {
            is SetVisibilityEvent -> "SetVisibilityEvent : ${event.target}, ${event.visibility}"
            is UpdateViewContent -> "UpdateViewContent : ${event.target}"
            is ResetViewEvent -> "ResetViewEvent : ${event.target}"
            else -> "else"
        }
    }

    data class SetVisibilityEvent(val target: Views, val visibility: Int) : ViewEvent()
    data class UpdateViewContent(val target: Views) : ViewEvent()
    data class ResetViewEvent(val target: Views) : ViewEvent()
}
