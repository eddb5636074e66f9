/*
 * Request body for a ControlNet edit: a list of instances plus one parameters object, which Gson
 * serializes under the keys instances and parameters.
 */
package com.samsung.android.aidrawing.imagen.data.contentdto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.samsung.android.aidrawing.imagen.data.param.controlnet.ControlNetInstance
import com.samsung.android.aidrawing.imagen.data.param.controlnet.ControlNetParams

@Keep
data class ControlNetEditEventDto(
    @SerializedName("instances") val instances: List<ControlNetInstance>,
    @SerializedName("parameters") val controlNetParams: ControlNetParams
)
