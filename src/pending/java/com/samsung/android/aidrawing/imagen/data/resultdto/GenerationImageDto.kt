package com.samsung.android.aidrawing.imagen.data.resultdto

import annotation.KeepClass

import com.samsung.android.aidrawing.imagen.data.param.Prediction

import p2.SerializedName

/**
 * A response may carry several predictions, each decoded separately.
 */
@KeepClass
data class GenerationImageDto(
    @SerializedName("predictions")
    val predictions: List<Prediction>
)
