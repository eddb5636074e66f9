/*
 * Request body for image-to-text: one content object, the safety settings and the generation
 * config, which Gson writes under the snake_case keys given here.
 */
package com.samsung.android.aidrawing.imagen.data.contentdto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiConfig
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiContent
import com.samsung.android.aidrawing.imagen.data.param.gemini.GeminiSafety

@Keep
data class ImageToTextDto(
    @SerializedName("contents") val contents: GeminiContent,
    @SerializedName("safety_settings") val safetySettings: GeminiSafety,
    @SerializedName("generation_config") val generationConfig: GeminiConfig
)
