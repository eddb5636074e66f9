/*
 * Wraps a GeminiInlineImage under the inlineData JSON key as one serializable part.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GeminiInlineData(
    @SerialName("inlineData")
    val inlineData: GeminiInlineImage
)
