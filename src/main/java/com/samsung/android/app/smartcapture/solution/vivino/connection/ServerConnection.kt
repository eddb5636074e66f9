/*
 * Sends one HTTP request per call to request and waits for the full answer. A GET appends the
 * URL-encoded params to the query. A POST first builds the whole multipart body in memory with
 * multipartBody, in the order params, then Additional's strings, then its JPEG files, and streams
 * it with a fixed length. Additional's request properties become headers for either method. The
 * body is taken from the error stream for codes of 400 and above, and the connection is
 * disconnected on every path.
 */
package com.samsung.android.app.smartcapture.solution.vivino.connection

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * HTTP requests of the wine label search. A GET carries the parameters in the query; a POST sends
 * them with the form strings and JPEG files of Additional as multipart form data. The answer holds
 * the status code, the status line and the body.
 */
object ServerConnection {
    enum class Method {
        GET,
        POST
    }

    /**
     * The headers the Additional builder can set; key is the header name sent on the wire.
     */
    enum class RequestProperty(val key: String) {
        Authorization("Authorization")
    }

    /**
     * key is the form field name written into the multipart body.
     */
    enum class FormDataName(val key: String) {
        IMAGE("image"),
        WINE_VIVINO_CLIENT_ID("client_id"),
        WINE_VIVINO_CLIENT_SECRET("client_secret"),
        WINE_VIVINO_GRANT_TYPE("grant_type")
    }

    /**
     * code is the HTTP status, status is the reason phrase of the status line, and message is the
     * body text, or null when there is no stream.
     */
    class ConnectionInfo(val code: Int, val status: String?, val message: String?)

    class Additional private constructor(
        val requestProperties: Map<RequestProperty, String>,
        val strings: Map<FormDataName, String>,
        val jpegFiles: Map<FormDataName, String>
    ) {
        /**
         * A later call for the same name replaces the earlier value. LinkedHashMap keeps the order
         * of first insertion, and that is the order in which parts are written.
         */
        class Builder {
            private val requestProperties = LinkedHashMap<RequestProperty, String>()
            private val strings = LinkedHashMap<FormDataName, String>()
            private val jpegFiles = LinkedHashMap<FormDataName, String>()

            fun addRequestProperty(property: RequestProperty, value: String) = apply { requestProperties[property] = value }

            fun addString(name: FormDataName, value: String) = apply { strings[name] = value }

            fun addJpegFile(name: FormDataName, path: String) = apply { jpegFiles[name] = path }

            /**
             * The builder's own maps are passed on, so adding to the builder after build also
             * changes the built Additional.
             */
            fun build() = Additional(requestProperties, strings, jpegFiles)
        }
    }

    private const val BOUNDARY = "----WineSearchFormBoundary"
    private const val LINE_END = "\r\n"

    @JvmStatic
    fun request(method: Method, url: String, params: Map<String, String>?, additional: Additional?): ConnectionInfo {
        // Joins with & when the URL already has a query. For example, "base?x=1" with the param a
        // set to "b c" gives "base?x=1&a=b+c", since URLEncoder turns the space into +. A POST
        // carries its params in the body instead.
        val target = if (method == Method.GET && !params.isNullOrEmpty()) {
            url + (if (url.contains('?')) "&" else "?") + params.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
        } else {
            url
        }
        val connection = URL(target).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method.name
            additional?.requestProperties?.forEach { (property, value) -> connection.setRequestProperty(property.key, value) }
            if (method == Method.POST) {
                val body = multipartBody(params, additional)
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$BOUNDARY")
                // With a fixed length, HttpURLConnection sends Content-Length and streams the body
                // without buffering it again.
                connection.setFixedLengthStreamingMode(body.size)
                connection.outputStream.use { it.write(body) }
            }
            // responseCode sends the request if it has not been sent, and blocks until the status
            // line arrives.
            val code = connection.responseCode
            // For codes of 400 and above, inputStream throws, so the body is read from errorStream
            // instead; errorStream can be null, which leaves message null.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val message = stream?.use { String(it.readBytes(), Charsets.UTF_8) }
            return ConnectionInfo(code, connection.responseMessage, message)
        } finally {
            connection.disconnect()
        }
    }

    private fun multipartBody(params: Map<String, String>?, additional: Additional?): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        val fields = LinkedHashMap<String, String>()
        // Plain params go first; an Additional string with the same key replaces that value but
        // keeps its position.
        params?.let { fields.putAll(it) }
        additional?.strings?.forEach { (name, value) -> fields[name.key] = value }
        for ((name, value) in fields) {
            out.writeBytes("--$BOUNDARY$LINE_END")
            // Each field is written as a boundary line, a disposition header, a blank line, the
            // UTF-8 value and then CRLF.
            out.writeBytes("Content-Disposition: form-data; name=\"$name\"$LINE_END$LINE_END")
            out.write(value.toByteArray(Charsets.UTF_8))
            out.writeBytes(LINE_END)
        }
        additional?.jpegFiles?.forEach { (name, path) ->
            val file = File(path)
            out.writeBytes("--$BOUNDARY$LINE_END")
            out.writeBytes("Content-Disposition: form-data; name=\"${name.key}\"; filename=\"${file.name}\"$LINE_END")
            out.writeBytes("Content-Type: image/jpeg$LINE_END$LINE_END")
            // The whole file is read into memory as part of the body.
            out.write(file.readBytes())
            out.writeBytes(LINE_END)
        }
        // The boundary with a trailing "--" closes the body.
        out.writeBytes("--$BOUNDARY--$LINE_END")
        out.flush()
        return bytes.toByteArray()
    }
}
