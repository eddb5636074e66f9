/*
 * Copies the first pointer of an existing MotionEvent into a new event with a chosen action and
 * position. The new event keeps the original's down time, event time, meta and button state,
 * precision, device, edge flags, source and flags.
 */
package com.samsung.android.aidrawing.view.spen

import android.view.MotionEvent

internal class MotionEventGenerator {
    fun createMotionEvent(originalEvent: MotionEvent, actionType: Int, targetRawX: Float, targetRawY: Float): MotionEvent {
        val pp = arrayOf(MotionEvent.PointerProperties())
        val pc = arrayOf(MotionEvent.PointerCoords())

        originalEvent.getPointerProperties(0, pp[0])
        originalEvent.getPointerCoords(0, pc[0])

        // Only x and y are replaced; every other coordinate field of pointer 0 stays as it was in
        // the original.
        pc[0].x = targetRawX
        pc[0].y = targetRawY

        return MotionEvent.obtain(
            originalEvent.downTime,
            originalEvent.eventTime,
            actionType,
            originalEvent.pointerCount,
            pp,
            pc,
            originalEvent.metaState,
            originalEvent.buttonState,
            originalEvent.xPrecision,
            originalEvent.yPrecision,
            originalEvent.deviceId,
            originalEvent.edgeFlags,
            originalEvent.source,
            originalEvent.flags
        )
    }
}
