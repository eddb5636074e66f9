/*
 * Times one run of block in wall-clock milliseconds, logs the duration at debug level and returns
 * the block's result; a block that throws logs nothing.
 */
@file:JvmName("WatchKt")

package com.samsung.android.app.smartcapture.baseutil.log

inline fun <T : Any?> measureMillisTime(
    log: Logger,
    message: String,
    block: () -> T,
): T {
    val start = System.currentTimeMillis()
    val returnValue = block.invoke()
    val elapse = System.currentTimeMillis() - start
    log.debug("$message: $elapse ms")
    return returnValue
}
