/*
 * Holds compile-time MIME type strings for PNG and JPG images.
 */
package com.samsung.android.aidrawing.common.data

object ImageMimeType {
    const val MIME_TYPE_IMAGE_PNG = "image/png"
    const val MIME_TYPE_IMAGE_JPG = "image/jpg"
}
