/*
 * Holds a position and scale for each of the three background spots.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar

import android.graphics.PointF

public data class ColorConfig(
        val topPosition: PointF, val topScale: Float,
        val leftPosition: PointF, val leftScale: Float,
        val rightPosition: PointF, val rightScale: Float,
)
