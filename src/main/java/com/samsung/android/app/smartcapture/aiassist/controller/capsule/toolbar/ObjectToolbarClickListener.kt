/*
 * Object-capture toolbar controller. It reports object capture mode, saves to a path from the
 * repository, and crops to the object's bitmap when the first clipped item carries one.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.repository.image.ImageFileRepository

class ObjectToolbarClickListener(
    context: Context,
    val boundaryRect: RectF,
    val data: ArrayList<BaseClippedData>,
    override val screenshot: Bitmap,
    finishToolbarOperationCallback: () -> Unit
) : CommonToolbarController(context, boundaryRect, data, finishToolbarOperationCallback, screenshot) {

    override fun getFilePath(repo: ImageFileRepository) =
        repo.createScreenshotFilePath(false, true)

    /**
     * Both object-capture checks return true unconditionally.
     */
    override fun isObjectCaptureMode(): Boolean = true

    /**
     * Falls back to the superclass crop when the first item is another type; an empty data list
     * makes data[0] throw.
     */
    override fun getCropBitmap(): Bitmap {
        return if (data[0] is ObjectTypeClippedData) {
            // ObjectTypeClippedData, if present, is expected as the first element of data
            (data[0] as ObjectTypeClippedData).objectResult.output.objBitmap
        } else super.getCropBitmap()
    }

    override fun isObjectCapture(): Boolean = true
}
