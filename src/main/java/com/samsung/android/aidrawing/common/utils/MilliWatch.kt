package com.samsung.android.aidrawing.common.utils

import com.samsung.android.aidrawing.common.logging.Logger

/**
* A class that represents a progress watch using millis
*/
class MilliWatch(log: Logger = Logger.global) : Watch(log) {
    /**
     * Wall-clock time, so lap times can jump if the system clock is changed.
     */
    override val currentTime: Long
        get() = System.currentTimeMillis()
    override val timeUnit: String = "ms"
}
