package com.samsung.android.aidrawing.imagen.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * this object contains utility functions for the process of decoding the base64 string and converting the bitmap to base64.
 */
object ImageDecoder {

    /**
     * convert base64 string to bitmap
     * @param base64String base64 string to convert to bitmap
     * @return [Bitmap]
     */
    fun base64StringToBitmap(base64String: String): Bitmap? {
        // Base64.decode throws IllegalArgumentException on malformed input rather than returning
        // null.
        val decodedString = Base64.decode(base64String, Base64.DEFAULT)
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    }

    /**
     * Convert Bitmap to base64 string
     * @param bitmap [Bitmap]
     * @return base64 string
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream().apply {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
        }
        // DEFAULT inserts line breaks every 76 characters, unlike bitmapToBase64NoWrap, which
        // yields a single line.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    }

    fun bitmapToBase64NoWrap(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream().apply {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
        }
        // NO_WRAP output has no line breaks, suited to embedding in JSON or headers.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
    }
}
