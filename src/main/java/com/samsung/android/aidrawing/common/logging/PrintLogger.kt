/*
 * Prints log lines to standard output with a level label and the app tag; the factory uses it
 * after initTestMode. A throwable is shown only by its toString, with no stack trace. A null
 * throwable leaves a trailing space, and levels outside the four constants print nothing.
 */
package com.samsung.android.aidrawing.common.logging

internal class PrintLogger(
    level: Int,
    tag: String
) : LoggerBase(level, tag) {

    override fun message(level: Int, msg: String, throwable: Throwable?) {
        when (level) {
            Logger.LEVEL_ERROR -> {
                val log = "[ERROR] [${LogTag.APP_TAG}] " + msg + " " + (throwable?.toString() ?: "")
                println(log)
            }

            Logger.LEVEL_WARNING -> {
                val log = "[WARN] [${LogTag.APP_TAG}] " + msg + " " + (throwable?.toString() ?: "")
                println(log)
            }

            Logger.LEVEL_INFO -> {
                val log = "[INFO] [${LogTag.APP_TAG}] " + msg + " " + (throwable?.toString() ?: "")
                println(log)
            }

            Logger.LEVEL_DEBUG -> {
                val log = "[DEBUG] [${LogTag.APP_TAG}] " + msg + " " + (throwable?.toString() ?: "")
                println(log)
            }
        }
    }
}
