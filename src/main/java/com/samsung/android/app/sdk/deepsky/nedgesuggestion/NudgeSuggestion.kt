package com.samsung.android.app.sdk.deepsky.nedgesuggestion

import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo

import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

/**
 * Keeps app-specific dynamic shortcut records, which are added or removed one shortcut at a time.
 * Each call reports success as a Boolean. Pushing a record can also throw package-lookup,
 * digest-algorithm or certificate exceptions.
 */
interface NudgeSuggestion {

    /**
     * Pushes a dynamic shortcut record into app-specific shortcut data for the provided app
     *
     * @param shortcutInfo ShortcutInfo to be pushed
     * @return true if successful else false
     */
    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun pushDynamicShortcut(shortcutInfo: ShortcutInfo): Boolean

    /**
     * Removes a shortcut record from app-specific shortcut data for the provided app
     *
     * @param shortcutId Shortcut ID of the ShortcutInfo
     * @return true if successful else false
     */
    fun removeDynamicShortcut(shortcutId: String): Boolean
}
