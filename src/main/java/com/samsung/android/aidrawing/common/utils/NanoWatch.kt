package com.samsung.android.aidrawing.common.utils

import com.samsung.android.aidrawing.common.logging.Logger

/**
 * A class that represents a progress watch using nanos
 */
class NanoWatch @JvmOverloads constructor(log: Logger = Logger.global ) : Watch(log){
    /**
     * Monotonic clock, suited to measuring short intervals.
     */
    override val currentTime: Long
        get() = System.nanoTime()
    override val timeUnit: String = "ns"
}
