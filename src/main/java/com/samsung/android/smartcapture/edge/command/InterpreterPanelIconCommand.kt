package com.samsung.android.smartcapture.edge.command

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri

class InterpreterPanelIconCommand(override val context: Context, cocktailContext: Context) :
    AbstractPanelIconCommand(context, cocktailContext) {
    var appIconDrawable: Drawable? = null
    val TAG: String = "InterpreterPanelIconCommand"
    val INTERPRETER_PACKAGE_NAME = "com.samsung.android.app.interpreter"
    var appName: String = ""

    /**
     * Any exception resets both fields, so a missing package leaves the entry unsupported with an
     * empty title.
     */
    override fun init() {
        try {
            appIconDrawable = context.packageManager.getApplicationIcon(
                INTERPRETER_PACKAGE_NAME
            )
            appName = context.packageManager.getApplicationLabel(
                context.packageManager.getApplicationInfo(
                    INTERPRETER_PACKAGE_NAME,
                    0
                )
            ).toString()
        } catch (e: Exception) {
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
        // No package or class is set, so the system resolves whichever activity handles this URI.
        // The intent carries no task flags.
        val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("interpreter://launch"))
        return PendingIntent.getActivity(
            cocktailContext,
            requestCode,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override val title: CharSequence
        get() = appName

    override fun getTag(): String {
        return TAG
    }
}
