package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Text part of a request; sits alongside inline image parts.
 */
@ActivityTask
data class GeminiPrompt(
    @Json("text")
    val text: String
)
