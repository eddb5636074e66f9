/*
 * Declares the contract for image services: generation and mask-based editing, each returning a
 * Result that wraps E instead of throwing.
 */
package com.samsung.android.aidrawing.imagen.vertex

import com.samsung.android.aidrawing.imagen.data.contentdto.GenerateEventDto
import com.samsung.android.aidrawing.imagen.data.contentdto.MaskingEditEventDto

interface ImagenService<E> {
    suspend fun generateImages(dto: GenerateEventDto): Result<E>
    suspend fun editImagesByMask(dto: MaskingEditEventDto): Result<E>
}
