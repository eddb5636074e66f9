package com.samsung.android.app.sdk.deepsky.objectcapture.base

import android.content.Context
import android.graphics.Bitmap

/**
 * Finds the objects in an image and cuts them out. init before capture, release after.
 */
interface ObjectCapture {
    fun isObjectCaptureSupported(): Boolean

    fun init()

    fun capture(bitmap: Bitmap): ObjectResult

    fun release()

    /**
     * A helper that draws a capture over the view showing its image and offers it to the user.
     */
    fun getObjectCaptureDrawHelper(context: Context): ObjectCaptureDrawHelper
}
