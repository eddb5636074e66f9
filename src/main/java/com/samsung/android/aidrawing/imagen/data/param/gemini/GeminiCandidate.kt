/*
 * Decodes one response candidate, whose content field holds a GeminiResultPart of text parts.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GeminiCandidate(
    @SerialName("content")
    val content: GeminiResultPart
)
