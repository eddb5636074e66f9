/*
 * Declares a ControlNet image edit that takes its authorization value per call and returns a
 * Result.
 */
package com.samsung.android.aidrawing.imagen.vertex

import com.samsung.android.aidrawing.imagen.data.contentdto.ControlNetEditEventDto
import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto

interface ControlNetService {

    suspend fun editImagesByControlNet(auth : String, data: ControlNetEditEventDto) : Result<GenerationImageDto>

}
