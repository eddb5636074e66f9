package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Kotlin field image serializes under the JSON key data.
 */
@ActivityTask
data class GeminiInlineImage(
    @Json("mimeType")
    val mimeType: String,

    @Json("data")
    val image: String
)
