/*
 * Stateless helpers for drawing OCR results: converting dp to rounded pixels, scaling and shifting
 * polygon points into view coordinates, deciding text direction from the turn of a polygon's first
 * three points, and writing a whole OcrResult hierarchy to the log.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util

import android.content.Context
import android.graphics.Point
import android.util.TypedValue

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil

internal object DrawUtil {
    private const val TAG = "DrawUtil"

    /**
     * Adds 0.5 before truncating so positive sizes round to nearest, e.g. 10dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, then 26; a null dp throws NullPointerException at the !!
     * operator.
     */
    fun convertDpToPx(context: Context, dp: Float?): Int =
        (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp!!,
            context.resources.displayMetrics
        ) + 0.5f).toInt()

    /**
     * Each point is scaled by ratio, shifted by offset, then rounded the same way: (10,20) with
     * ratio 1.5 and offset (5,5) gives 15+5+0.5 = 20.5 and 30+5+0.5 = 35.5, so (20,35).
     */
    fun fixDimensions(points: Array<Point>, ratio: Float, offset: Point): List<Point> =
        points.map {
            Point(
                (it.x * ratio + offset.x + 0.5f).toInt(),
                (it.y * ratio + offset.y + 0.5f).toInt()
            )
        }

    /**
     * Uses the sign of the cross product of edges p1→p2 and p2→p3, and a negative value means
     * left-to-right: for (0,0), (10,0), (10,5) it is 0·0 − 10·5 = −50, so true; fewer than three
     * points makes slice throw.
     */
    fun isLeftToRightText(poly: Array<Point>): Boolean {
        val (p1, p2, p3) = poly.slice(0..2)
        return (p2.y - p1.y) * (p3.x - p2.x) - (p2.x - p1.x) * (p3.y - p2.y) < 0
    }

    /**
     * Builds one string with block, line and word entries indented four spaces per level, followed
     * by the entities and their underlines, and logs it in a single info call.
     */
    fun logOcrResult(ocrResult: OcrResult, languageTags: String) {
        val sb = StringBuilder().apply {
            append("setOcrResult $ocrResult, LanguageTags : $languageTags\n")
            ocrResult.blockInfoList.forEachIndexed { i, blockInfo ->
                val poly = PointUtil.polyToString(blockInfo.poly)
                val rect = blockInfo.rect
                val blockStr = blockInfo.string
                append("blockInfo$i $poly $rect $blockStr\n")
                blockInfo.lineInfo.forEachIndexed { j, lineInfo ->
                    val linePoly = PointUtil.polyToString(lineInfo.poly)
                    val lineRect = lineInfo.rect
                    val lineStr = lineInfo.string
                    append("    lineInfo$j $linePoly $lineRect $lineStr\n")
                    lineInfo.wordInfo.forEachIndexed { k, wordInfo ->
                        val wordPoly = PointUtil.polyToString(wordInfo.poly)
                        val wordRect = wordInfo.rect
                        val wordStr = wordInfo.string
                        append("        wordInfo$k, $wordPoly $wordRect $wordStr\n")
                    }
                }
            }
            ocrResult.entityInfoList.forEach { entityInfo ->
                val polys = entityInfo.polys.joinToString { PointUtil.polyToString(it) }
                val rects = entityInfo.rects.joinToString { it.toString() }
                val text = entityInfo.text
                val entityType = entityInfo.type
                append("entityInfo $polys $rects $text $entityType\n")
                entityInfo.underlines.forEach { underlineInfo ->
                    val start = underlineInfo.start
                    val stop = underlineInfo.stop
                    // The !! operators mean a null underline start or stop throws instead of being
                    // printed.
                    append("    underline start : ${start!!.x}, ${start.y}, stop : ${stop!!.x}, ${stop.y}\n")
                }
            }
        }.toString()
        LibLogger.i(TAG, sb)
    }
}
