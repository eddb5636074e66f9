package com.samsung.android.aidrawing.imagen.data.param.controlnet

import b.ActivityTask

import com.samsung.android.aidrawing.imagen.data.param.Image

import p2.SerializedName

/**
 * Request instance pairing the text prompt with the input image; both are required, so no default
 * exists.
 */
@ActivityTask
data class ControlNetInstance(
    @SerializedName("prompt") val prompt: String,
    @SerializedName("image") val image: Image
)
