/*
 * Decides what kind of content a user's selection covers, based on the clipped items detected on
 * screen and the selection rectangle, and returns one of the enum constants. getSelectedDataType
 * runs the checks in fixed stages and returns at the first stage that yields a defined type. The
 * stages are the empty list and long press, then lists of a single kind, then an item whose bounds
 * match the selection exactly, then mixed cases. Several stages share
 * isBoundaryIncludesAnyOcrInfo, which walks the OCR lines, words and characters held by
 * TextTypeClippedData entries. When Rune.SUPPORT_LAZY_TEXT_EXTRACTION is on, text results map to
 * the lazy constants, and the caller's isLazyTextDetected flag decides whether image results carry
 * text.
 */
package com.samsung.android.app.smartcapture.aiassist.model.selectiontype

import android.graphics.Rect
import android.graphics.RectF

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.InstanceTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ScreenCategoryClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger

/**
 * Each constant pairs a numeric code (type) with a readable label (value); the two lazy constants
 * are only returned while Rune.SUPPORT_LAZY_TEXT_EXTRACTION is true.
 */
@Suppress("MagicNumber")
enum class SelectedDataType(val type: Int, val value: String) {

    UNDEFINED(-1, "Undefined"),
    TEXT_ONLY(0, "Text only"),
    IMAGE_ONLY(1, "Image only"),
    TEXT_IMAGE(2, "Image + Text"),
    QR(3, "QR"),
    SCREEN_CATEGORY(4, "Screen category"),
    OBJECT_CAPTURE(5, "Object capture"),
    SEGMENTATION(6, "Segmentation"),
    LAZY_TEXT_ONLY(7, "lazy(Text)"),
    LAZY_TEXT_WITH_IMAGE(8, "lazy(Text + Image)");

    companion object {
        private val log = Logger.getLogger("SelectedDataType")

        /**
         * Flattens the line info of every TextTypeClippedData entry into one list, keeping list
         * order; entries of other types contribute nothing.
         */
        private fun getLinesFromTextInfo(dataList: List<BaseClippedData>): List<OcrResult.LineInfo> {
            val textInfoList = dataList.filterIsInstance(TextTypeClippedData::class.java)
            if (textInfoList.isEmpty()) return emptyList()

            val lines = mutableListOf<OcrResult.LineInfo>()
            textInfoList.forEach { textInfo ->
                lines.addAll(textInfo.textBlockInfo.lineInfo)
            }
            return lines
        }

        /**
         * Returns false straight away for any entry that is not a Boundary or Object type, so only
         * image blocks can become text-image here.
         */
        private fun hasImageWithIncludedText(
            filteredDataWithSameBoundary: BaseClippedData,
            dataList: List<BaseClippedData>,
        ): Boolean {
            // Data sorted by area (largest first); text found at or after the image's position counts as contained.
            if (filteredDataWithSameBoundary is BoundaryTypeClippedData ||
                filteredDataWithSameBoundary is ObjectTypeClippedData
            ) {
                // Sorting is stable, so entries of equal area keep their input order; text with
                // the same area as the image but listed before it ranks ahead and is not counted.
                val orderedList = dataList.sortedByDescending {
                    it.getRect().width() * it.getRect().height()
                }
                // indexOf matches by equals, so the first entry equal to the selected one gives
                // the position.
                val imageIndex = orderedList.indexOf(filteredDataWithSameBoundary)
                if (imageIndex == -1) {
                    log.error("Unintended case, please check! $filteredDataWithSameBoundary")
                    return false
                }

                // A last-ranked image has no smaller entry after it that could be text.
                if (imageIndex == orderedList.lastIndex) {
                    log.debug("image index is last. so it didn't include anything..")
                    return false
                }

                // The range starts at the image itself, which is never text. Example: an image of
                // 100x100 (10000) and text of 80x20 (1600) sort as [image, text], so index 1 is
                // text and the result is true.
                for (textIndex in imageIndex until orderedList.size) {
                    if (orderedList[textIndex] is TextTypeClippedData) {
                        log.debug("image ($imageIndex) contains text ($textIndex), thus, this is text image type.")
                        return true
                    }
                }
            }

            return false
        }

        /**
         * Widens the search one level at a time: whole lines, then words of lines the boundary
         * crosses, then characters of words it crosses; one fully enclosed item at any level is
         * enough. Example: a boundary around two whole words of a longer line fails the line test,
         * the line intersects, a word is enclosed, so the result is true.
         */
        private fun isBoundaryIncludesAnyOcrInfo(
            dataList: List<BaseClippedData>,
            boundaryRect: RectF,
        ): Boolean {
            val allLineInfo = getLinesFromTextInfo(dataList)
            if (allLineInfo.isEmpty()) return false

            // one depth : check line include case
            val lineIncludedBoundaryRect = allLineInfo.filter { lineInfo ->
                val rectF = RectF(lineInfo.rect)
                boundaryRect.contains(rectF)
            }
            if (lineIncludedBoundaryRect.isNotEmpty()) {
                log.debug("Boundary includes text line")
                return true
            }

            // one depth : check line intersected case
            val lineIntersectedBoundaryRect = allLineInfo.filter { lineInfo ->
                // lineInfo.rect is Rect
                Rect.intersects(lineInfo.rect, Rect().apply { boundaryRect.roundOut(this) })
            }
            // two depth : check word include case
            val allWordInfo = mutableListOf<OcrResult.WordInfo>()
            lineIntersectedBoundaryRect.forEach { lineInfo ->
                allWordInfo.addAll(lineInfo.wordInfo)
            }
            // Only words from intersected lines are examined, so words of lines far from the
            // boundary are never tested.
            val wordIncludedBoundaryRect = allWordInfo.filter { wordInfo ->
                val rectF = RectF(wordInfo.rect)
                boundaryRect.contains(rectF)
            }
            if (wordIncludedBoundaryRect.isNotEmpty()) {
                log.debug("Boundary includes text word")
                return true
            }
            // two depth : check word intersected case
            val wordIntersectedBoundaryRect = allWordInfo.filter { wordInfo ->
                // wordInfo.rect is Rect
                Rect.intersects(wordInfo.rect, Rect().apply { boundaryRect.roundOut(this) })
            }
            // three depth : check char include case
            val allCharInfo = mutableListOf<OcrResult.CharInfo>()
            wordIntersectedBoundaryRect.forEach { wordInfo ->
                allCharInfo.addAll(wordInfo.charInfo)
            }
            // Last level: a single character fully inside the boundary makes the selection count
            // as containing text.
            val charIncludedBoundaryRect = allCharInfo.filter { charInfo ->
                val rectF = RectF(charInfo.rect)
                boundaryRect.contains(rectF)
            }
            if (charIncludedBoundaryRect.isNotEmpty()) {
                log.debug("Boundary includes text char")
                return true
            }

            log.debug("Boundary includes nothing..")
            return false
        }

        /**
         * all() is true on an empty list, but getSelectedDataType returns before this check when
         * the list is empty.
         */
        private fun isContainsImageTypeOnly(
            dataList: List<BaseClippedData>,
        ): Boolean {
            if (dataList.all { it is ObjectTypeClippedData || it is BoundaryTypeClippedData }) {
                log.debug("Boundary is intersected Image block only")
                return true
            }

            return false
        }

        private fun isImageBlockSelected(filteredDataWithSameBoundary: BaseClippedData): Boolean {
            return filteredDataWithSameBoundary is BoundaryTypeClippedData ||
                    filteredDataWithSameBoundary is ObjectTypeClippedData
        }

        /**
         * A label in the blocked set gives false, so a blocked instance falls through to UNDEFINED
         * in the same-region stage.
         */
        private fun isInstanceTypeClippedData(filteredDataWithSameBoundary: BaseClippedData): Boolean {
            return if (filteredDataWithSameBoundary is InstanceTypeClippedData) {
                !InstanceTypeClippedData.INSTANCE_LABEL_SET_BLOCKED.contains(filteredDataWithSameBoundary.label)
            } else {
                false
            }
        }

        /**
         * Decided by the first Object or Boundary entry alone. It returns true only if the
         * boundary encloses no OCR text and no entry of another non-text type overlaps the
         * boundary; a list with no image entry gives false.
         */
        private fun isIntersectedImageOnly(
            dataList: List<BaseClippedData>,
            boundaryRect: RectF,
        ): Boolean {

            dataList.forEach { data ->
                if (data is ObjectTypeClippedData || data is BoundaryTypeClippedData) {
                    val otherDataList =
                        dataList.filter { it !is ObjectTypeClippedData && it !is BoundaryTypeClippedData && it !is TextTypeClippedData }

                    val containsText = isBoundaryIncludesAnyOcrInfo(dataList, boundaryRect)
                    if (!containsText) {
                        otherDataList.forEach { otherData ->
                            val intersected = Rect.intersects(
                                otherData.getRect(),
                                Rect().apply { boundaryRect.roundOut(this) })
                            if (intersected) {
                                return false
                            }
                        }

                        log.debug("It contains image, and it isn't intersected other objects")
                        return true
                    }
                    return false
                }
            }
            return false
        }

        /**
         * True only when every entry is text and the boundary encloses some line, word or
         * character; any mixed list gives false.
         */
        private fun isIntersectedTextLineOnly(
            dataList: List<BaseClippedData>,
            boundaryRect: RectF,
        ): Boolean {
            val targetDataList = dataList.filterIsInstance(TextTypeClippedData::class.java)
            if (targetDataList.size == dataList.size) {
                if (isBoundaryIncludesAnyOcrInfo(dataList, boundaryRect)) return true
            }
            log.debug("Boundary is intersected text block only, but it isn't intersected lines. so, continue!")
            return false
        }


        private fun isQrBarcodeSelected(filteredDataWithSameBoundary: BaseClippedData): Boolean {
            return filteredDataWithSameBoundary is BarcodeTypeClippedData
        }

        private fun isScreenCategorySelected(filteredDataWithSameBoundary: BaseClippedData): Boolean {
            return filteredDataWithSameBoundary is ScreenCategoryClippedData
        }

        /**
         * Any image entry is enough; otherwise the boundary must enclose some OCR text.
         */
        private fun isSelectTextImageCase(
            dataList: List<BaseClippedData>,
            boundaryRect: RectF,
        ): Boolean {
            // check both type
            dataList.forEach { data ->
                if (data is ObjectTypeClippedData || data is BoundaryTypeClippedData) {
                    log.debug("it contains both types")
                    return true
                }
            }
            // check whether the boundary includes any text
            val containsText = isBoundaryIncludesAnyOcrInfo(dataList, boundaryRect)
            if (containsText) {
                log.debug("it contains both types")
                return true
            }

            return false
        }

        private fun isSelectedDataEmpty(dataList: List<BaseClippedData>): Boolean {
            log.debug("Data is empty.")
            return dataList.isEmpty()
        }

        /**
         * True whenever the boundary encloses no OCR text, even if non-text entries are present.
         */
        private fun isSelectedEmptyArea(
            dataList: List<BaseClippedData>,
            boundaryRect: RectF,
        ): Boolean {
            val containsText = isBoundaryIncludesAnyOcrInfo(dataList, boundaryRect)
            if (!containsText) {
                log.debug("It is selected empty area")
                return true
            }

            return false
        }

        private fun isTextBlockSelected(
            filteredDataWithSameBoundary: BaseClippedData,
        ): Boolean {
            return filteredDataWithSameBoundary is TextTypeClippedData
        }

        /**
         * Example: with the flag off, the result is IMAGE_ONLY even when text was detected.
         */
        fun checkDetectedTextInImage(isTextDetected: Boolean): SelectedDataType {
            return if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION && isTextDetected) {
                LAZY_TEXT_WITH_IMAGE
            }
            else {
                IMAGE_ONLY
            }
        }

        /**
         * Uses the same gate as checkDetectedTextInImage, but the text result is LAZY_TEXT_ONLY,
         * with no image part.
         */
        fun checkTextInEmptyArea(isTextDetected: Boolean): SelectedDataType {
            return if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION && isTextDetected) {
                LAZY_TEXT_ONLY
            }
            else {
                IMAGE_ONLY
            }
        }

        /**
         * Stage order decides ties: an item that would match several checks gets the type of the
         * earliest one. isLazyTextDetected only influences the IMAGE_ONLY and lazy results.
         */
        fun getSelectedDataType(
            dataList: List<BaseClippedData>,
            boundaryRect: RectF,
            longPressState: Int,
            isLazyTextDetected: Boolean = false,
        ): SelectedDataType {
            // With no data, only the caller's flag and the Rune flag choose between LAZY_TEXT_ONLY
            // and IMAGE_ONLY.
            if (isSelectedDataEmpty(dataList)) return checkTextInEmptyArea(isLazyTextDetected)
            // A long-press state of 2 overrides every content check once data exists.
            if (longPressState == 2) return OBJECT_CAPTURE

            var mode = UNDEFINED

            // Single-kind stage: lists made only of text entries, or only of image entries, are
            // settled here.
            mode = when {
                isIntersectedTextLineOnly(dataList, boundaryRect) -> getTextOnlyType()
                isContainsImageTypeOnly(dataList) -> checkDetectedTextInImage(isLazyTextDetected)
                else -> UNDEFINED
            }
            if (mode != UNDEFINED) {
                log.debug("checking single case, mode = ${mode.name}")
                return mode
            }

            // The match compares whole-pixel Rects after roundOut, so a selection snapped to an
            // item's bounds matches it; the first match in list order wins.
            val filteredDataWithSameBoundary =
                dataList.firstOrNull { it.getRect() == Rect().apply { boundaryRect.roundOut(this) } }
            if (filteredDataWithSameBoundary != null) {
                // hasImageWithIncludedText must run before isImageBlockSelected, or an image block
                // with smaller text after it would be reported as image only.
                mode = when {
                    hasImageWithIncludedText(filteredDataWithSameBoundary, dataList) ->
                        getTextImageType()

                    isQrBarcodeSelected(filteredDataWithSameBoundary) -> QR

                    isScreenCategorySelected(filteredDataWithSameBoundary) -> SCREEN_CATEGORY

                    isTextBlockSelected(filteredDataWithSameBoundary) -> getTextOnlyType()

                    isImageBlockSelected(filteredDataWithSameBoundary) ->
                        checkDetectedTextInImage(isLazyTextDetected)

                    isInstanceTypeClippedData(filteredDataWithSameBoundary) -> SEGMENTATION

                    else -> UNDEFINED
                }
                if (mode != UNDEFINED) {
                    log.debug("checking same region case, mode = ${mode.name}")
                    return mode
                }
            }
            // isIntersectedImageOnly comes before isSelectedEmptyArea because both need an empty
            // text check; image wins when an image entry exists and nothing else overlaps. By the
            // third check the boundary is known to enclose text.
            mode = when {
                isIntersectedImageOnly(dataList, boundaryRect) -> {
                    checkDetectedTextInImage(isLazyTextDetected)
                }

                isSelectedEmptyArea(dataList, boundaryRect) -> {
                    checkTextInEmptyArea(isLazyTextDetected)
                }

                isSelectTextImageCase(dataList, boundaryRect) -> {
                    getTextImageType()
                }

                else -> {
                    UNDEFINED
                }
            }

            if (mode != UNDEFINED) {
                log.debug("checking complex case, mode = ${mode.name}")
                return mode
            }

            // Anything still undefined is handled like an empty-area selection.
            log.debug("mode is undefined, so, set mode as Image")
            return checkTextInEmptyArea(isLazyTextDetected)
        }

        /**
         * Unlike the check functions, this and getTextOnlyType choose the lazy constant from the
         * Rune flag alone, with no detection input.
         */
        fun getTextImageType(): SelectedDataType {
            return if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) LAZY_TEXT_WITH_IMAGE else TEXT_IMAGE
        }

        fun getTextOnlyType(): SelectedDataType {
            return if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) LAZY_TEXT_ONLY else TEXT_ONLY
        }

        private const val TAG = "SelectedDataType"
    }
}
