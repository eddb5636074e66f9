/*
 * Wraps one bitmap save as a suspend function value, fixing the repository, bitmap and path when
 * constructed.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.graphics.Bitmap
import com.samsung.android.app.smartcapture.aiassist.repository.image.ImageFileRepository
import com.samsung.android.app.smartcapture.aiassist.repository.image.Response

class CommonToolbarControllerStartPinUiServiceClosure(
    private val repo: ImageFileRepository,
    private val target: Bitmap,
    private val filePath: String,
) : suspend (Unit) -> Response {
    /**
     * Ignores the Unit argument, so every call repeats the same save and returns its Response
     * unchanged.
     */
    override suspend fun invoke(unit: Unit): Response = repo.saveBitmapAsFile(target, filePath)
}
