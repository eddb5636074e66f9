/*
 * Gson fills the predictions list from the JSON predictions array, and @Keep retains it through
 * shrinking.
 */
package com.samsung.android.aidrawing.imagen.data.resultdto

import androidx.annotation.Keep

import com.samsung.android.aidrawing.imagen.data.param.Prediction

import com.google.gson.annotations.SerializedName

@Keep
data class GenerationImageDto(
    @SerializedName("predictions")
    val predictions: List<Prediction>
)
