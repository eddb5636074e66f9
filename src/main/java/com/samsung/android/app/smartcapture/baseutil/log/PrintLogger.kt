/*
 * Console backend that Logger.getLogger returns after initTestMode: prints each line to standard
 * output with a level label and a fixed SmartCapture prefix, followed by the throwable's toString
 * or nothing.
 */
package com.samsung.android.app.smartcapture.baseutil.log

internal class PrintLogger(
    level: Int,
    tag: String
) : LoggerBase(level, tag) {
    override fun message(level: Int, msg: String, throwable: Throwable?) {
        when (level) {
            Logger.LEVEL_DEBUG -> println("[DEBUG] [SmartCapture] $msg ${throwable ?: ""}")
            Logger.LEVEL_INFO -> println("[INFO] [SmartCapture] $msg ${throwable ?: ""}")
            Logger.LEVEL_WARNING -> println("[WARN] [SmartCapture] $msg ${throwable ?: ""}")
            Logger.LEVEL_ERROR -> println("[ERROR] [SmartCapture] $msg ${throwable ?: ""}")
        }
    }
}
