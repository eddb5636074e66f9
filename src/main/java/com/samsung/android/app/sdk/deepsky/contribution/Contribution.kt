package com.samsung.android.app.sdk.deepsky.contribution

import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo

import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

/**
 * Contract for publishing shortcuts to the launcher and, optionally, to the search repository.
 */
interface Contribution {
    /**
     * Sends the Shortcut Info Document to specified receivers.
     * Permission can be specified to limit the scope of data visibility,
     * which are in the form of document properties.
     *
     * @param shortcutInfo Shortcut Info to push into the repository
     * @param permissions  RestrictedBy property of document
     * @return boolean
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    /**
     * Both overloads default their second argument, so a call with only a ShortcutInfo cannot be
     * resolved; callers must pass permissions or addToLauncherOnly explicitly.
     */
    fun pushDynamicShortcut(
        shortcutInfo: ShortcutInfo,
        permissions: List<Int> = emptyList(),
    ): Boolean

    /**
     * Publish shortcut Info in sync to the launcher.
     */
    fun pushDynamicShortcut(
        shortcutInfo: ShortcutInfo,
        addToLauncherOnly: Boolean = false
    ): Boolean

    /**
     * Add Shortcut to the launcher
     * <p>
     * This method doesn't protect against adding too many dynamic shortcuts
     * {@code addDynamicShortcuts(List<ShortcutInfo>)}
     *
     * @see #pushDynamicShortcut(ShortcutInfo, boolean)
     */
    fun addDynamicShortcuts(shortcutInfoList: List<ShortcutInfo>): Boolean

    /**
     * Remove shortcut from the launcher
     */
    fun removeDynamicShortcut(shortcutId: String): Boolean

    /**
     * Report that shortcut has been used
     */
    fun reportShortcutUsed(shortcutId: String): Boolean
}
