/*
 * Stores and removes shortcut records through the injected AppSearch, and reports access as
 * allowed through AccessControl. A push converts the ShortcutInfo into a generic document under
 * the ShortcutInfoDocument schema and hands it to putDocument, while a removal passes only the
 * shortcut ID to removeDocument. Both return the Boolean result from AppSearch unchanged.
 */
package com.samsung.android.app.sdk.deepsky.nedgesuggestion

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.util.Log

import com.samsung.android.app.sdk.deepsky.common.AccessControl
import com.samsung.android.app.sdk.deepsky.common.AppSearch
import com.samsung.android.app.sdk.deepsky.common.ShortcutInfoDocument

import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

class NudgeSuggestionImpl(private val context: Context, private val appSearch: AppSearch) : NudgeSuggestion, AccessControl {

    /**
     * Returns true unconditionally, so no caller check is made here.
     */
    override fun checkIfAccessAllowed(): Boolean {
        return true
    }

    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class, CertificateException::class)
    override fun pushDynamicShortcut(shortcutInfo: ShortcutInfo): Boolean {
        Log.i(TAG, "pushDynamicShortcut - hidden")
        return appSearch.putDocument(ShortcutInfoDocument.schema, ShortcutInfoDocument.toGenericDocument(shortcutInfo),
                emptyList(),true)
    }

    override fun removeDynamicShortcut(shortcutId: String): Boolean {
        Log.i(TAG, "removeDynamicShortcut")
        return appSearch.removeDocument(shortcutId)
    }

    companion object {
        private const val TAG = "NudgeSuggestion"
    }
}
