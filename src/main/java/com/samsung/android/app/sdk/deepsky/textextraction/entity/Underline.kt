/*
 * Holds a straight segment as start and stop points with float coordinates.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.entity

import android.graphics.PointF

data class Underline(val start: PointF, val stop: PointF)
