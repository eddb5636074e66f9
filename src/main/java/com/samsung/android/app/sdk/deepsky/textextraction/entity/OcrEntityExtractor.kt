/*
 * Flattens an OcrResult into one string and runs the platform TextClassifier's generateLinks over
 * it. Each returned span becomes an ExtractedEntity with one box per OCR line the span touches. A
 * slot list built in the same pass as the string ties character offsets back to CharInfo boxes.
 * Language tags come from the result, or from detectLanguage when the result has none. Action
 * titles come from a separate classifyText call per entity. Classifier failures are logged and
 * give empty results instead of exceptions.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.entity

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextLanguage
import android.view.textclassifier.TextLinks

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.TextClassificationConstants

/**
 * Finds entities (phone numbers, URLs, dates...) in the text of an OcrResult with the system text
 * classifier and maps each found span back onto the boxes of the characters it covers.
 */
class OcrEntityExtractor(private val context: Context) {

    /**
     * LineInfo is a plain class, so grouping slots by line compares objects by identity. Two lines
     * with the same text stay separate.
     */
    private class CharSlot(val line: OcrResult.LineInfo, val char: OcrResult.CharInfo)

    fun extractEntity(
        ocrResult: OcrResult,
        entityTypes: List<EntityType>,
        validRect: Rect,
    ): EntityExtractionResult {
        // Lines end with a line break and words with a space; slots map each character of the
        // text back to its box (null for the separators).
        val text = StringBuilder()
        /**
         * Invariant: slots.size always equals text.length, so an offset from the classifier
         * indexes both. Every append below is matched by the same number of slot entries.
         */
        val slots = mutableListOf<CharSlot?>()
        ocrResult.blockInfoList.forEach { block ->
            block.lineInfo.forEach { line ->
                line.wordInfo.forEachIndexed { i, word ->
                    if (i > 0) {
                        text.append(' ')
                        slots.add(null)
                    }
                    word.charInfo.forEach { char ->
                        val string = char.string ?: ""
                        text.append(string)
                        // Adds one slot per UTF-16 char of the string, all pointing at the same
                        // CharInfo. A two-char string adds two slots; a null string adds nothing
                        // to either list.
                        repeat(string.length) { slots.add(CharSlot(line, char)) }
                    }
                }
                // Every line, the last one included, ends with a line break. A result made of two
                // empty lines therefore gives "\n\n", which is blank, so the early return below
                // fires.
                text.append('\n')
                slots.add(null)
            }
        }
        if (text.isBlank() || entityTypes.isEmpty()) {
            return EntityExtractionResult(emptyList(), ocrResult.languageTags)
        }
        val classifier = context.getSystemService(TextClassificationManager::class.java)?.textClassifier
            ?: return EntityExtractionResult(emptyList(), ocrResult.languageTags)
        val languageTags = ocrResult.languageTags.ifEmpty { detectLanguageTags(classifier, text) }
        val extras = Bundle().apply {
            putString(TextClassificationConstants.EXTRA_KEY_LANGUAGE_TAG, languageTags)
            putString(
                TextClassificationConstants.EXTRA_KEY_TEXT_SOURCE_TYPE_ID,
                TextClassificationConstants.EXTRA_VALUE_TEXT_SOURCE_TYPE_ID_IMAGE,
            )
            putBoolean(TextClassificationConstants.IS_ACROSS_MULTIPLE_LINES_ENTITY_ENABLED, true)
        }
        /**
         * Only the classifier strings of the requested kinds are included. The filter in the
         * mapping below still drops any other kind the classifier returns.
         */
        val request = TextLinks.Request.Builder(text)
            .setEntityConfig(
                TextClassifier.EntityConfig.Builder()
                    .setIncludedTypes(entityTypes.map { it.type })
                    .build()
            )
            .setExtras(extras)
            .build()
        val links = try {
            classifier.generateLinks(request).links
        } catch (e: Exception) {
            LibLogger.w(TAG, "generateLinks failed : $e")
            emptyList()
        }
        /**
         * A link can carry several entity types. The one with the highest confidence is used, and
         * a link with no entity type is dropped.
         */
        val items = links.mapNotNull { link ->
            val typeName = (0 until link.entityCount).map { link.getEntity(it) }
                .maxByOrNull { link.getConfidenceScore(it) } ?: return@mapNotNull null
            val type = EntityType.toEntityType(typeName)
            // The chosen type must map to a known EntityType and be one of the requested ones. For
            // example, "phone_e164" maps to PHONE and is kept only when PHONE was requested.
            if (type == EntityType.NONE || type !in entityTypes) return@mapNotNull null
            val spanText = text.substring(link.start, link.end)
            val rects = mutableListOf<Rect>()
            val polys = mutableListOf<Array<Point>>()
            val underlines = mutableListOf<Underline>()
            // Link offsets count the added spaces and line breaks, whose slots are null and drop
            // out here. The remaining chars are grouped per line in order of first appearance,
            // because groupBy keeps insertion order.
            slots.subList(link.start, link.end).filterNotNull()
                .groupBy { it.line }
                .forEach { (_, lineSlots) ->
                    val rect = Rect(lineSlots.first().char.rect)
                    // The line box starts as a copy of the first char's rect, so union never
                    // changes a CharInfo's own rect. For example, chars at (10,5,20,15) and
                    // (22,6,30,14) give (10,5,30,15).
                    lineSlots.forEach { rect.union(it.char.rect) }
                    rects.add(rect)
                    polys.add(
                        arrayOf(
                            Point(rect.left, rect.top), Point(rect.right, rect.top),
                            Point(rect.right, rect.bottom), Point(rect.left, rect.bottom),
                        )
                    )
                    underlines.add(
                        Underline(
                            PointF(rect.left.toFloat(), rect.bottom.toFloat()),
                            PointF(rect.right.toFloat(), rect.bottom.toFloat()),
                        )
                    )
                }
            EntityExtractionResult.ExtractedEntity(
                text = spanText,
                type = type,
                rectList = rects,
                polyList = polys,
                underlines = underlines,
                score = link.getConfidenceScore(typeName),
                actions = actionTitles(classifier, text, link.start, link.end),
            )
        }
        LibLogger.i(TAG, "extractEntity: ${items.size} entities in $validRect")
        return EntityExtractionResult(items, languageTags)
    }

    /**
     * Returns every locale hypothesis as a BCP 47 tag, comma-separated in the classifier's order,
     * such as "en,ko". An exception gives an empty string.
     */
    private fun detectLanguageTags(classifier: TextClassifier, text: CharSequence): String =
        try {
            val language = classifier.detectLanguage(TextLanguage.Request.Builder(text).build())
            (0 until language.localeHypothesisCount)
                .joinToString(",") { language.getLocale(it).toLanguageTag() }
        } catch (e: Exception) {
            LibLogger.w(TAG, "detectLanguage failed : $e")
            ""
        }

    /**
     * Gives one title per action the classifier offers for the span. An exception gives an empty
     * list, and the entity is still kept.
     */
    private fun actionTitles(classifier: TextClassifier, text: CharSequence, start: Int, end: Int): List<String> =
        try {
            val classification: TextClassification =
                classifier.classifyText(TextClassification.Request.Builder(text, start, end).build())
            classification.actions.map { it.title.toString() }
        } catch (e: Exception) {
            LibLogger.w(TAG, "classifyText failed : $e")
            emptyList()
        }

    companion object {
        private const val TAG = "OcrEntityExtractor"
    }
}
