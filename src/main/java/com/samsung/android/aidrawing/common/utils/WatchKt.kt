@file:JvmName("WatchKt")

package com.samsung.android.aidrawing.common.utils

import com.samsung.android.aidrawing.common.logging.Logger

/**
 * Runs a given block and returns the result of the block and prints
 * the time elapsed with the given log
 *
 * @param <T> generic type that represents block return type
 * @param log log to print result to
 * @param message message to prefix with timing
 * @param block block of which to measure execution time
 * @return the result of the given block
 * @throws NullPointerException if the block is null
 */
fun <T> measureMillisTime(log: Logger, message: String, block: () -> T): T {
    val start = System.currentTimeMillis()

    // The time is logged only when block returns normally; if it throws, nothing is logged.
    return block().also { log.debug("$message: ${System.currentTimeMillis() - start} ms") }
}
