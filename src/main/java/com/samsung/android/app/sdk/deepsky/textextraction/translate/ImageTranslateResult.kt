package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Point

/**
 * One block of an image under translation: where it stands, its text, and (once known) its
 * language, the language it goes to and its translation.
 */
data class ImageTranslateResult(
    val poly: Array<Point>,
    val sourceText: String,
    var targetText: String,
    var sourceLang: String,
    var targetLang: String,
)
