/*
 * Deferred text long-press action that keeps a reference to the MotionEvent, not a copy, and reads
 * it only when the action is invoked.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import android.view.MotionEvent

/**
 * No-argument callback that hands the captured event to processTextLongPress on the activity.
 */
class SelectGestureTextLongPressAction(
    private val activity: AiAssistSmartSelectActivity,
    private val event: MotionEvent
) : () -> Unit {
    override fun invoke() {
        activity.processTextLongPress(event)
    }
}
