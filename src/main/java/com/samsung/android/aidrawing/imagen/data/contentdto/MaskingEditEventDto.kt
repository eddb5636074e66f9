/*
 * Request body for a masked edit: Gson serializes the editing instances under instances and the
 * edit settings under parameters.
 */
package com.samsung.android.aidrawing.imagen.data.contentdto

import com.google.gson.annotations.SerializedName
import com.samsung.android.aidrawing.imagen.data.param.EditParams
import com.samsung.android.aidrawing.imagen.data.param.EditingInstance

data class MaskingEditEventDto(
    @SerializedName("instances") val instances: List<EditingInstance>,
    @SerializedName("parameters") val parameters: EditParams
)
