/*
 * Converts an integer Size to a PointF of floats, so 1080x2400 becomes (1080f, 2400f).
 */
@file:JvmName("IColorEffectKt")

package com.samsung.android.sesl.visualeffect.lighteffects.common.control

import android.graphics.PointF
import android.util.Size

fun Size.toPointF(): PointF {
    return PointF(width.toFloat(), this.height.toFloat());
}
