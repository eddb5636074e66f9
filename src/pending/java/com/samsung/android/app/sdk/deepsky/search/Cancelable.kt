/*
 * Defines cancellation as a flag that callers set and later check.
 */
package com.samsung.android.app.sdk.deepsky.search

interface Cancelable {
    fun cancel()
    val isCanceled: Boolean
}
