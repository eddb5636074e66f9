package com.samsung.android.aidrawing.view

/**
 * Where the result image stands: its size, and its top-left corner on the drawing view or, after
 * conversion, on the screen.
 */
data class ImageLocationInfo(
    val width: Int,
    val height: Int,
    val x: Float,
    val y: Float
)
