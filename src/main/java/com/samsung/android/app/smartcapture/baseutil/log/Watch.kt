package com.samsung.android.app.smartcapture.baseutil.log

/**
 * Lap timer that starts when constructed; time is measured from the last reset.
 */
abstract class Watch(private val log: Logger = Logger.global) {

    private val lapTime: Long
        get() = currentTime - start

    /** Gets laptime. */
    val time: Long
        get() = lapTime

    /** Unit label of [currentTime]. */
    abstract val timeUnit: String

    /**
     * Reads the subclass getter during base construction; this only works because the subclasses
     * use no state of their own.
     */
    private var start: Long = currentTime

    /** Gets current time. */
    abstract val currentTime: Long

    /** Restarts the lap from the current time. */
    fun reset() {
        start = currentTime
    }

    /** Writes lap time with [msg]. */
    fun logLapTime(msg: String) {
        log.debug(msg + " " + lapTime + " " + timeUnit)
    }

    fun logLapTimeInfo(msg: String) {
        log.info(msg + " " + lapTime + " " + timeUnit)
    }

    fun logLapTimeInfoThreshold(msg: String) {
        // The unit label is logged as an extra object, and the lap must exceed the fixed lag
        // threshold, counted in this watch's own unit.
        log.info(lapTime, msg, timeUnit)
    }
}
