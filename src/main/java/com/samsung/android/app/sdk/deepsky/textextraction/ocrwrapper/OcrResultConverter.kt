/*
 * Turns recognizer output into the library's OcrResult tree, and that tree into the LttOcrResult
 * form. toOcrResult walks blocks, lines, words and characters in turn, shifting every polygon
 * point by the valid rectangle's top-left corner so that coordinates from a cropped bitmap land in
 * the full image. By default it then passes the tree to an entity extractor. toLttOcrResult walks
 * the same hierarchy back down, adding a space entry after each word and splitting the
 * comma-joined language tags. No state is kept between calls.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import android.content.Context
import android.graphics.Point
import android.graphics.Rect

import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.entity.OcrEntityExtractor
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.imagetranslation.data.LttOcrResult
import com.samsung.android.sdk.ocr.OCRResult

object OcrResultConverter {
    /**
     * receive PointArray and return Point array with start point
     */
    private fun getOriginPoint(
        pointArray: Array<Point>,
        start: Rect,
    ): Array<Point> =
        pointArray
            .map {
                // Shifts each point by the crop origin, so (5,7) with start at (100,40) becomes
                // (105,47); with Rect() the points keep their values.
                Point(it.x + start.left, it.y + start.top)
            }.toTypedArray()

    /**
     *receive array of Points and retun Rect structure with start point
     *
     * @return Rect
     */
    private fun getRectFromPointArray(
        pointArray: Array<Point>,
        start: Rect,
    ): Rect =
        Rect(
            pointArray.minOf { it.x } + start.left,
            pointArray.minOf { it.y } + start.top,
            pointArray.maxOf { it.x } + start.left,
            pointArray.maxOf { it.y } + start.top,
        )

    /**
     * parse blockData
     */
    private fun toOcrResultBlockInfo(
        blockData: OCRResult.BlockData,
        start: Rect,
    ): OcrResult.BlockInfo {
        // Lines are converted first, and each one recurses down through words to characters, with
        // every level using the same start offset.
        val lineInfo =
            blockData.lineDataList.map { lineData ->
                toOcrResultLineInfo(lineData, start)
            }
        // rect is the axis-aligned bounding box of the shifted polygon: points (0,0), (10,2) and
        // (9,12) with start at (100,40) give Rect(100,40,110,52). minOf and maxOf throw on an
        // empty point array.
        return OcrResult.BlockInfo(
            lineInfo = lineInfo,
            rect = getRectFromPointArray(blockData.rect, start),
            poly = getOriginPoint(blockData.rect, start),
        )
    }

    /**
     * parse OCRResult.CharData
     *
     * @param start: rect start position
     */
    private fun toOcrResultCharInfo(
        charData: OCRResult.CharData,
        start: Rect,
    ): OcrResult.CharInfo =
        OcrResult.CharInfo(
            string = charData.text,
            rect = getRectFromPointArray(charData.rect, start),
            poly = getOriginPoint(charData.rect, start),
        )

    /**
     * parse OCRResult.LineData
     *
     * @param start: rect start position
     */
    private fun toOcrResultLineInfo(
        lineData: OCRResult.LineData,
        start: Rect,
    ): OcrResult.LineInfo {
        val wordInfo =
            lineData.wordDataList.map { wordData ->
                toOcrResultWordInfo(wordData, start)
            }

        return OcrResult.LineInfo(
            wordInfo = wordInfo,
            rect = getRectFromPointArray(lineData.rect, start),
            poly = getOriginPoint(lineData.rect, start),
        )
    }

    /*
    parse OcrResul.WordData
    */
    private fun toOcrResultWordInfo(
        wordData: OCRResult.WordData,
        start: Rect,
    ): OcrResult.WordInfo {
        // The character level is the bottom of the recursion; each character gets its own shifted
        // box and polygon.
        val charInfo =
            wordData.charDataList.map { charData ->
                toOcrResultCharInfo(charData, start)
            }

        return OcrResult.WordInfo(
            charInfo = charInfo,
            rect = getRectFromPointArray(wordData.rect, start),
            poly = getOriginPoint(wordData.rect, start),
        )
    }

    /**
     * Rebuilds the tree as LttOcrResult, copying rect and poly unchanged at every level. A null
     * character string becomes an empty string, and each word, line and block gets an empty string
     * as its last constructor argument.
     */
    fun OcrResult.toLttOcrResult(): LttOcrResult {
        val ocrData = mutableListOf<LttOcrResult.BlockInfo>()

        blockInfoList.forEach {
            val lineInfoList = mutableListOf<LttOcrResult.LineInfo>()
            it.lineInfo.forEach { lineInfo ->
                val wordInfoList = mutableListOf<LttOcrResult.WordInfo>()
                lineInfo.wordInfo.forEach { wordInfo ->
                    val charInfoList = mutableListOf<LttOcrResult.CharInfo>()
                    wordInfo.charInfo.forEach { charInfo ->
                        charInfoList.add(
                            LttOcrResult.CharInfo(
                                string = charInfo.string ?: "",
                                rect = charInfo.rect,
                                poly = charInfo.poly
                            )
                        )
                    }
                    // After each word's characters, a space entry with no rect or poly is added,
                    // so the word "Hi" yields three entries: 'H', 'i' and ' '. Joining characters
                    // therefore separates words with spaces and leaves one after the last word.
                    charInfoList.add(
                        LttOcrResult.CharInfo(
                            string = " ",
                            rect = null,
                            poly = null
                        )
                    )
                    wordInfoList.add(
                        LttOcrResult.WordInfo(
                            charInfo = charInfoList,
                            rect = wordInfo.rect,
                            poly = wordInfo.poly,
                            "",
                        )
                    )
                }
                lineInfoList.add(
                    LttOcrResult.LineInfo(
                        wordInfo = wordInfoList,
                        rect = lineInfo.rect,
                        poly = lineInfo.poly,
                        "",
                    )
                )
            }
            ocrData.add(
                LttOcrResult.BlockInfo(
                    lineInfo = lineInfoList,
                    rect = it.rect,
                    poly = it.poly,
                    "",
                )
            )
        }

        // Splitting "en,ko," gives ["en","ko",""], and dropLastWhile removes the trailing empty
        // entries, giving ["en","ko"]. An empty tag string splits to [""], which is dropped to an
        // empty list.
        val languageData =
            languageTags
                .split(",".toRegex())
                .dropLastWhile { it.isEmpty() }

        return LttOcrResult(
            ocrData = ocrData,
            languageData = languageData
        )
    }

    /**
     * convert OCRResult to OcrResult
     * Point Coordinates are changed with start position
     *
     * @param context: the context which is used for initializing EntityExtractor
     * @param validRect: the region of input bitmap, which recognition will follow
     * @param extractTextOnly: if it is true, then blockInfo of ocrResult will not have entitiy related information
     */
    fun OCRResult.toOcrResult(
        context: Context,
        validRect: Rect,
        extractTextOnly: Boolean = false,
    ): OcrResult {
        // Builds the geometry-only tree first, with the other OcrResult fields left at their
        // constructor defaults.
        val tempOr =
            OcrResult(
                blockInfoList =
                    blockDataList.map { blockData ->
                        toOcrResultBlockInfo(blockData, validRect)
                    },
            )
        // Unless only text is asked for, entity extraction runs over every type returned by
        // EntityType.listOfEntityType(), and validRect is passed on with it.
        if (!extractTextOnly) {
            return tempOr.withEntityInfo(
                context,
                EntityType.listOfEntityType(),
                validRect = validRect,
            )
        } else {
            return tempOr
        }
    }

    /**
     * generate ocrreuslt with entity information using OcrResult
     *
     * @param context: the context which is used for initializing EntityExtractor
     * @return ocrResult with entity information
     */
    fun OcrResult.withEntityInfo(
        context: Context,
        entityTypes: List<EntityType>,
        validRect: Rect,
    ): OcrResult {
        // A new OcrEntityExtractor is built from the context on each call.
        val res =
            OcrEntityExtractor(context).extractEntity(
                this,
                entityTypes,
                validRect = validRect
            )
        // Each extracted entity is flattened into arrays: its rect and poly lists become
        // boundingBoxes and poly, its underline ranges are copied as start/stop pairs, and its
        // type is stored by typeId.
        val entitiesInfo =
            res.items.map { extractedEntity ->
                OcrResult.EntityInfo(
                    text = extractedEntity.text,
                    type = extractedEntity.type.typeId,
                    boundingBoxes = extractedEntity.rectList.toTypedArray(),
                    poly = extractedEntity.polyList.toTypedArray(),
                    underlines =
                        extractedEntity.underlines
                            .map { x ->
                                OcrResult.UnderlineInfo(
                                    start = x.start,
                                    stop = x.stop,
                                )
                            }.toTypedArray(),
                    score = extractedEntity.score,
                    actions = extractedEntity.actions
                )
            }
        // Returns a new OcrResult that shares the same block list. languageTags come from the
        // extraction result, and toLttOcrResult later splits them.
        return OcrResult(
            blockInfoList = blockInfoList,
            entitiesInfo = entitiesInfo.toMutableList(),
            languageTags = res.languageTags,
        )
    }
}
