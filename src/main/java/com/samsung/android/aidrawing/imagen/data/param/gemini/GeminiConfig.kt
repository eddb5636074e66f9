/*
 * Generation settings with defaults: GeminiConfig() serializes temperature 0.4, topP 1, topK 32,
 * one candidate and 512 tokens.
 */
package com.samsung.android.aidrawing.imagen.data.param.gemini

import kotlinx.serialization.Serializable

@Serializable
data class GeminiConfig(
    val temperature: Float = 0.4F,
    val topP: Int = 1,
    val topK: Int = 32,
    val candidateCount: Int = 1,
    val maxOutputTokens: Int = 512,
)
