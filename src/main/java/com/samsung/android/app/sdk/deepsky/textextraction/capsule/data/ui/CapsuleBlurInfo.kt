/*
 * An immutable bundle of blur parameters, coordinate bounds and background styling for a capsule,
 * whose corner radius may be null.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

data class CapsuleBlurInfo(
    val radius: Int,
    val saturation: Float,
    val curve: Float,
    val minX: Float,
    val maxX: Float,
    val minY: Float,
    val maxY: Float,
    val backgroundColor: Int,
    val backgroundCornerRadius: Float?,
)
