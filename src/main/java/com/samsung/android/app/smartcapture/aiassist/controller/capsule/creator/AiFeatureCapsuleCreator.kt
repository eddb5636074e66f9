/*
 * Turns the current selection into one specific AI feature capsule, one method per feature. Most
 * methods only fill a feature builder with a subset of the inherited inputs and build it. Some
 * pass the raw screenshot plus `boundaryRect`, while others pass the derived `targetBitmap`. The
 * wine method runs a multi-step check first, narrowing clipped instances to one bottle, cropping
 * it and running the wine scanner, and it returns an `InvalidCapsule` with a reason string when
 * any step fails. `isFaceExist` runs face detection on the same derived bitmap that the
 * image-based capsules receive.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri

import androidx.core.graphics.toRect

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.DecoratePhoneCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.DrawingAssistCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.ExternalLensSearchCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.GenerativeEditCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.PortraitStudioCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.SketchToImageCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.WineCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.WritingAssistCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.BasicCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ExternalSearchCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.InvalidCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.OtherCategoryCustomCapsule
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.InstanceTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.imageprocessing.FaceRecognizer
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.solution.vivino.WineScanner
import com.samsung.android.app.smartcapture.solution.vivino.WineUtils

class AiFeatureCapsuleCreator(
    context: Context,
    screenshot: Bitmap,
    boundaryRect: RectF,
    includedDataList: ArrayList<BaseClippedData>,
    closingCallback: (Boolean) -> Unit,
    ocrResult: OcrResult?,
    textExtractionDataExtractor: TextExtractionDataExtractor,
    objectCaptureDataExtractor: ObjectCaptureDataExtractor,
    selectedDataType: SelectedDataType,
    visibilityCallback: CapsuleVisibilityCallback
) : AbstractCapsuleCreator(
    context,
    screenshot,
    boundaryRect,
    includedDataList,
    closingCallback,
    ocrResult,
    textExtractionDataExtractor,
    objectCaptureDataExtractor,
    selectedDataType,
    visibilityCallback
) {
    companion object {
        private val log: Logger = Logger.getLogger("AiFeatureCapsuleCreator")
    }

    /**
     * Every failure path returns an `InvalidCapsule` instead of throwing: "WINE_NOT_SUPPORTED"
     * when wine search is unavailable, and "WINE_NOT_FOUND" when there are no instances, no
     * qualifying bottle, or no wine rect from the scanner.
     */
    fun getWineCapsule(): Capsule {
        if (!WineUtils.isSupportWineSearch()) {
            return InvalidCapsule("WINE_NOT_SUPPORTED")
        }

        // 1. Check if there is a bottle.
        val bottleList = includedDataList.filterIsInstance<InstanceTypeClippedData>()
        if (bottleList.isEmpty()) {
            log.warning("there is no item region in selected area")
            return InvalidCapsule("WINE_NOT_FOUND")
        }

        val filteredListByRegion = mutableListOf<InstanceTypeClippedData>()
        // An instance is kept only when its label is 98 and at least 90% of its area lies inside
        // the selection. For example, a 100x200 item overlapping the selection by 95x195 gives
        // 0.95 * 0.975 = 0.926, so it is kept.
        bottleList.forEach {
            // A fresh `Rect` is built for each item because `intersect` changes the receiver in
            // place.
            val intersect = Rect(boundaryRect.toRect()).apply {
                intersect(it.getRect())
            }

            val intersectionRatioWidth = intersect.width().toFloat() / it.getRect().width()
            val intersectionRatioHeight = intersect.height().toFloat() / it.getRect().height()

            if (it.label == 98 && intersectionRatioWidth * intersectionRatioHeight > 0.9) {
                filteredListByRegion.add(it)
            }
        }

        // Sorts by pixel area, largest first, so `first()` below picks the biggest qualifying
        // bottle.
        val sortedListByRegion = filteredListByRegion.sortedByDescending {
            it.getRect().width() * it.getRect().height()
        }

        // 2. return if the bottle is not found.
        if (sortedListByRegion.isEmpty()) {
            log.warning("there is bottle item region in selected area")
            return InvalidCapsule("WINE_NOT_FOUND")
        }

        log.info("Bottle is included, detected bottle area = [${sortedListByRegion.map { "(${it.getRect()})" }.joinToString()}]")

        // 3. Check if there is wine in corp image.
        val topItem = sortedListByRegion.first()

        // With the offset at 0, the crop is just the bottle rect clamped to the screenshot bounds.
        // Raising the offset would pad the crop on each side while still clamping at the edges.
        val offset = 0f // default offset
        val offsetRectF = RectF().apply {
            top = (if (0f > topItem.getRect().top - offset) 0f else topItem.getRect().top - offset)
            bottom =
                (if (screenshot.height.toFloat() < topItem.getRect().bottom + offset) screenshot.height.toFloat() else topItem.getRect().bottom + offset)
            left = (if (0f > topItem.getRect().left - offset) 0f else topItem.getRect().left - offset)
            right =
                (if (screenshot.width.toFloat() < topItem.getRect().right + offset) screenshot.width.toFloat() else topItem.getRect().right + offset)
        }

        val croppedBitmap = CommonUtil.getCroppedBitmap(screenshot, offsetRectF)

        // The scanner only sees the cropped bitmap, so the rects it returns are in crop
        // coordinates.
        val rectList = WineScanner.instance.getWineRectList(croppedBitmap)

        // 4. No wine found. Return.
        if (rectList.isEmpty()) {
            log.warning("wine detector couldn't detect any wine")
            return InvalidCapsule("WINE_NOT_FOUND")
        }

        // 5. Wine found! Return the capsule.
        val topWineRectInCroppedBitmap = rectList.first()
        // Shifts the first wine rect back into screenshot coordinates by the crop's top-left
        // corner. For example, a crop starting at (200, 300) turns (10, 20, 110, 220) into (210,
        // 320, 310, 520).
        val topWineRectInOriginalBitmap = RectF(topWineRectInCroppedBitmap).apply {
            offset(offsetRectF.left, offsetRectF.top)
        }

        // Given the full screenshot and the wine rect rather than the selection boundary, so the
        // capsule targets the detected wine.
        return WineCapsuleBuilder().apply {
            setTargetContext(this@AiFeatureCapsuleCreator.context)
            setTargetScreenshot(this@AiFeatureCapsuleCreator.screenshot)
            setTargetBoundaryRect(topWineRectInOriginalBitmap)
            setVisibilityCallback(visibilityCallback)
            setClosingCallback(closingCallback)
        }.build()
    }

    /**
     * Reads `targetBitmap`, so an object cut-out or translated image is used when the inherited
     * rules select one, and the original `boundaryRect` is passed alongside it.
     */
    fun getDecoratePhoneCapsule(): BasicCapsule {
        return DecoratePhoneCapsuleBuilder().apply {
            setTargetContext(this@AiFeatureCapsuleCreator.context)
            setTargetBitmap(targetBitmap)
            setClosingCallback(closingCallback)
            setTargetBoundaryRect(this@AiFeatureCapsuleCreator.boundaryRect)
        }.build()
    }

    /**
     * Given the full screenshot, the boundary and the text extractor instead of a pre-cropped
     * bitmap.
     */
    fun getSketchToImageCapsule(): AiAssistCapsule {
        return SketchToImageCapsuleBuilder().apply {
            setTargetContext(this@AiFeatureCapsuleCreator.context)
            setTargetScreenshot(this@AiFeatureCapsuleCreator.screenshot)
            setTextExtractionDataExtractor(textExtractionDataExtractor)
            setTargetBoundaryRect(this@AiFeatureCapsuleCreator.boundaryRect)
            setClosingCallback(closingCallback)
        }.build()
    }

    /**
     * Unlike the boundary-based builders, this one gets the derived bitmap plus the visibility
     * callback and no boundary rect.
     */
    fun getWritingAssistCapsule(): OtherCategoryCustomCapsule {
        return WritingAssistCapsuleBuilder().apply {
            setTargetContext(this@AiFeatureCapsuleCreator.context)
            setTargetBitmap(targetBitmap)
            setTextExtractionDataExtractor(textExtractionDataExtractor)
            setClosingCallback(closingCallback)
            setVisibilityCallback(visibilityCallback)
        }.build()
    }

    fun getExternalLensSearchCapsule(): ExternalSearchCapsule {
        return ExternalLensSearchCapsuleBuilder().apply {
            setTargetContext(this@AiFeatureCapsuleCreator.context)
            setTargetScreenshot(this@AiFeatureCapsuleCreator.screenshot)
            setTargetBoundaryRect(this@AiFeatureCapsuleCreator.boundaryRect)
            setClosingCallback(closingCallback)
        }.build()
    }

    fun getDrawingAssistCapsule(): AiAssistCapsule {
        return DrawingAssistCapsuleBuilder().apply {
            setTargetContext(this@AiFeatureCapsuleCreator.context)
            setTargetScreenshot(this@AiFeatureCapsuleCreator.screenshot)
            setTextExtractionDataExtractor(textExtractionDataExtractor)
            setTargetBoundaryRect(this@AiFeatureCapsuleCreator.boundaryRect)
            setClosingCallback(closingCallback)
        }.build()
    }

    /**
     * No closing callback is set here. The result goes to `targetCallback` as a `Uri` instead.
     */
    fun getPortraitStudioCapsule(targetCallback: (Uri) -> Unit): AiAssistCapsule {
        return PortraitStudioCapsuleBuilder().apply {
            setTargetContext(this@AiFeatureCapsuleCreator.context)
            setTargetBitmap(targetBitmap)
            setPortraitStudioCallback(targetCallback)
        }.build()
    }

    /**
     * Same wiring as the portrait capsule: derived bitmap in, `Uri` out through `targetCallback`,
     * and no closing callback.
     */
    fun getGenerativeEditCapsule(targetCallback: (Uri) -> Unit): AiAssistCapsule {
        return GenerativeEditCapsuleBuilder().apply {
            setTargetContext(this@AiFeatureCapsuleCreator.context)
            setTargetBitmap(targetBitmap)
            setGenerativeEditorCallback(targetCallback)
        }.build()
    }

    /**
     * Runs a new `FaceRecognizer` on `targetBitmap`, which is computed once here. It reports true
     * when at least one face crop is returned.
     */
    fun isFaceExist(): Boolean {
        return targetBitmap.run {
            val faceRecognizer = FaceRecognizer()
            val faceCrops = faceRecognizer.getFaceCrops(this, false)
            faceCrops.isNotEmpty()
        }
    }
}
