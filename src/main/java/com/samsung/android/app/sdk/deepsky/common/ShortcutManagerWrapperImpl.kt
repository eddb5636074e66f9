/*
 * Implements the wrapper by fetching ShortcutManager from the context on each call and forwarding
 * the call to it. Each method catches any Throwable, including the error from !! when the service
 * is unavailable, and logs its message. It then returns a fallback: false, 0 or an empty list, or
 * nothing for the void calls. Callers therefore never see exceptions from these calls and must
 * read the fallback values as failure.
 */
package com.samsung.android.app.sdk.deepsky.common

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.util.Log

class ShortcutManagerWrapperImpl(private val context: Context): ShortcutManagerWrapper {

    companion object {
        private const val TAG = "ShortcutManagerWrapper"
    }

    override fun addDynamicShortcuts(shortcutInfoList: List<ShortcutInfo>): Boolean {
        return try {
            // The service is looked up again on every call and never cached.
            context.getSystemService(ShortcutManager::class.java)!!
                .addDynamicShortcuts(shortcutInfoList)
        } catch (t: Throwable) {
            // A Throwable without a message logs the text "null", because toString is applied to
            // the nullable message.
            Log.e(TAG, t.message.toString())
            false
        }
    }

    override fun getMaxShortcutCountPerActivity(): Int {
        return try {
            context.getSystemService(ShortcutManager::class.java)!!
                .maxShortcutCountPerActivity
        } catch (t: Throwable) {
            Log.e(TAG, t.message.toString())
            0
        }
    }

    override fun getShortcuts(matchFlags: Int): List<ShortcutInfo> {
        return try {
            context.getSystemService(ShortcutManager::class.java)!!
                .getShortcuts(matchFlags)
        } catch (t: Throwable) {
            Log.e(TAG, t.message.toString())
            emptyList()
        }
    }

    override fun pushDynamicShortcut(shortcutInfo: ShortcutInfo) {
        try {
            context.getSystemService(ShortcutManager::class.java)!!
                .pushDynamicShortcut(shortcutInfo)
        } catch (t: Throwable) {
            Log.e(TAG, t.message.toString())
        }
    }

    override fun removeDynamicShortcuts(shortcutIds: List<String>) {
        try {
            context.getSystemService(ShortcutManager::class.java)!!
                .removeDynamicShortcuts(shortcutIds)
        } catch (t: Throwable) {
            Log.e(TAG, t.message.toString())
        }
    }

    override fun reportShortcutUsed(shortcutId: String) {
        try {
            context.getSystemService(ShortcutManager::class.java)!!
                .reportShortcutUsed(shortcutId)
        } catch (t: Throwable) {
            Log.e(TAG, t.message.toString())
        }
    }
}
