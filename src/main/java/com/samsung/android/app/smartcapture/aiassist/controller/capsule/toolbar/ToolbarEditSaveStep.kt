/*
 * Save half of the edit action. It returns saveBitmapAsFile's Response as it is, so
 * ToolbarEditOpenStep decides between success and failure. The Unit input lets it begin a chain.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.graphics.Bitmap
import com.samsung.android.app.smartcapture.aiassist.repository.image.ImageFileRepository
import com.samsung.android.app.smartcapture.aiassist.repository.image.Response

/**
 * Background step for edit: writes cropBitmap to filePath and returns the Response that the next
 * step inspects for success.
 */
class ToolbarEditSaveStep(
    private val repo: ImageFileRepository,
    private val cropBitmap: Bitmap,
    private val filePath: String,
) : suspend (Unit) -> Response {
    override suspend fun invoke(unit: Unit): Response = repo.saveBitmapAsFile(cropBitmap, filePath)
}
