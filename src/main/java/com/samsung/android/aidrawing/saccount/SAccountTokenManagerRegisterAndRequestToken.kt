/*
 * Runs as a suspending step once the account service is bound. It wraps the binder, installs a new
 * callback, and then either requests the token or reports failure. All of its state goes through
 * SAccountTokenManager's shared fields, so each run replaces the service and callback that an
 * earlier connection left there.
 */
package com.samsung.android.aidrawing.saccount

import android.os.IBinder
import com.msc.sa.aidl.ISAService

internal class SAccountTokenManagerRegisterAndRequestToken(private val binder: IBinder?) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // The service and callback are stored before registering, because registerCallback reads
        // them from SAccountTokenManager.
        SAccountTokenManager.service = ISAService.Stub.asInterface(binder)
        SAccountTokenManager.callback = SAccountTokenManager.SACallback()
        SAccountTokenManager.log.info("onServiceConnected.")
        // The token is requested only once registration succeeds; on failure the caller is
        // notified and the cached token is reset.
        if (SAccountTokenManager.registerCallback()) {
            SAccountTokenManager.requestAccessToken(SAccountTokenManager.accessToken)
        } else {
            SAccountTokenManager.log.debug("fail to register callback. service=${SAccountTokenManager.service}, callback=${SAccountTokenManager.callback}")
            // onFailed is nullable, so no call is made when no failure callback is stored.
            SAccountTokenManager.onFailed?.invoke()
            SAccountTokenManager.resetAccessToken()
        }
    }
}
