/*
 * Times laps with System.currentTimeMillis, a wall clock that can jump, labelled ms.
 */
package com.samsung.android.app.smartcapture.baseutil.log

class MilliWatch(log: Logger = Logger.global) : Watch(log) {
    override val currentTime: Long
        get() = System.currentTimeMillis()
    override val timeUnit: String
        get() = "ms"
}
