package com.samsung.android.aidrawing.imagen.vertex

import com.samsung.android.aidrawing.imagen.data.contentdto.ControlNetEditEventDto

interface ControlNetService {

    /**
     * The auth value is supplied per call rather than by the implementation.
     */
    suspend fun editImagesByControlNet(auth : String, dto: ControlNetEditEventDto) : Result<Any>

}
