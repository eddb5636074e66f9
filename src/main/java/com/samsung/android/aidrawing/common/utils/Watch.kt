package com.samsung.android.aidrawing.common.utils

import com.samsung.android.aidrawing.common.logging.Logger

/**
 * This class is completely non-thread-safe.
 *
 * A class that represents a watch used for computing run times. To initialize
 * pass in a logger that the logs can be later printed to. Upon instantiation,
 * it starts measuring; reset() restarts the measurement.
 *
 * Example
 * ```
 * kotlin:
 *
 * val timer = // instantiate watch
 * // later ...
 * timer.logLapTime("Took this long")
 * ```
 * @property log A [Logger] to print lap information to
 *
 * @constructor By default, starts measuring with log being the global logger.
 */
abstract class Watch(private val log: Logger = Logger.global) {
    /**
     * Gets the current time.
     * @return The current time in the units timeUnit is in.
     */
    abstract val currentTime: Long
    /**
     * Runs during base construction, before subclass initializers; currentTime must not depend on
     * subclass fields, which holds for both getter-only overrides shown.
     */
    private var start: Long = currentTime

    private val lapTime: Long
        get() = currentTime - start

    /**
     * The unit appended to logged times.
     */
    abstract val timeUnit: String

    /**
     * Returns the time elapsed since the last reset of this [Watch]. Does not
     * reset the [Watch]
     */
    val time
        get() = lapTime

    /**
     * Logs a message in debug to the log this [Watch] was initialized with along with the
     * time since last reset. Does not reset the [Watch]
     *
     * @param msg message to log.
     */
    fun logLapTime(msg: String) {
        log.debug("$msg $lapTime $timeUnit")
    }

    /**
     * Logs a message in info to the log this [Watch] was initialized with along with the
     * time since last reset. Does not reset the [Watch]
     *
     * @param msg message to log.
     */
    fun logLapTimeInfo(msg: String) {
        log.info("$msg $lapTime $timeUnit")
    }

    /**
     * Passes the time since last reset, the message and the time unit to the threshold
     * info logging of the log this [Watch] was initialized with. Does not reset the [Watch]
     *
     * @param msg message to log.
     */
    fun logLapTimeInfoThreshold(msg: String) {
        // Hands the raw lap time to the logger, which decides whether it passes its threshold.
        log.info(lapTime, msg, timeUnit)
    }

    /**
     * Resets this [Watch] setting the lap time to 0.
     */
    fun reset() {
        start = currentTime
    }
}
