/*
 * Tracks a text button's toggle state and a fallback default state, and derives from them whether
 * the button is on.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule

class TextButtonManager {

    companion object {
        const val TOGGLE_STATE_RESET = 0
        const val TOGGLE_STATE_ON = 1
        const val TOGGLE_STATE_OFF = 2
        const val TOGGLE_STATE_LAZY_OFF = 3

        const val DEFAULT_STATE_RESET = 0
        const val DEFAULT_STATE_ON = 1
        const val DEFAULT_STATE_OFF = 2
    }

    var toggleState: Int = TOGGLE_STATE_RESET
    var defaultState: Int = DEFAULT_STATE_RESET

    /**
     * Only the reset toggle state defers to defaultState. ON means on, while OFF, LAZY_OFF and
     * unknown values mean off.
     */
    fun isTextButtonOn() = when (toggleState) {
        TOGGLE_STATE_RESET -> defaultState == DEFAULT_STATE_ON
        TOGGLE_STATE_ON -> true
        TOGGLE_STATE_OFF,TOGGLE_STATE_LAZY_OFF -> false
        else -> false
    }
}
