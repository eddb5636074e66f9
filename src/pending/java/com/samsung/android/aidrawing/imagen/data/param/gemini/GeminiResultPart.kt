package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Response parts are read only as text entries, no images.
 */
@ActivityTask
data class GeminiResultPart(
    @Json("parts")
    val parts: List<ResultText>
)
