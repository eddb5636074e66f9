/*
 * Holds mutable fields that describe a saved image: its location, names, creation time and
 * compression format.
 */
package com.samsung.android.aidrawing.imageaction

import android.graphics.Bitmap

/**
 * class contains save file information.
 */
class FileInfo {
    var path: String? = null
    var imageName: String? = null
    var displayName: String? = null
    var imageCreatedTime: Long = 0
    var format: Bitmap.CompressFormat? = null
}
