package com.samsung.android.app.sdk.deepsky.logger

import android.util.Log

/**
 * Wraps android.util.Log so that every tag carries one shared library prefix. Each method returns
 * whatever the matching Log call returns.
 */
object LibLogger {

    private const val TAG = "dsl[1.0.8]@"

    /**
     * Send an [android.util.Log.ERROR] log message.
     * @see [android.util.Log.e]
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message The message you would like logged.
     * @return The number of bytes written.
     */
    @JvmStatic
    fun e(tag: String, message: String): Int = Log.e("$TAG$tag", message)

    /**
     * Send a [android.util.Log.ERROR] log message and log the exception.
     * @see [android.util.Log.e]
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message The message you would like logged.
     * @param throwable An exception to log
     * @return The number of bytes written.
     */
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable): Int = Log.e("$TAG$tag", message, throwable)

    /**
     * Send a [android.util.Log.DEBUG] log message.
     * @see [android.util.Log.d]
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message The message you would like logged.
     * @return The number of bytes written.
     */
    @JvmStatic
    fun d(tag: String, message: String): Int = Log.d("$TAG$tag", message)

    /**
     * Send an [android.util.Log.INFO] log message.
     * @see [android.util.Log.i]
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message The message you would like logged.
     * @return The number of bytes written.
     */
    @JvmStatic
    fun i(tag: String, message: String): Int = Log.i("$TAG$tag", message)

    /**
     * Send a [android.util.Log.WARN] log message.
     * @see [android.util.Log.w]
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param message The message you would like logged.
     * @return The number of bytes written.
     */
    @JvmStatic
    fun w(tag: String, message: String): Int = Log.w("$TAG$tag", message)
}
