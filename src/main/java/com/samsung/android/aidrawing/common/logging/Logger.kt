/*
 * Defines the logging API and a factory that picks either the Logcat or the console
 * implementation. Each logger copies the current level when it is created, so a later change to
 * level reaches only loggers made after it. Levels count down from 4 for debug to 1 for error. A
 * logger emits a message when its own level is at least the message's level.
 */
package com.samsung.android.aidrawing.common.logging

import androidx.annotation.VisibleForTesting

interface Logger {
    fun debug(threshold: Long, time: Long, msg: String, vararg params: Any?)
    fun debug(time: Long, msg: String, vararg params: Any?)
    fun debug(msg: String, vararg params: Any?)
    fun error(time: Long, msg: String, vararg params: Any?)
    fun error(msg: String, vararg params: Any?)
    fun error(throwable: Throwable, msg: String, vararg params: Any?)
    fun info(threshold: Long, time: Long, msg: String, vararg params: Any?)
    fun info(time: Long, msg: String, vararg params: Any?)
    fun info(msg: String, vararg params: Any?)
    fun warning(time: Long, msg: String, vararg params: Any?)
    fun warning(msg: String, vararg params: Any?)
    fun warning(throwable: Throwable, msg: String, vararg params: Any?)

    companion object {
        // Default lag limit for the time overloads: a time of 20 is dropped and 21 is logged.
        const val KEY_LAGGING_THRESHOLD = 20
        // Largest number of params joined into one message; joinToString puts "..." in place of
        // the rest.
        const val BUF_LIMIT = 100
        const val LEVEL_DEBUG = 4
        const val LEVEL_INFO = LEVEL_DEBUG - 1
        const val LEVEL_WARNING = LEVEL_INFO - 1
        const val LEVEL_ERROR = LEVEL_WARNING - 1

        private const val TYPE_ANDROID = 3
        private const val TYPE_SYSTEM = 2
        var level: Int = LEVEL_DEBUG
            private set

        @JvmStatic
        fun getLogger(tag: String): Logger {
            return if (isAndroidType) {
                HoneyLogger(level, tag)
            } else {
                PrintLogger(level, tag)
            }
        }

        @JvmStatic
        fun getLogger(klass: Class<*>): Logger {
            return getLogger(klass.simpleName)
        }

        @JvmStatic
        fun getLogger(tag: String, klass: Class<*>): Logger {
            return getLogger("$tag ${klass.simpleName}")
        }

        private var loggerType: Int = TYPE_ANDROID

        @JvmStatic
        val global: Logger = getLogger("")

        val isAndroidType: Boolean
            get() = loggerType == TYPE_ANDROID

        @VisibleForTesting
        @JvmStatic
        fun initTestMode() {
            level = LEVEL_DEBUG
            loggerType = TYPE_SYSTEM
        }
    }
}
