/*
 * Crops and shifts OCR results held in OcrResult's nested block, line, word and character layers.
 * contractOffset returns a copy of a whole result with every coordinate moved by one offset. The
 * getIntersected functions trim a block to a boundary rectangle from the top down: lines inside
 * are kept, others go to getIntersectedLine, which does the same with words and hands partial
 * words to getIntersectedWordInfo for characters. Each level re-filters what it collected,
 * rebuilds a bounding rect and polygon, and appends the new object to a list the caller passes in,
 * so nothing is returned.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

object OcrConverterUtil {

    /**
     * Returns a copy of originalOcrResult with every rect, polygon point and underline endpoint
     * moved by (-x, -y). For example, a block rect (150, 80, 300, 120) with x = 100 and y = 50
     * becomes (50, 30, 200, 70). The block, line, word and char layers are shifted first, then the
     * entity rects, polygons and underlines.
     */
    fun contractOffset(originalOcrResult: OcrResult, x: Int, y: Int): OcrResult {
        // The copy is rebuilt by writing the result into a Parcel and reading it back, and the
        // shifts below act on the rebuilt objects.
        val parcel = Parcel.obtain()
        originalOcrResult.writeToParcel(parcel, 0)
        // Rewinds to the start, because reading from where writing stopped would find no data.
        parcel.setDataPosition(0)

        val ocrResult: OcrResult = OcrResult.CREATOR.createFromParcel(parcel)!!
        parcel.recycle()

        ocrResult.blockInfoList.forEach { blockInfo ->
            blockInfo.rect.left -= x
            blockInfo.rect.right -= x
            blockInfo.rect.top -= y
            blockInfo.rect.bottom -= y
            blockInfo.poly.forEach {
                it.x -= x
                it.y -= y
            }

            blockInfo.lineInfo.forEach { lineInfo ->
                lineInfo.rect.left -= x
                lineInfo.rect.right -= x
                lineInfo.rect.top -= y
                lineInfo.rect.bottom -= y
                lineInfo.poly.forEach {
                    it.x -= x
                    it.y -= y
                }

                lineInfo.wordInfo.forEach { wordInfo ->
                    wordInfo.rect.left -= x
                    wordInfo.rect.right -= x
                    wordInfo.rect.top -= y
                    wordInfo.rect.bottom -= y
                    wordInfo.poly.forEach {
                        it.x -= x
                        it.y -= y
                    }

                    wordInfo.charInfo.forEach { charInfo ->
                        charInfo.rect.left -= x
                        charInfo.rect.right -= x
                        charInfo.rect.top -= y
                        charInfo.rect.bottom -= y
                        charInfo.poly.forEach {
                            it.x -= x
                            it.y -= y
                        }
                    }
                }
            }
        }
        ocrResult.entityInfoList.forEach { entityInfo ->
            entityInfo.rects.forEach { rect ->
                rect.left -= x
                rect.right -= x
                rect.top -= y
                rect.bottom -= y
            }
            entityInfo.polys.forEach { poly ->
                poly.forEach {
                    it.x -= x
                    it.y -= y
                }
            }
            entityInfo.underlines.forEach { underline ->
                underline.start?.apply {
                    this.x -= x
                    this.y -= y
                }
                underline.stop?.apply {
                    this.x -= x
                    this.y -= y
                }
            }
        }
        return ocrResult
    }

    /**
     * Builds the result by reflection, passing the three arguments by position. If no constructor
     * has two or more parameters, the null result fails the cast and throws.
     */
    fun createOcrResult(
        blockInfoList: List<OcrResult.BlockInfo>,
        entityInfoList: List<OcrResult.EntityInfo>,
        languageTags: String
    ): OcrResult {
        // Uses the first constructor that takes at least two parameters
        return OcrResult::class.constructors.firstOrNull { it.parameters.size >= 2 }
            ?.call(blockInfoList, entityInfoList, languageTags) as OcrResult
    }


    fun createBlockInfoFromLineInfo(
        lineInfoList: List<OcrResult.LineInfo>,
        rect: Rect,
        poly: Array<Point>
    ): OcrResult.BlockInfo? {
        return OcrResult.BlockInfo(lineInfoList, rect, poly)
    }

    /**
     * Reflective counterpart of createBlockInfoFromLineInfo; it yields null when no matching
     * constructor exists.
     */
    fun createLineInfoFromWordInfo(
        wordInfoList: List<OcrResult.WordInfo>,
        rect: Rect,
        poly: Array<Point>
    ): OcrResult.LineInfo? {
        // Uses the first constructor that takes at least two parameters
        return OcrResult.LineInfo::class.constructors.firstOrNull { it.parameters.size >= 2 }
            ?.call(wordInfoList, rect, poly)
    }

    fun createWordInfoFromCharInfo(
        charInfo: List<OcrResult.CharInfo>,
        rect: Rect,
        poly: Array<Point>
    ): OcrResult.WordInfo? {
        // Uses the first constructor that takes at least two parameters
        return OcrResult.WordInfo::class.constructors.firstOrNull { it.parameters.size >= 2 }
            ?.call(charInfo, rect, poly)
    }

    /**
     * Builds one BlockInfo from the lines whose polygon bounds lie fully inside boundaryRect and
     * appends it to convertLineInfo. Nothing is added when no line qualifies.
     */
    fun getIntersectedBlockInfo(
        lineInfo: List<OcrResult.LineInfo>,
        boundaryRect: Rect,
        convertLineInfo: MutableList<OcrResult.BlockInfo>
    ) {
        val itemList = ArrayList<OcrResult.LineInfo>()
        lineInfo.forEach {
            val itemRect = CommonUtil.convertPolyToRect(it.poly)
            if (boundaryRect.contains(itemRect)) {
                itemList += it
            }
        }

        if (itemList.isEmpty()) return

        // Seeded with extreme values so that the first line's rect replaces every side. Example:
        // lines with rects (10, 20, 50, 30) and (5, 40, 60, 55) give rect (5, 20, 60, 55) and
        // corners (5, 20), (60, 20), (60, 55), (5, 55).
        val rect = Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE)
        // Corners run top-left, top-right, bottom-right, bottom-left, and each seed suits its min
        // or max test. The block polygon is therefore axis-aligned even when the lines are
        // slanted.
        val poly = arrayOf(
            Point(Int.MAX_VALUE, Int.MAX_VALUE), Point(Int.MIN_VALUE, Int.MAX_VALUE),
            Point(Int.MIN_VALUE, Int.MIN_VALUE), Point(Int.MAX_VALUE, Int.MIN_VALUE)
        )
        // The bounds come from each line's rect, while the filter above used the rect derived from
        // its polygon.
        itemList.forEach {
            rect.left = min(rect.left, it.rect.left)
            rect.right = max(rect.right, it.rect.right)
            rect.top = min(rect.top, it.rect.top)
            rect.bottom = max(rect.bottom, it.rect.bottom)

            poly[0].x = min(poly[0].x, it.rect.left)
            poly[0].y = min(poly[0].y, it.rect.top)
            poly[1].x = max(poly[1].x, it.rect.right)
            poly[1].y = min(poly[1].y, it.rect.top)
            poly[2].x = max(poly[2].x, it.rect.right)
            poly[2].y = max(poly[2].y, it.rect.bottom)
            poly[3].x = min(poly[3].x, it.rect.left)
            poly[3].y = max(poly[3].y, it.rect.bottom)
        }

        val convertedData = createBlockInfoFromLineInfo(itemList, rect, poly)
        if (convertedData != null) {
            convertLineInfo.add(convertedData)
        }
    }


    /**
     * Crops blockInfo to boundaryRect. Lines wholly inside are kept unchanged, other lines are
     * replaced by a copy trimmed to their inside words, and lines with no inside words drop out.
     * getIntersectedBlockInfo then checks containment again and appends at most one block.
     */
    fun getIntersectedBlocks(
        blockInfo: OcrResult.BlockInfo,
        boundaryRect: Rect,
        convertedDataList: MutableList<OcrResult.BlockInfo>,
    ) {
        val itemList = ArrayList<OcrResult.LineInfo>()
        blockInfo.lineInfo.forEach {
            val itemRect = CommonUtil.convertPolyToRect(it.poly)
            if (boundaryRect.contains(itemRect)) {
                itemList += it
            } else {
                // Adds a trimmed LineInfo to itemList only when some word, or part of one, lies
                // inside.
                getIntersectedLine(it, boundaryRect, itemList)
            }
        }
        getIntersectedBlockInfo(itemList, boundaryRect, convertedDataList)
    }

    /**
     * Does the same cropping one level down. Whole words inside are kept, partial words are cut to
     * their inside characters, and getIntersectedLineInfo builds the line.
     */
    fun getIntersectedLine(
        lineInfo: OcrResult.LineInfo,
        boundaryRect: Rect,
        convertLineInfo: MutableList<OcrResult.LineInfo>
    ) {
        val itemList = ArrayList<OcrResult.WordInfo>()
        lineInfo.wordInfo.forEach {
            val itemRect = CommonUtil.convertPolyToRect(it.poly)
            if (boundaryRect.contains(itemRect)) {
                itemList += it
            } else {
                getIntersectedWordInfo(it, boundaryRect, itemList)
            }
        }
        getIntersectedLineInfo(itemList, boundaryRect, convertLineInfo)
    }

    /**
     * Appends one LineInfo built from the words whose polygon bounds are fully inside
     * boundaryRect, or nothing if there are none.
     */
    fun getIntersectedLineInfo(
        lineInfo: List<OcrResult.WordInfo>,
        boundaryRect: Rect,
        convertLineInfo: MutableList<OcrResult.LineInfo>
    ) {
        val itemList = ArrayList<OcrResult.WordInfo>()
        lineInfo.forEach {
            val itemRect = CommonUtil.convertPolyToRect(it.poly)
            if (boundaryRect.contains(itemRect)) {
                itemList += it
            }
        }
        if (itemList.isEmpty()) return

        val rect = Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE)
        itemList.forEach {
            rect.left = min(rect.left, it.rect.left)
            rect.right = max(rect.right, it.rect.right)
            rect.top = min(rect.top, it.rect.top)
            rect.bottom = max(rect.bottom, it.rect.bottom)
        }
        // Unlike the block level, this polygon follows the text's slant. It takes the first word's
        // left corners and the last word's right corners, so the list must be in reading order and
        // each poly must have four points. The array holds the words' own Point objects, so a
        // change to one shows in the other.
        val poly = arrayOf(
            itemList.first().poly[0] /*topLeft*/,
            itemList.last().poly[1] /*topRight*/,
            itemList.last().poly[2] /*bottomRight*/,
            itemList.first().poly[3] /*bottomLeft*/
        )
        val convertedData = createLineInfoFromWordInfo(itemList, rect, poly)
        if (convertedData != null) {
            convertLineInfo.add(convertedData)
        }
    }

    /**
     * Character-level version: it builds a WordInfo from the characters fully inside boundaryRect
     * and appends it to convertWordInfo.
     */
    fun getIntersectedWordInfo(
        wordInfo: OcrResult.WordInfo,
        boundaryRect: Rect,
        convertWordInfo: MutableList<OcrResult.WordInfo>
    ) {
        val itemList = ArrayList<OcrResult.CharInfo>()
        wordInfo.charInfo.forEach {
            val itemRect = CommonUtil.convertPolyToRect(it.poly)
            if (boundaryRect.contains(itemRect)) {
                itemList += it
            }
        }
        if (itemList.isEmpty()) return

        val rect = Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE)
        itemList.forEach {
            rect.left = min(rect.left, it.rect.left)
            rect.right = max(rect.right, it.rect.right)
            rect.top = min(rect.top, it.rect.top)
            rect.bottom = max(rect.bottom, it.rect.bottom)
        }
        val poly = arrayOf(
            itemList.first().poly[0] /*topLeft*/,
            itemList.last().poly[1] /*topRight*/,
            itemList.last().poly[2] /*bottomRight*/,
            itemList.first().poly[3] /*bottomLeft*/
        )
        val convertedData = createWordInfoFromCharInfo(itemList, rect, poly)
        if (convertedData != null) {
            convertWordInfo.add(convertedData)
        }
    }

    /**
     * Gives the angle in degrees of the vector from first to last. It is measured from the
     * positive y axis toward positive x, because atan2 gets dx before dy. For example, (0, 0) to
     * (10, 10) gives 45 and (0, 0) to (10, 0) gives 90.
     */
    fun getLineDegree(first: PointF, last: PointF): Double {
        var degree = Math.toDegrees(atan2((last.x - first.x).toDouble(), (last.y - first.y).toDouble()))
        if (degree > 180) {
            degree -= 180
        }
        return degree
    }

    /**
     * Gives the smallest integer Rect covering both points in either order. sort swaps sides so
     * that left <= right and top <= bottom, then roundOut floors left and top and ceils right and
     * bottom. For example, (10.6, 20.2) and (3.4, 5.7) give Rect(3, 5, 11, 21).
     */
    fun getDrawRect(first: PointF, last: PointF): Rect {
        val rectF = RectF(first.x, first.y, last.x, last.y)
        rectF.sort()
        val rect = Rect()
        rectF.roundOut(rect)
        return rect
    }
}
