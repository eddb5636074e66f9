package com.samsung.android.app.smartcapture.baseutil.log

import androidx.annotation.IntRange

interface Logger {
    /**
     * Logs [msg] and [obj] at debug level.
     *
     * @param msg message
     */
    fun debug(msg: String, vararg obj: Any)

    /**
     * Logs [msg] and [obj] at info level.
     *
     * @param msg message
     */
    fun info(msg: String, vararg obj: Any)

    /**
     * Logs [msg] and [obj] at warning level.
     *
     * @param msg message
     */
    fun warning(msg: String, vararg obj: Any)

    /**
     * Logs [msg] and [obj] at error level.
     *
     * @param msg message
     */
    fun error(msg: String, vararg obj: Any)

    /**
     * Logs at debug level only if [time] exceeds [KEY_LAGGING_THRESHOLD].
     *
     * @param msg message
     */
    fun debug(time: Long, msg: String, vararg obj: Any)

    /**
     * Logs at info level only if [time] exceeds [KEY_LAGGING_THRESHOLD].
     *
     * @param msg message
     */
    fun info(time: Long, msg: String, vararg obj: Any)

    /**
     * Logs at warning level only if [time] exceeds [KEY_LAGGING_THRESHOLD].
     *
     * @param msg message
     */
    fun warning(time: Long, msg: String, vararg obj: Any)

    /**
     * Logs at error level only if [time] exceeds [KEY_LAGGING_THRESHOLD].
     *
     * @param msg message
     */
    fun error(time: Long, msg: String, vararg obj: Any)

    /**
     * Only log if exceeding threshold
     */
    fun debug(threshold: Long, time: Long, msg: String, vararg obj: Any)

    /**
     * Only log if exceeding threshold
     */
    fun info(threshold: Long, time: Long, msg: String, vararg obj: Any)

    /**
     * Logs [msg] with [throwable] at error level.
     *
     * @param throwable throwable
     * @param msg       message
     */
    fun error(throwable: Throwable, msg: String, vararg obj: Any)

    /**
     * Logs [msg] with [throwable] at warning level.
     *
     * @param throwable throwable
     * @param msg       message
     */
    fun warning(throwable: Throwable, msg: String, vararg obj: Any)

    /**
     * Levels are ordered so a larger number is more verbose; a logger prints a call when its level
     * is at least the call's level.
     */
    companion object {
        private const val TYPE_SYSTEM = 2
        private const val TYPE_ANDROID = 3
        // Lag threshold in the caller's time unit; a duration must be strictly greater to be
        // logged, so 20 itself is dropped.
        const val KEY_LAGGING_THRESHOLD = 20
        // At most this many vararg objects are joined into one line; the rest collapse to "...".
        const val BUF_LIMIT = 100
        // With level 4 every call passes its level check; with level 1 only errors pass.
        const val LEVEL_DEBUG = 4
        const val LEVEL_INFO = 3
        const val LEVEL_WARNING = 2
        const val LEVEL_ERROR = 1

        // Default level is info. This method is for run time.
        @IntRange(from = LEVEL_DEBUG.toLong(), to = LEVEL_ERROR.toLong())
        var level: Int = LEVEL_INFO
            // Only initTestMode changes this, so production loggers stay at info and drop debug
            // calls.
            private set

        // The level is copied into each logger when it is created, so loggers made before
        // initTestMode keep the old level.
        @JvmStatic
        fun getLogger(tag: String): Logger =
            if (isAndroidType) HoneyLogger(level, tag)
            else PrintLogger(level, tag)


        @JvmStatic
        fun getLogger(clazz: Class<*>): Logger = getLogger(clazz.simpleName)

        @JvmStatic
        fun getLogger(tag: String, clazz: Class<*>): Logger =
            getLogger("$tag ${clazz.simpleName}")

        private var loggerType = TYPE_ANDROID

        @JvmStatic
        val global: Logger = getLogger("")

        @JvmStatic
        fun initTestMode() {
            level = LEVEL_DEBUG
            loggerType = TYPE_SYSTEM
        }

        val isAndroidType: Boolean
            get() = loggerType == TYPE_ANDROID
    }
}
