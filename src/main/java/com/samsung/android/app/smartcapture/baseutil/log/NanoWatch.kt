/*
 * Times laps with System.nanoTime, a monotonic clock, labelled ns.
 */
package com.samsung.android.app.smartcapture.baseutil.log

class NanoWatch(log: Logger = Logger.global) : Watch(log) {

    override val currentTime: Long
        get() = System.nanoTime()
    override val timeUnit: String
        get() = "ns"
}
