/*
 * Creates the pen SDK object lazily and initializes it with the given context; on any exception it
 * logs the error and returns false. Closing trims the SDK cache and drops the reference, so the
 * next init builds a new instance.
 */
package com.samsung.android.aidrawing.view.spen

import android.content.Context

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.sdk.pen.Spen

internal class SPenSdkManager {
    private var sPenSdk: Spen? = null

    private val log = Logger.getLogger("SPenSdkManager")

    fun closeSPenSdk(context: Context) {
        Spen.trimCache(context, 5)
        sPenSdk = null
    }

    fun initSPenSdk(context: Context): Boolean {
        return try {
            // An existing instance is reused, but initialize runs on every call.
            if (sPenSdk == null) {
                sPenSdk = Spen()
            }

            sPenSdk?.initialize(context, 1)

            true
        } catch (e: Exception) {
            log.error(e, "initSPenSDK: Exception occurred.")
            false
        }
    }
}
