package com.samsung.android.aidrawing.imagen.gemini

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.data.constants.RestApiConstants
import com.samsung.android.aidrawing.imagen.data.contentdto.ImageToTextDto
import com.samsung.android.aidrawing.imagen.data.resultdto.GeminiResultDto

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import io.ktor.client.plugins.logging.Logger as HttpLogger

/**
 * Asks the Gemini model for a description of a sketch (image to text).
 */
interface GeminiService {

    suspend fun requestImageToText(auth: String, dto: ImageToTextDto): Result<GeminiResultDto>

    companion object {
        fun create(log: Logger): GeminiService {
            return GeminiServiceImpl(
                client = HttpClient {
                    install(Logging) {
                        logger = object : HttpLogger {
                            override fun log(message: String) {
                                log.debug("httpLog : $message")
                            }
                        }
                        level = LogLevel.INFO
                        sanitizeHeader { header -> header == HttpHeaders.Authorization }
                    }

                    defaultRequest {
                        url(RestApiConstants.IMAGEN_PROD_BASE_URL)
                    }
                    install(HttpTimeout) {
                        requestTimeoutMillis = 20000
                    }

                    install(ContentNegotiation) {
                        json()
                    }
                    expectSuccess = true
                }
            )
        }
    }
}

class GeminiServiceImpl(private val client: HttpClient) : GeminiService {

    override suspend fun requestImageToText(auth: String, dto: ImageToTextDto): Result<GeminiResultDto> {
        return runCatching {
            client.post {
                url(RestApiConstants.GEMINI_FLASH_IMAGE_TO_TEXT_POST)
                bearerAuth(auth)
                contentType(ContentType.Application.Json)
                setBody(dto)
            }.body<GeminiResultDto>()
        }
    }
}
