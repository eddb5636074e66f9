/*
 * Supplies a panel entry for the AI brief activity. init looks up the activity's icon and the
 * app's label through the package manager and caches them; isAppSupported, getDrawableIcon and
 * title then read that cache, and getIntent builds the launch PendingIntent. init must run before
 * the other getters, or the icon stays null and the title stays empty.
 */
package com.samsung.android.smartcapture.edge.command

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import com.samsung.android.app.smartcapture.baseutil.log.Logger

class AiBriefPanelIconCommand(override val context: Context, cocktailContext: Context) :
    AbstractPanelIconCommand(context, cocktailContext) {
    var appIcon: Drawable? = null
    var isAppSUpported: Boolean = false
    var appName: String = ""
    val TAG: String = "AiBriefPanelIconCommand"
    val log: Logger = Logger.getLogger(TAG)
    val AI_SUGGESTION_PACKAGE_NAME = "com.example.aibriefprompttest"
    val AI_SUGGESTION_CLASS_NAME = "com.example.aibriefprompttest.ui.brief.BriefActivity"

    /**
     * Both lookups share one try block, so a missing package keeps neither value. If the icon
     * lookup succeeds but the label lookup throws, the catch still resets the icon to null.
     */
    override fun init() {
        try {
            appIcon = context.packageManager.semGetActivityIconForIconTray(
                ComponentName(
                    AI_SUGGESTION_PACKAGE_NAME,
                    AI_SUGGESTION_CLASS_NAME
                ), 48
            )
            appName = context.packageManager.getApplicationLabel(
                context.packageManager.getApplicationInfo(
                    AI_SUGGESTION_PACKAGE_NAME,
                    0
                )
            ).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            log.error("failed to get icon and app name, $e")
            appIcon = null
            appName = ""
        }
    }

    /**
     * Support depends on the icon alone, so a failed or skipped init hides the entry.
     */
    override fun isAppSupported(): Boolean {
        return (appIcon != null)
    }

    override fun getDrawableIcon(): Drawable? {
        return appIcon
    }

    override fun getIntent(requestCode: Int): PendingIntent {
        val launchIntent = Intent().setClassName(
            AI_SUGGESTION_PACKAGE_NAME,
            AI_SUGGESTION_CLASS_NAME
        ).addCategory(Intent.CATEGORY_DEFAULT).setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        // The PendingIntent is created from cocktailContext, not context. FLAG_UPDATE_CURRENT
        // reuses and updates a matching PendingIntent with the same requestCode, and
        // FLAG_IMMUTABLE stops the receiver from altering the intent.
        return PendingIntent.getActivity(
            cocktailContext,
            requestCode,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override val title: CharSequence
        get() = appName

    override fun getTag(): String {
        return TAG
    }
}
