/*
 * Sends a scribble-guided image edit request as JSON to a remote prediction endpoint and returns
 * the decoded response wrapped in a Result. The companion's create builds the HTTP client this
 * class needs. It sets the base host, JSON content negotiation, a request timeout, debug-level
 * HTTP logging and status checking. The relative path and JSON body used in editImagesByControlNet
 * depend on that client setup.
 */
package com.samsung.android.aidrawing.imagen.vertex

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.data.contentdto.ControlNetEditEventDto
import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto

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

class ScribbleControlNetServiceImpl(private val client: HttpClient) :
    ControlNetService {

    override suspend fun editImagesByControlNet(
        auth: String,
        data: ControlNetEditEventDto
    ): Result<GenerationImageDto> {
        // runCatching turns network errors, timeouts, rejected statuses and decode errors into
        // Result.failure instead of throwing to the caller.
        return runCatching {
            client.post {
                // The path has no host, so it resolves against the defaultRequest base URL set in
                // create.
                url("/v1/projects/your-project-id/locations/us-central1/publishers/google/models/imagen-2.0-edit-preview-0627:predict")
                bearerAuth(auth)
                contentType(ContentType.Application.Json)
                // Serializing the DTO relies on the ContentNegotiation json plugin installed in
                // create.
                setBody(data)
            }.body<GenerationImageDto>()
        }
    }

    companion object {

        private val log = Logger.getLogger(ScribbleControlNetServiceImpl::class.java)

        fun create(): ControlNetService {
            return ScribbleControlNetServiceImpl(
                client = HttpClient {
                    install(Logging) {
                        logger = object : HttpLogger {
                            override fun log(message: String) {
                                // Each Ktor log line is routed to the app Logger at debug level.
                                log.debug("httpLog : $message")
                            }
                        }
                        // ALL includes headers and bodies, so request and response payloads reach
                        // the debug log.
                        level = LogLevel.ALL
                        // Keep the bearer token out of the HTTP log
                        sanitizeHeader { header -> header == HttpHeaders.Authorization }
                    }

                    defaultRequest {
                        url("https://us-central1-aiplatform.googleapis.com/")
                    }
                    install(HttpTimeout) {
                        // The 20000 ms limit covers the whole call; when it expires the request
                        // throws and editImagesByControlNet returns a failure.
                        requestTimeoutMillis = 20000
                    }

                    install(ContentNegotiation) {
                        json()
                    }
                    // Responses with a status of 300 or above throw before body() runs, so they
                    // surface as Result.failure.
                    expectSuccess = true
                }
            )
        }
    }
}
