package com.samsung.android.app.smartcapture.aiassist.constant

object MotionEventConstants {

    /**
     * TouchSlop is the minimum distance required in a scroll.
     * MOTION_EVENT_TOUCH_SLOP_DISTANCE(pixel) is for checking if there has been
     * a motion around an area
     */
    const val MOTION_EVENT_TOUCH_SLOP_DISTANCE = 10f
}
