/*
 * Decodes a content object whose parts array is read as a list of ResultText.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

import kotlinx.serialization.SerialName

@Serializable
data class GeminiResultPart(
    @SerialName("parts")
    val parts: List<ResultText>
)
