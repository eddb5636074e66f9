package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Token counts reported per call; total typically equals prompt plus candidates.
 */
@ActivityTask
data class GeminiUsageData(
    @Json("promptTokenCount")
    val promptTokenCount: Int,

    @Json("candidatesTokenCount")
    val candidatesTokenCount: Int,

    @Json("totalTokenCount")
    val totalTokenCount: Int,
)
