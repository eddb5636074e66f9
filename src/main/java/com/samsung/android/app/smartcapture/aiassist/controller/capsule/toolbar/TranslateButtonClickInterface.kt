/*
 * Callbacks for a translate button's on, off and translating states.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

interface TranslateButtonClickInterface {
    fun toggleOn()
    fun toggleOff()
    fun toggleTranslating()
}
