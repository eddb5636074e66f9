package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Wraps an image under the inlineData key in a parts list.
 */
@ActivityTask
data class GeminiInlineData(
    @Json("inlineData")
    val inlineData: GeminiInlineImage
)
