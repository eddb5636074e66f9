/*
 * Serves shortcut contribution calls by passing each one to a shortcut manager wrapper; the
 * permission-taking push also writes an app search document first, and removal deletes both the
 * shortcut and its document. The launcher-only push may first drop one dynamic shortcut when the
 * activity is at its limit, then adds the new one. Every method except the permission-taking push
 * returns true whatever the wrapper does.
 */
package com.samsung.android.app.sdk.deepsky.contribution

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.util.Log

import com.samsung.android.app.sdk.deepsky.common.AccessControl
import com.samsung.android.app.sdk.deepsky.common.AppSearch
import com.samsung.android.app.sdk.deepsky.common.ShortcutInfoDocument
import com.samsung.android.app.sdk.deepsky.common.ShortcutManagerWrapper

import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

class ContributionImpl(
    private val context: Context,
    private val appSearch: AppSearch,
    private val shortcutManagerWrapper: ShortcutManagerWrapper
) : Contribution, AccessControl {

    override fun pushDynamicShortcut(shortcutInfo: ShortcutInfo, addToLauncherOnly: Boolean): Boolean {
        Log.i(TAG, "pushDynamicShortcut - visible")
        if (addToLauncherOnly) {
            val shortcuts = shortcutManagerWrapper.getShortcuts(3)
            // The trim runs only when the count equals the per-activity maximum exactly; any other
            // count goes straight to the add.
            if (shortcuts.size == shortcutManagerWrapper.getMaxShortcutCountPerActivity()) {
                //trim
                val dynamicShortcuts = shortcuts.filter { it.isDynamic }
                // A higher rank value means lower priority, so the largest rank is dropped; for
                // ranks 0, 1 and 4 the shortcut of rank 4 is removed, and on a tie the first one
                // found goes.
                val leastRankedShortcut = dynamicShortcuts.maxByOrNull { it.rank }
                val shortcutToRemove = leastRankedShortcut?.id
                // If none of the fetched shortcuts is dynamic, nothing is removed before the add.
                if (shortcutToRemove != null) {
                    shortcutManagerWrapper.removeDynamicShortcuts(listOf(shortcutToRemove))
                }
            }
            shortcutManagerWrapper.addDynamicShortcuts(listOf(shortcutInfo))
        } else {
            shortcutManagerWrapper.pushDynamicShortcut(shortcutInfo)
        }
        return true
    }

    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class, CertificateException::class)
    override fun pushDynamicShortcut(shortcutInfo: ShortcutInfo, permissions: List<Int>): Boolean {
        Log.i(TAG, "pushDynamicShortcut - hidden")
        return appSearch.putDocument(
            ShortcutInfoDocument.schema,
            ShortcutInfoDocument.toGenericDocument(shortcutInfo),
            permissions,
            false
        ).apply {
            shortcutManagerWrapper.pushDynamicShortcut(shortcutInfo)
        }
    }

    override fun addDynamicShortcuts(shortcutInfoList: List<ShortcutInfo>): Boolean {
        Log.i(TAG, "addDynamicShortcuts")
        shortcutManagerWrapper.addDynamicShortcuts(shortcutInfoList)
        return true
    }

    override fun checkIfAccessAllowed(): Boolean {
        return true
    }

    override fun removeDynamicShortcut(shortcutId: String): Boolean {
        Log.i(TAG, "removeDynamicShortcut")
        shortcutManagerWrapper.removeDynamicShortcuts(listOf(shortcutId))
        // The shortcut id is also passed as the document id, so both stores are cleared by one id.
        appSearch.removeDocument(shortcutId)
        return true
    }

    override fun reportShortcutUsed(shortcutId: String): Boolean {
        Log.i(TAG, "reportShortcutUsed")
        shortcutManagerWrapper.reportShortcutUsed(shortcutId)
        return true
    }

    companion object {
        private const val TAG = "Contribution"
    }

}
