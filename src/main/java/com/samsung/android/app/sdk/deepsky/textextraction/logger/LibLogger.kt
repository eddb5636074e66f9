/*
 * Forwards tagged messages to android.util.Log at error, debug, info and warning levels, putting
 * one shared prefix in front of each caller tag so all lines from this library can be filtered
 * together; each method returns Log's result.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.logger

import android.util.Log

object LibLogger {
    private const val TAG = "dslte[7.0.24]@"

    @JvmStatic
    fun e(
        tag: String,
        message: String,
    ): Int = Log.e("$TAG$tag", message)

    @JvmStatic
    fun e(
        tag: String,
        message: String,
        throwable: Throwable,
    ): Int = Log.e("$TAG$tag", message, throwable)

    @JvmStatic
    fun d(
        tag: String,
        message: String,
    ): Int = Log.d("$TAG$tag", message)

    @JvmStatic
    fun i(
        tag: String,
        message: String,
    ): Int = Log.i("$TAG$tag", message)

    @JvmStatic
    fun w(
        tag: String,
        message: String,
    ): Int = Log.w("$TAG$tag", message)
}
