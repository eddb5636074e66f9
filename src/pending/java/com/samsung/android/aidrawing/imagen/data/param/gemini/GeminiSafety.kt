package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Defaults cover only harassment, with threshold BLOCK_NONE set.
 */
@ActivityTask
data class GeminiSafety(
    @Json("category")
    val category: String = "HARM_CATEGORY_HARASSMENT",

    @Json("threshold")
    val threshold: String = "BLOCK_NONE"
)
