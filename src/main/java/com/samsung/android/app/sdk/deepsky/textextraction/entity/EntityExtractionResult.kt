package com.samsung.android.app.sdk.deepsky.textextraction.entity

import android.graphics.Point
import android.graphics.Rect

/**
 * Entities found in an OcrResult's text, with the language tags the classifier detected.
 */
class EntityExtractionResult(val items: List<ExtractedEntity>, val languageTags: String) {
    /**
     * One entity: one rect, poly and underline for each line it spans, and the titles of the
     * actions the classifier offers for it.
     */
    class ExtractedEntity(
        val text: String,
        val type: EntityType,
        val rectList: List<Rect>,
        val polyList: List<Array<Point>>,
        val underlines: List<Underline>,
        val score: Float,
        val actions: List<String>,
    )
}
