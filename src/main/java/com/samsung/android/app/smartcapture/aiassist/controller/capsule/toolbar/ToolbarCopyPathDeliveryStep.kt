/*
 * Final step of the copy action, run with the save Response. It passes filePath to
 * CaptureUtils.deliverCapturePath with the controller's context and false as the third argument.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import com.samsung.android.app.smartcapture.aiassist.repository.image.Response
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils

/**
 * Copy-step continuation that ignores the save outcome and always hands filePath on as the capture
 * path, even if saving failed.
 */
class ToolbarCopyPathDeliveryStep(
    private val controller: CommonToolbarController,
    private val filePath: String,
) : suspend (Response) -> Unit {
    override suspend fun invoke(response: Response) {
        CaptureUtils.deliverCapturePath(controller.context, filePath, false)
    }
}
