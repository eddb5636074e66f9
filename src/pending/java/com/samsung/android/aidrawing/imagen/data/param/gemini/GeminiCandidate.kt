package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Response candidate; its content holds the returned text parts.
 */
@ActivityTask
data class GeminiCandidate(
    @Json("content")
    val content: GeminiResultPart
)
