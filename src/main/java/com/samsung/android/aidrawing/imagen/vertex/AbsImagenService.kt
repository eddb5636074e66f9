/*
 * Sends image generation and mask-edit requests over HTTP for subclasses that supply the endpoint,
 * client, authorization value and model name. Both operations POST their DTO as JSON to the same
 * postUrl with the same headers and decode the reply as GenerationImageDto. Every exception from
 * sending or decoding is returned inside a failed Result instead of being thrown.
 */
package com.samsung.android.aidrawing.imagen.vertex

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.data.contentdto.GenerateEventDto
import com.samsung.android.aidrawing.imagen.data.contentdto.MaskingEditEventDto
import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

abstract class AbsImagenService : ImagenService<GenerationImageDto> {

    abstract val postUrl : String

    abstract val client : HttpClient

    abstract val auth : String

    abstract val modelName : String

    val log = Logger.getLogger(AbsImagenService::class.java)

    override suspend fun generateImages(dto: GenerateEventDto) : Result<GenerationImageDto> {
        return runCatching {
            log.warning("generateImages : ${modelName}${postUrl}")

            val response = client.post(postUrl) {
                // auth is read per request, so a subclass can return a refreshed token each
                // time.
                header("Authorization", auth)
                contentType(ContentType.Application.Json)
                setBody(dto)
            }
            // Decoding needs JSON content negotiation installed on the supplied client; otherwise
            // body throws and the Result fails.
            response.body<GenerationImageDto>()
        }
    }

    /**
     * Same endpoint and headers as generateImages; only the DTO type sent differs.
     */
    override suspend fun editImagesByMask(dto: MaskingEditEventDto) : Result<GenerationImageDto> {
        return runCatching {
            log.warning("editImagesByMask : ${modelName}${postUrl}")

            val response = client.post(postUrl) {
                header("Authorization", auth)
                contentType(ContentType.Application.Json)
                setBody(dto)
            }
            response.body<GenerationImageDto>()
        }
    }
}
