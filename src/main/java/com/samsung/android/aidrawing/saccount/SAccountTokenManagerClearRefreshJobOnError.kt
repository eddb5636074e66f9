/*
 * Lets the token refresh end on failure the same way it ends on success, with no job left
 * recorded.
 */
package com.samsung.android.aidrawing.saccount

internal object SAccountTokenManagerClearRefreshJobOnError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error is ignored; only tokenRefreshJob is cleared.
        SAccountTokenManager.tokenRefreshJob = null
    }
}
