/*
 * Holds a bitmap with its size and position; every field is mutable and defaults to null or zero.
 */
package com.samsung.android.aidrawing.base.model

import android.graphics.Bitmap

data class ImageModel(
    var bitmap: Bitmap? = null,
    var width: Int = 0,
    var height: Int = 0,
    var positionX: Int = 0,
    var positionY: Int = 0,
) {
    /**
     * Copies field by field; the bitmap reference is shared, not duplicated.
     */
    constructor(model: ImageModel) : this(
        model.bitmap,
        model.width,
        model.height,
        model.positionX,
        model.positionY
    )
}
