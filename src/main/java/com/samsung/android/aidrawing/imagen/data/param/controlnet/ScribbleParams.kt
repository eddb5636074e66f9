/*
 * Scribble generation parameters that implement ControlNetParams and take their JSON keys from the
 * SerializedName annotations.
 */
package com.samsung.android.aidrawing.imagen.data.param.controlnet

import kotlinx.serialization.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Callers must supply sampleCount, negativePrompt and personGeneration. The other fields default
 * to block_some safety, detected labels and RAI reasons included, and the default plugin and
 * output configs.
 */
@Serializable
data class ScribbleParams(
    @SerializedName("sampleCount") val sampleCount: Int,
    @SerializedName("controlPluginConfig") val controlPluginConfig: ControlPluginConfig = ControlPluginConfig(),
    @SerializedName("negativePrompt") val negativePrompt: String,
    @SerializedName("personGeneration") val personGeneration: String,
    @SerializedName("safetySetting") val safetySetting: String = "block_some",
    @SerializedName("includeDetectedLabels") val includeDetectedLabels: Boolean = true,
    @SerializedName("includeRaiReason") val includeRaiReason: Boolean = true,
    @SerializedName("outputOptions") val outputOptions: OutputOptions = OutputOptions(),
) : ControlNetParams
