/*
 * Checks for an activity through the package manager. Only NameNotFoundException maps to false, so
 * any other exception reaches the caller.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

object PackageHelper {
    /**
     * True when the package is installed and has the named activity.
     */
    @JvmStatic
    fun isPackageExists(context: Context, packageName: String, activityName: String): Boolean =
        try {
            // Flags 0 asks for no extra metadata, and the returned info is discarded.
            context.packageManager.getActivityInfo(ComponentName(packageName, activityName), 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
