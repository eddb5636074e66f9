/*
 * Continuation of the edit action after ToolbarEditSaveStep. It reads the save Response and either
 * opens the editor on the saved file or logs the failure under the controller's tag.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.util.Log
import com.samsung.android.app.smartcapture.aiassist.repository.image.Response

/**
 * filePath must be the path the save step wrote, because the editor is opened on it with no check
 * against the Response.
 */
class ToolbarEditOpenStep(
    private val controller: CommonToolbarController,
    private val filePath: String,
) : suspend (Response) -> Unit {
    /**
     * Opens the editor only when the save reported success, otherwise the failure message is only
     * logged and nothing opens.
     */
    override suspend fun invoke(response: Response) {
        if (response.result) {
            controller.startEditActivity(filePath)
        } else {
            Log.e(CommonToolbarController.TAG, "Failed to saveBitmapAsFile, message: ${response.message}")
        }
    }
}
