/*
 * Declares the six ShortcutManager operations the SDK uses, so callers depend on this interface
 * rather than the platform service directly.
 */
package com.samsung.android.app.sdk.deepsky.common

import android.content.pm.ShortcutInfo

interface ShortcutManagerWrapper {
    fun addDynamicShortcuts(shortcutInfoList: List<ShortcutInfo>): Boolean

    fun getMaxShortcutCountPerActivity(): Int

    fun getShortcuts(matchFlags: Int): List<ShortcutInfo>

    fun pushDynamicShortcut(shortcutInfo: ShortcutInfo)

    fun removeDynamicShortcuts(shortcutIds: List<String>)

    fun reportShortcutUsed(shortcutId: String)
}
