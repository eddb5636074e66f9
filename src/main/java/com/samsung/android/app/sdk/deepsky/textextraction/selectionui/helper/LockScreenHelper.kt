/*
 * Puts an action behind the keyguard for code that may run over the lock screen.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context

object LockScreenHelper {
    /**
     * Runs onDismissed at once when the screen is not locked; over the lock screen it first asks
     * to unlock and runs it only once the user has.
     */
    @JvmStatic
    fun requestDismissKeyguard(context: Context, onDismissed: () -> Unit) {
        val keyguardManager = context.getSystemService(KeyguardManager::class.java)
        // requestDismissKeyguard needs an Activity, so any other Context skips the prompt and runs
        // onDismissed even while the device is locked.
        if (context !is Activity || keyguardManager == null || !keyguardManager.isKeyguardLocked) {
            onDismissed()
            return
        }
        // Only onDismissSucceeded is overridden, so when the unlock is cancelled or fails,
        // onDismissed never runs.
        keyguardManager.requestDismissKeyguard(context, object : KeyguardManager.KeyguardDismissCallback() {
            override fun onDismissSucceeded() {
                onDismissed()
            }
        })
    }
}
