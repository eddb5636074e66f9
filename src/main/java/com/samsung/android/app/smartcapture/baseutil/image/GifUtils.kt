package com.samsung.android.app.smartcapture.baseutil.image

import android.annotation.SuppressLint
import android.graphics.ImageDecoder
import android.graphics.Point

import com.samsung.android.app.smartcapture.baseutil.log.Log

import java.io.File
import java.io.IOException

/**
 * Helpers for GIF image files.
 */
object GifUtils {
    val TAG: String = "GifUtils"

    @SuppressLint("NewApi")
    @JvmStatic
    fun getSizeOfGif(gifFilePath: String?): Point {
        val point = Point()
        try {
            // A null path makes the File constructor throw a NullPointerException, which is not
            // caught here.
            val source = ImageDecoder.createSource(File(gifFilePath))
            // A still image decodes to a different drawable type than AnimatedImageDrawable,
            // so the size is read from the general drawable.
            val drawable = ImageDecoder.decodeDrawable(source)
            point.set(drawable.intrinsicWidth, drawable.intrinsicHeight)
        } catch (e: UnsupportedOperationException) {
            Log.e(TAG, e.toString())
        } catch (e: IOException) {
            Log.e(TAG, e.toString())
        }

        Log.d(
            TAG,
            "getSizeOfGif movie width is : " + point.x + " and height is : " + point.y
        )
        // Stays 0 by 0 when decoding fails with an I/O or unsupported-operation error.
        return point
    }
}
