package com.samsung.android.aidrawing.imagen.data.param.gemini

import annotation.ActivityTask

import json.Json

/**
 * Single text part from a response candidate's content parts.
 */
@ActivityTask
data class ResultText(
    @Json("text")
    val text: String
)
