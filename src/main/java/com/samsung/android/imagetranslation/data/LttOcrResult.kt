/*
 * Read-only holders for a nested OCR result, where each level keeps a list of the level below plus
 * an axis-aligned rect and a polygon outline. Nothing here ties the length of languageData to
 * ocrData.
 */
package com.samsung.android.imagetranslation.data

import android.graphics.Point
import android.graphics.Rect

/**
 * Recognized text as the translation engine reads it: blocks of lines of words of characters.
 * A character made up between words (a space) has no rect or poly; each level above carries the
 * language detected for it, or "".
 */
class LttOcrResult(val ocrData: List<BlockInfo>, val languageData: List<String>) {
    /**
     * Only the character level has a nullable rect and poly, so code that walks characters must
     * check for null before using their geometry.
     */
    class CharInfo(val string: String, val rect: Rect?, val poly: Array<Point>?)

    class WordInfo(val charInfo: List<CharInfo>, val rect: Rect, val poly: Array<Point>, val language: String)

    class LineInfo(val wordInfo: List<WordInfo>, val rect: Rect, val poly: Array<Point>, val language: String)

    class BlockInfo(val lineInfo: List<LineInfo>, val rect: Rect, val poly: Array<Point>, val language: String)
}
