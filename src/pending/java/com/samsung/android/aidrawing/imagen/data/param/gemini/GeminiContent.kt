package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Role defaults to USER; parts mixes prompt and inline data objects.
 */
@ActivityTask
data class GeminiContent(
    @Json("role")
    val role: String = "USER",

    @Json("parts")
    val parts: List<Any>
)
