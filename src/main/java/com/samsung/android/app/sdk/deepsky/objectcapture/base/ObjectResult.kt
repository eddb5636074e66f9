package com.samsung.android.app.sdk.deepsky.objectcapture.base

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect

/**
 * What a capture found in an image: output is every object cut out together, objects each one
 * alone. An object's bitmap holds its own pixels over transparency, sized to its boundRect (in
 * the image's pixels). When nothing was found, isCaptured is false, objects is empty and output
 * is a transparent image of the whole source with an empty boundRect.
 */
class ObjectResult(
    val isCaptured: Boolean,
    val output: CapturedObject,
    val objects: List<CapturedObject>,
) {
    class CapturedObject(val objBitmap: Bitmap, val boundRect: Rect) {
        fun contains(x: Int, y: Int): Boolean =
            boundRect.contains(x, y) && Color.alpha(objBitmap.getPixel(x - boundRect.left, y - boundRect.top)) != 0
    }

    /**
     * The index in objects of the object drawn at the image point, or -1.
     */
    fun findObjectIndexByPosition(x: Int, y: Int): Int = objects.indexOfFirst { it.contains(x, y) }
}
