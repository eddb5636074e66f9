package com.samsung.android.aidrawing.imagen.utils

import com.samsung.android.aidrawing.view.ImageLocationInfo
import com.samsung.android.aidrawing.view.spen.SpenDrawingView

object CoordinateConverter {

    /**
     * Converts the location of the image within the SpenDrawingView to screen-absolute coordinates.
     * This creates a copy instead of modifying the original.
     *
     * @param locationOnDrawingView The ImageLocationInfo with coordinates relative to the SpenDrawingView.
     * @param drawingView The SpenDrawingView used as a reference for the offset.
     * @return A new ImageLocationInfo instance with coordinates relative to the screen.
     */
    fun getImageLocationOnScreen(
        locationOnDrawingView: ImageLocationInfo,
        drawingView: SpenDrawingView
    ): ImageLocationInfo {
        // getLocationOnScreen fills index 0 with x and index 1 with y of the view's top-left
        // corner in screen pixels.
        val drawingViewLocation = IntArray(2)
        drawingView.getLocationOnScreen(drawingViewLocation)

        // Only the origin shifts; width and height carry over unchanged, e.g. x=40 in a view at
        // screen x=100 gives x=140.
        return ImageLocationInfo(
            width = locationOnDrawingView.width,
            height = locationOnDrawingView.height,
            x = locationOnDrawingView.x + drawingViewLocation[0],
            y = locationOnDrawingView.y + drawingViewLocation[1]
        )
    }
}
