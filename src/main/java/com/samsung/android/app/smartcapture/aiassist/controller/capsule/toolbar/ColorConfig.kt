/*
 * Holds a position and a scale for each of three points: top, left and right.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.graphics.PointF

data class ColorConfig(
    val topPosition: PointF,
    val topScale: Float,
    val leftPosition: PointF,
    val leftScale: Float,
    val rightPosition: PointF,
    val rightScale: Float
)
