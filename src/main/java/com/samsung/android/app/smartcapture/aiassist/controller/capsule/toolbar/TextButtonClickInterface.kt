package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

/**
 * Text button toggle contract; toggleOff may be told to force translation on instead of fully
 * resetting.
 */
interface TextButtonClickInterface {
    /*
    Should be called when text is selected or hovered(toggle on)
    */
    fun toggleOn()

    /*
    Should be called when text is unselected or not hovered(toggle off)
    */
    fun toggleOff(forceOnTranslate: Boolean = false)
}
