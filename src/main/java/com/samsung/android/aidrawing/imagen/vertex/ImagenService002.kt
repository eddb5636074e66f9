/*
 * Configures the model 002 image service: a Ktor client that sends requests to a path under the
 * production base URL, forwards HTTP logs to the class's debug log, gives each request 20 seconds
 * and decodes JSON. Credentials come from getImagenCredentials and are read anew whenever auth is
 * accessed.
 */
package com.samsung.android.aidrawing.imagen.vertex

import android.content.Context

import com.samsung.android.aidrawing.imagen.data.constants.RestApiConstants
import com.samsung.android.aidrawing.imagen.token.GoogleAuthTokenGetter

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json

class ImagenService002(private val context: Context): AbsImagenService() {
    override val modelName: String = "002"
    /**
     * A getter, so each read builds a new GoogleAuthTokenGetter and fetches credentials again.
     */
    override val auth: String
        get() = GoogleAuthTokenGetter().getImagenCredentials(context)

    /**
     * Only a path; defaultRequest prefixes it with the base URL.
     */
    override val postUrl: String = "/v1/projects/YOUR_DEV_PROJECT_ID/locations/us-central1/publishers/" +
            "google/models/imagegeneration@002:predict"

    override val client: HttpClient = HttpClient {
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    this@ImagenService002.log.debug("httpLog : $message")
                }
            }
            level = LogLevel.INFO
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

        // Makes responses with a non-2xx status throw instead of returning normally.
        expectSuccess = true
    }
}
