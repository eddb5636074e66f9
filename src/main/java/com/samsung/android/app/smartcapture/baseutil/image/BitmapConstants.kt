/*
 * Integer codes naming image file types, where zero marks an unsupported type.
 */
package com.samsung.android.app.smartcapture.baseutil.image

object BitmapConstants {
    const val TYPE_UNSUPPORTED = 0
    const val TYPE_JPG = 1
    const val TYPE_PNG = 2
}
