/*
 * Sends each already-formatted line to Android's Log at the matching priority, always under
 * LogTag.APP_TAG; the per-logger tag travels inside the message text, and any other level value is
 * dropped.
 */
package com.samsung.android.app.smartcapture.baseutil.log

import android.util.Log

class HoneyLogger(level: Int, tag: String) :
    LoggerBase(level, tag) {
    override fun message(level: Int, msg: String, throwable: Throwable?) {
        when (level) {
            Logger.LEVEL_DEBUG -> Log.d(LogTag.APP_TAG, msg, throwable)
            Logger.LEVEL_INFO -> Log.i(LogTag.APP_TAG, msg, throwable)
            Logger.LEVEL_WARNING -> Log.w(LogTag.APP_TAG, msg, throwable)
            Logger.LEVEL_ERROR -> Log.e(LogTag.APP_TAG, msg, throwable)
        }
    }
}
