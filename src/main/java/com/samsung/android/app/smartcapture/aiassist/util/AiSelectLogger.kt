/*
 * Forwards to android.util.Log and adds "AISL#" before every tag, so tag "Crop" logs as
 * "AISL#Crop". It returns Log's result. @JvmStatic lets Java call these methods without going
 * through INSTANCE.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.util.Log

object AiSelectLogger {
    private const val TAG = "AISL#"

    @JvmStatic
    fun e(tag: String, message: String): Int {
        return Log.e(TAG + tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable): Int {
        return Log.e(TAG + tag, message, throwable)
    }

    @JvmStatic
    fun d(tag: String, message: String): Int {
        return Log.d(TAG + tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String): Int {
        return Log.i(TAG + tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String): Int {
        return Log.w(TAG + tag, message)
    }
}
