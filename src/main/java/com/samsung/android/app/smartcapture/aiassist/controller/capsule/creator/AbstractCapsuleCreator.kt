/*
 * Holds the inputs shared by capsule creators and derives the bitmap that a capsule works on from
 * the user's selection. Subclasses read the constructor fields directly and call `targetBitmap`
 * when a builder needs an image instead of the whole screenshot and a boundary rect. The image is
 * chosen in a fixed order: the cut-out bitmap of an object-type first clipped item, then the
 * translated bitmap in translation mode, and otherwise a crop of the screenshot clipped to
 * `boundaryRect`.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

import androidx.core.graphics.toRect

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.baseutil.log.Logger

abstract class AbstractCapsuleCreator(
    val context: Context,
    val screenshot: Bitmap,
    val boundaryRect: RectF,
    val includedDataList: ArrayList<BaseClippedData>,
    val closingCallback: (Boolean) -> Unit,
    val ocrResult: OcrResult?,
    val textExtractionDataExtractor: TextExtractionDataExtractor,
    val objectCaptureDataExtractor: ObjectCaptureDataExtractor,
    val selectedDataType: SelectedDataType,
    val visibilityCallback: CapsuleVisibilityCallback
) {
    companion object {
        private val log: Logger = Logger.getLogger("CapsuleCreator")
    }

    /**
     * Evaluated again on every read, so callers that read it more than once repeat the checks and,
     * in the fallback case, the crop. Only the first element of `includedDataList` is checked, so
     * an object item later in the list does not count. If translation mode is on but no translated
     * bitmap exists yet, it falls through to the boundary crop.
     */
    val targetBitmap: Bitmap
        get() {
            if (includedDataList.isNotEmpty() && (includedDataList[0] is ObjectTypeClippedData)) {
                return (includedDataList[0] as ObjectTypeClippedData).objectResult.output.objBitmap
            } else if (textExtractionDataExtractor.isTranslationMode) {
                val translatedBitmap = textExtractionDataExtractor.translatedBitmap
                if (translatedBitmap != null) {
                    log.debug("mode is translation, and there is translate bitmap")
                    return translatedBitmap
                }
            }

            return getBoundaryBitmap()
        }

    /**
     * Crops the screenshot to `boundaryRect`. `toRect()` rounds outward and `sort()` swaps
     * reversed edges before each edge is clamped to the screenshot. For example, (-3.2, 10.5,
     * 50.7, 2000) on a 1080x1920 screenshot becomes (-4, 10, 51, 2000), then (0, 10, 51, 1920),
     * which gives a 51x1910 crop. `createBitmap` needs a positive width and height, so the
     * boundary must overlap the screenshot.
     */
    private fun getBoundaryBitmap(): Bitmap {
        log.info(
            "getTargetBitmap : " + boundaryRect + ", " + screenshot.width + ", " + screenshot.height
        )
        val roundedRect = Rect(boundaryRect.toRect()).apply { sort() }
        roundedRect.run {
            left = left.coerceAtLeast(0)
            top = top.coerceAtLeast(0)
            right = right.coerceAtMost(screenshot.width)
            bottom = bottom.coerceAtMost(screenshot.height)
        }

        val boundaryBitmap = Bitmap.createBitmap(
            screenshot,
            roundedRect.left,
            roundedRect.top,
            roundedRect.width(),
            roundedRect.height()
        )
        return boundaryBitmap
    }
}
