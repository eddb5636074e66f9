/*
 * Serializable safety setting that pairs a category with a threshold, defaulting to
 * HARM_CATEGORY_HARASSMENT with BLOCK_NONE.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GeminiSafety(
    @SerialName("category")
    val category: String = "HARM_CATEGORY_HARASSMENT",

    @SerialName("threshold")
    val threshold: String = "BLOCK_NONE"
)
