package com.samsung.android.app.smartcapture.aiassist.logging

/**
 * One touch sample of a selection stroke, as the AI craft log records it: position, MotionEvent
 * action and event time.
 */
data class PathData(val x: Float, val y: Float, val action: Int, val eventTime: Long)
