package com.samsung.android.aidrawing.saccount

internal object SAccountTokenManagerUpdateExpireTokenWhileGeneratingClosure2 : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // Clears tokenRefreshJob so that a later refresh can start.
        SAccountTokenManager.tokenRefreshJob = null
    }
}
