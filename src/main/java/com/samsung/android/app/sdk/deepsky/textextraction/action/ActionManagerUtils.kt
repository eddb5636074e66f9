/*
 * Wraps Resources and PackageManager lookups so that a null context or an unknown package gives a
 * fallback value instead of an exception. Each function is stateless and independent of the
 * others.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

object ActionManagerUtils {
    fun getResourceUri(context: Context?, resID: Int): Uri {
        var uri: Uri? = null
        val r = context?.resources
        if (r != null) {
            uri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(r.getResourcePackageName(resID))
                .appendPath(r.getResourceTypeName(resID))
                .appendPath(r.getResourceEntryName(resID))
                .build()
        }

        if (uri == null) {
            uri = Uri.EMPTY
        }
        return uri
    }

    fun isPackageInstalled(context: Context?, packageName: String): Boolean {
        return try {
            // A null context counts as not installed, and an unknown package raises
            // NameNotFoundException, which the catch turns into false.
            val packageManager = context?.getPackageManager() ?: return false
            val info = packageManager.getPackageInfo(packageName, 0)
            info != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getPackageLabel(context: Context?, packageName: String): String {
        // Returns an empty string for a null context or an unknown package, so callers never
        // receive null.
        val packageManager = context?.getPackageManager() ?: return ""
        var label = ""
        try {
            val info = packageManager.getApplicationInfo(packageName, 0)
            label =
                if (info != null) packageManager.getApplicationLabel(info).toString() else label
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return label
    }
}
