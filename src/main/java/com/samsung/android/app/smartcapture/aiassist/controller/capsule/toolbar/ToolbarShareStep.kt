/*
 * Share continuation that calls operateShare on the controller with the path given at
 * construction. The Response input only places it after the save step.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import com.samsung.android.app.smartcapture.aiassist.repository.image.Response

class ToolbarShareStep(
    private val controller: CommonToolbarController,
    private val filePath: String,
) : suspend (Response) -> Unit {
    /**
     * Shares filePath regardless of response.result, so a failed save still triggers sharing.
     */
    override suspend fun invoke(response: Response) {
        controller.operateShare(filePath)
    }
}
