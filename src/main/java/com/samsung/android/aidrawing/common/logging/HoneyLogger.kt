/*
 * Sends log lines to Logcat under the single app tag, choosing the Log call by level; the logger's
 * own tag already sits inside msg, and other levels log nothing.
 */
package com.samsung.android.aidrawing.common.logging

import android.util.Log

internal open class HoneyLogger(
    level: Int,
    tag: String
) : LoggerBase(level, tag) {

    override fun message(level: Int, msg: String, throwable: Throwable?) {
        when (level) {
            Logger.LEVEL_ERROR -> Log.e(LogTag.APP_TAG, msg, throwable)
            Logger.LEVEL_WARNING -> Log.w(LogTag.APP_TAG, msg, throwable)
            Logger.LEVEL_INFO -> Log.i(LogTag.APP_TAG, msg, throwable)
            Logger.LEVEL_DEBUG -> Log.d(LogTag.APP_TAG, msg, throwable)
        }
    }
}
