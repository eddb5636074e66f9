/*
 * Suspending test job that runs only when the SUPPORT_SCS_API flag is on. It prepares a source
 * image from originalImage and sends it to the component's scsService through
 * sketchToImageForTest.
 */
package com.samsung.android.aidrawing.imagen

import android.graphics.Bitmap
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.imagen.bitmap.BitmapProvider
import kotlinx.coroutines.CoroutineScope

internal class ImagenComponentScribbleAutoBatchSCSTestJob(
    private val component: ImagenComponent,
    private val originalImage: Bitmap,
    private val folderName: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // With the flag off, the job does nothing, not even logging.
        if (AiDrawingRune.SUPPORT_SCS_API) {
            component.log.info("Request to SCS Service")
            // Only the first folder name is used, both to prepare the source image and as the last
            // argument here. An empty folderName list throws IndexOutOfBoundsException.
            component.scsService.sketchToImageForTest(
                scope,
                BitmapProvider.getSourceImageForScsAsyncForTest(
                    component.context,
                    originalImage,
                    folderName[0]
                ),
                folderName[0]
            )
        }
    }
}
