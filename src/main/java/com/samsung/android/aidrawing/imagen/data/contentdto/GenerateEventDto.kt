/*
 * Request body for text-to-image generation: the prompts go under instances and the generation
 * settings under parameters, with the key names set for Gson by @SerializedName.
 */
package com.samsung.android.aidrawing.imagen.data.contentdto

import com.google.gson.annotations.SerializedName
import com.samsung.android.aidrawing.imagen.data.param.GenerationParams
import com.samsung.android.aidrawing.imagen.data.param.Prompt

data class GenerateEventDto(
    @SerializedName("instances") val instances: List<Prompt>,
    @SerializedName("parameters") val parameters: GenerationParams
)
