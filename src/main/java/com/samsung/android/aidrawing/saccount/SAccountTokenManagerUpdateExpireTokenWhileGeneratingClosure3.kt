package com.samsung.android.aidrawing.saccount

internal object SAccountTokenManagerUpdateExpireTokenWhileGeneratingClosure3 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error is ignored; only tokenRefreshJob is cleared.
        SAccountTokenManager.tokenRefreshJob = null
    }
}
