package com.samsung.android.app.sdk.deepsky.objectcapture

import android.content.Context

import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectCapture
import com.samsung.android.app.sdk.deepsky.objectcapture.impl.ArcSoftObjectCaptureImpl

/**
 * Provider of the instance to handle image data with object capturing.
 */
object ObjectCaptureProvider {
    /**
     * Get an instance to handle image data.
     */
    @JvmStatic
    fun getInstance(context: Context): ObjectCapture = ArcSoftObjectCaptureImpl(context)
}
