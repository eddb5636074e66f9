/*
 * VexFwkSession calls onRequestCompleted on its worker thread and closes the result itself only
 * when a request has no callback.
 */
package com.samsung.android.vexfwk.sdk.common.runtime

/**
 * Progress and completion of an asynchronous request; both do nothing unless overridden. The
 * completed result is the callback's to close.
 */
interface IVexFwkSessionCallback {
    fun onRequestCompleted(totalResult: VexFwkSessionTotalResult) {
    }

    fun onRequestProgressed(result: VexFwkSessionPartialResult) {
    }
}
