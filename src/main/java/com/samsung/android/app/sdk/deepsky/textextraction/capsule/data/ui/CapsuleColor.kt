/*
 * Groups the colors a capsule uses at rest, when pressed, and for ripples.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

data class CapsuleColor(
    val backgroundColor: Int,
    val textColor: Int,
    val pressedBackgroundColor: Int,
    val pressedTextColor: Int,
    val rippleColor: Int,
)
