/*
 * Measures the wall-clock time between a printStartLog call and a later printEndLog call, then
 * logs it and shows it in a debug toast. Both calls share the from and startTime fields, so a
 * second start before the end overwrites the first one.
 */
package com.samsung.android.aidrawing.imagen.logger

import android.content.Context

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.widget.DebugToast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServerLogger(private val context: Context) {
    private val log: Logger = Logger.getLogger("ServerLogger")
    private var from = ""
    private var startTime: Long = 0
    private fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    fun printEndLog() {
        val endTime = getCurrentTime()
        // If printStartLog was never called, startTime is still 0 and the delay equals the current
        // epoch time in milliseconds.
        val delay = endTime - startTime
        log.info("Delay from $from is $delay ms")
        CoroutineScope(Dispatchers.Main).launch {
            DebugToast.show(context, "Delay from $from is $delay ms")
        }
    }

    fun printStartLog(from: String) {
        this.from = from
        startTime = getCurrentTime()
    }
}
