/*
 * Supplies the sketch-to-image panel entry and chooses between an external sketchbook app and an
 * activity inside this app. init records whether the external package is installed and caches the
 * matching icon and label. getIntent repeats the same choice from the Rune flag and that stored
 * result. init must run before getIntent and the getters; otherwise isPackageInstalled stays
 * false, the inner target is used, and the icon stays null.
 */
package com.samsung.android.smartcapture.edge.command

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import com.samsung.android.app.smartcapture.R
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

internal class SketchToImagePanelIconCommand(
    override val context: Context,
    override val cocktailContext: Context
) :
    AbstractPanelIconCommand(context, cocktailContext) {
    var appIconDrawable: Drawable? = null
    var isPackageInstalled = false
    var appName: String = ""
    val TAG: String = "SketchToImagePanelIconCommand"
    val SKETCH_TO_IMAGE_EXTERNAL_PACKAGE_NAME = "com.samsung.android.app.sketchbook"
    val SKETCH_TO_IMAGE_EXTERNAL_PACKAGE_ACTIVITY_NAME =
        "com.samsung.android.app.sketchbook.application.DrawingActivity"
    val SKETCH_TO_IMAGE_INNER_PACKAGE_NAME = "com.samsung.android.app.smartcapture"
    val SKETCH_TO_IMAGE_INNER_PACKAGE_ACTIVITY_NAME =
        "com.samsung.android.aidrawing.application.DrawingActivity"

    override fun init() {
        // the external sketchbook app is used only when it is installed
        isPackageInstalled = try {
            // Only the presence of the package matters here: the returned info is discarded, and
            // NameNotFoundException maps to false.
            context.packageManager.getPackageInfo(SKETCH_TO_IMAGE_EXTERNAL_PACKAGE_NAME, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        try {
            // For example, with the flag on but the external app absent, the else branch loads the
            // inner activity's icon and takes the title from a local string resource.
            if (Rune.SUPPORT_SKETCH_IMAGE_EXTERNAL_PACKAGE && isPackageInstalled) {
                appIconDrawable = context.packageManager.semGetActivityIconForIconTray(
                    ComponentName(
                        SKETCH_TO_IMAGE_EXTERNAL_PACKAGE_NAME,
                        SKETCH_TO_IMAGE_EXTERNAL_PACKAGE_ACTIVITY_NAME
                    ), 48
                )
                appName = context.packageManager.getApplicationLabel(
                    context.packageManager.getApplicationInfo(
                        SKETCH_TO_IMAGE_EXTERNAL_PACKAGE_NAME,
                        0
                    )
                ).toString()
            } else {
                appIconDrawable = context.packageManager.semGetActivityIconForIconTray(
                    ComponentName(
                        SKETCH_TO_IMAGE_INNER_PACKAGE_NAME,
                        SKETCH_TO_IMAGE_INNER_PACKAGE_ACTIVITY_NAME
                    ), 48
                )
                appName =
                    context.resources.getString(R.string.ai_drawing_app_name_sketch_to_image)
            }
        } catch (e: Exception) {
            // A failure in either branch clears both fields, so isAppSupported then returns false.
            appIconDrawable = null
            appName = ""
        }
    }

    override fun isAppSupported(): Boolean {
        return appIconDrawable != null
    }

    override fun getDrawableIcon(): Drawable? {
        return appIconDrawable
    }

    override fun getIntent(requestCode: Int): PendingIntent {
        val launchIntent = Intent()
        // This is the same condition as in init, which keeps the launched target consistent with
        // the icon and title shown. Both branches send the START_DRAWING_PANEL action to a package
        // and differ only in that package, leaving the system to resolve the activity.
        if (Rune.SUPPORT_SKETCH_IMAGE_EXTERNAL_PACKAGE && isPackageInstalled) {
            launchIntent.setPackage(SKETCH_TO_IMAGE_EXTERNAL_PACKAGE_NAME)
            launchIntent.addCategory(Intent.CATEGORY_DEFAULT)
            launchIntent.action = "com.samsung.android.drawing.START_DRAWING_PANEL"
            // Assigning flags replaces any existing ones with NEW_TASK alone, unlike the
            // CLEAR_TASK pairing used by the other commands.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            launchIntent.setPackage(SKETCH_TO_IMAGE_INNER_PACKAGE_NAME)
            launchIntent.addCategory(Intent.CATEGORY_DEFAULT)
            launchIntent.action = "com.samsung.android.drawing.START_DRAWING_PANEL"
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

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
