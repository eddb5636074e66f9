/*
 * Thin wrapper over `android.util.Log` that prefixes each caller's tag with one fixed library tag.
 */
package com.samsung.android.app.sdk.deepsky.barcode.logger

import android.util.Log

internal object LibLogger {
    private const val TAG = "dslbar[1.0.8]@"
    @JvmStatic
    fun e(tag: String, message: String) = Log.e(TAG + tag, message)
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable) = Log.e(TAG + tag, message, throwable)
    @JvmStatic
    fun d(tag: String, message: String) = Log.d(TAG + tag, message)
    @JvmStatic
    fun i(tag: String, message: String) = Log.i(TAG + tag, message)
    @JvmStatic
    fun w(tag: String, message: String) = Log.w(TAG + tag, message)
}
