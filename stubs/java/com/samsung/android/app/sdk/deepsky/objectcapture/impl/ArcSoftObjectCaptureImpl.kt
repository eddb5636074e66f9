// Stand-in for the object capture engine built on ArcSoft's native segmentation, which is not
// rebuilt: the engine is there and finds no object in any image, so a capture is never made (its
// output is a transparent image of the whole source with empty bounds). The draw helper is the
// library's own.
package com.samsung.android.app.sdk.deepsky.objectcapture.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectCapture
import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectCaptureDrawHelper
import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectResult
import com.samsung.android.app.sdk.deepsky.objectcapture.ui.ObjectCaptureDrawHelperImpl

class ArcSoftObjectCaptureImpl(private val context: Context) : ObjectCapture {
    override fun isObjectCaptureSupported(): Boolean = true

    override fun init() {
    }

    override fun capture(bitmap: Bitmap): ObjectResult = ObjectResult(
        false,
        ObjectResult.CapturedObject(Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888), Rect()),
        emptyList(),
    )

    override fun release() {
    }

    override fun getObjectCaptureDrawHelper(context: Context): ObjectCaptureDrawHelper = ObjectCaptureDrawHelperImpl(context)
}
