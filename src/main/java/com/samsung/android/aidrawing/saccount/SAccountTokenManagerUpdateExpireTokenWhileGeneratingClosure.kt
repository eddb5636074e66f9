/*
 * Refreshes the token through the service while generating; both callbacks clear tokenRefreshJob,
 * so it ends null whichever one runs.
 */
package com.samsung.android.aidrawing.saccount

internal class SAccountTokenManagerUpdateExpireTokenWhileGeneratingClosure : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        SAccountTokenManager.startServiceAndUpdateTokenOnRequest(
            { SAccountTokenManager.tokenRefreshJob = null },
            { SAccountTokenManager.tokenRefreshJob = null },
        )
    }
}
