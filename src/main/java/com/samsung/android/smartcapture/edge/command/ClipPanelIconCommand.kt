/*
 * Supplies the panel entry for the retriever MainPage activity. init caches the activity's icon
 * and the app's label from the package manager, and isAppSupported, getDrawableIcon and title read
 * that cache. getIntent creates the PendingIntent through the reflective getActivityAsUser call
 * when a handle for the focused user exists, and through plain getActivity otherwise. init has to
 * run before the getters so the cache is filled.
 */
package com.samsung.android.smartcapture.edge.command

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserHandle

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger

import java.lang.reflect.Method

class ClipPanelIconCommand(override val context: Context, cocktailContext: Context) :
    AbstractPanelIconCommand(context, cocktailContext) {
    var appIconDrawable: Drawable? = null
    var appName: String = ""
    val TAG: String = "ClipPanelIconCommand"
    val log: Logger = Logger.getLogger(TAG)
    val CLIP_PACKAGE_NAME = "com.samsung.android.app.retriever"
    val CLIP_PACKAGE_ACTITIVY = "com.samsung.android.app.retriever.ui.mainpage.MainPage"

    override fun getDrawableIcon(): Drawable? {
        return appIconDrawable
    }

    override fun init() {
        // The icon and label are fetched in one try block. If either lookup throws
        // NameNotFoundException, both fields are reset, so a partial result is never kept.
        try {
            appIconDrawable = context.packageManager.semGetActivityIconForIconTray(
                ComponentName(
                    CLIP_PACKAGE_NAME,
                    CLIP_PACKAGE_ACTITIVY
                ),
                48
            )
            appName = context.packageManager.getApplicationLabel(
                context.packageManager.getApplicationInfo(CLIP_PACKAGE_NAME, 0)
            ).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            log.error("failed to get icon and app name, $e")
            appIconDrawable = null
            appName = ""
        }
    }

    /**
     * Support is judged only by the cached icon, which stays null until init succeeds.
     */
    override fun isAppSupported(): Boolean {
        return (appIconDrawable != null)
    }

    override fun getIntent(requestCode: Int): PendingIntent {
        val launchIntent =
            Intent().setClassName(CLIP_PACKAGE_NAME, CLIP_PACKAGE_ACTITIVY)
        // CLEAR_TASK together with NEW_TASK starts the activity in a fresh task and clears any
        // task it already had.
        launchIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        // When no handle for the focused user is returned, reflection is skipped entirely.
        val userHandle: UserHandle? =
            DeviceUtils.createUserHandle(DeviceUtils.getFocusedUserId(context))
        if (null != userHandle) {
            try {
                val pendingIntent: Method = Class.forName("android.app.PendingIntent").getMethod(
                    "getActivityAsUser", *arrayOf(
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                        Intent::class.java,
                        Int::class.javaPrimitiveType,
                        Bundle::class.java,
                        UserHandle::class.java
                    )
                )
                pendingIntent.setAccessible(true)
                // The arguments are spread from an array. requestCode and the flag value are boxed
                // and then unboxed by reflection into the two int parameters, and the null Bundle
                // means no options.
                return pendingIntent.invoke(
                    null, *arrayOf(
                        cocktailContext,
                        requestCode,
                        launchIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                        null,
                        userHandle
                    )
                ) as PendingIntent
            } catch (e: Exception) {
                // Failures are logged, and the method continues to the plain getActivity fallback.
                Log.e(getTag(), e.toString())
            }
        }
        return PendingIntent.getActivity(
            cocktailContext, requestCode, launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override val title: CharSequence
        get() = appName

    override fun getTag(): String {
        return TAG
    }
}
