/*
 * Success callback of the token refresh, kept as one stateless shared object. It ignores the Unit
 * it receives.
 */
package com.samsung.android.aidrawing.saccount

internal object SAccountTokenManagerClearRefreshJobOnSuccess : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // Clears tokenRefreshJob so that a later refresh can start.
        SAccountTokenManager.tokenRefreshJob = null
    }
}
