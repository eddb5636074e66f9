/*
 * Turns the flat integer array from LvmInterfaceWrapper into face rectangles, four values per face
 * as left, top, right, bottom, keeps only faces at least 128 pixels wide and tall, and can order
 * them by area.
 */
package com.samsung.android.app.smartcapture.baseutil.imageprocessing

import android.graphics.Bitmap
import android.graphics.Rect

class FaceRecognizer {
    val lvmInterface = LvmInterfaceWrapper()

    fun getFaceCrops(source: Bitmap, needToSort: Boolean): List<Rect> {

        /*  return array of bounding box coordinates for each face in the image. */
        return lvmInterface.getFaceCrops(source).run {
            val bounds = toList().chunked(4).map { Rect(it[0], it[1], it[2], it[3]) }

            // Filtering into a mutable list lets the apply block sort it in place; a box of 200 by
            // 150 is kept, while one of 100 by 300 is dropped.
            bounds.filterTo(mutableListOf()) { it.width() >= FACE_MIN_WIDTH_HEIGHT && it.height() >= FACE_MIN_WIDTH_HEIGHT
            }.apply {
                // Ascending order, so the smallest kept face comes first.
                if (needToSort) sortBy { it.width() * it.height() }
            }
        }
    }

    companion object {
        const val FACE_MIN_WIDTH_HEIGHT = 128
    }
}
