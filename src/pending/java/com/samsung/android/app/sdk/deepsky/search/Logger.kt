/*
 * Receives messages with a numeric priority, an optional throwable and format arguments.
 */
package com.samsung.android.app.sdk.deepsky.search

interface Logger {
    companion object {
        const val DEBUG = 3
        const val WARN = 5
        const val ERROR = 6
    }

    fun log(priority: Int, message: String, t: Throwable? = null, vararg args: Any?)
}
