/*
 * Save half of the share action. It returns saveBitmapAsFile's Response as it is to
 * ToolbarShareStep. The Unit input lets it begin a chain.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.graphics.Bitmap
import com.samsung.android.app.smartcapture.aiassist.repository.image.ImageFileRepository
import com.samsung.android.app.smartcapture.aiassist.repository.image.Response

/**
 * Background step for share: writes cropBitmap to filePath and returns the Response passed on to
 * the share continuation.
 */
class ToolbarShareSaveStep(
    private val repo: ImageFileRepository,
    private val cropBitmap: Bitmap,
    private val filePath: String,
) : suspend (Unit) -> Response {
    override suspend fun invoke(unit: Unit): Response = repo.saveBitmapAsFile(cropBitmap, filePath)
}
