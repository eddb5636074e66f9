/*
 * Supplies the panel entry for this app's own AI assist selection activity and keeps no cached
 * state. init does nothing and isAppSupported always returns true, while the icon and title are
 * picked from the Rune flags on every call. getIntent tries to create the PendingIntent for the
 * focused user through reflection, and falls back to an ordinary one when that path is skipped or
 * fails.
 */
package com.samsung.android.smartcapture.edge.command

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserHandle

import com.samsung.android.app.smartcapture.R
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Log

import java.lang.reflect.Method

class AiSelectPanelIconCommand(override val context: Context, cocktailContext: Context) :
    AbstractPanelIconCommand(context, cocktailContext) {
    private var mutableIcon: Drawable? = null
    val TAG: String = "AiSelectPanelIconCommand"
    val SMARTSELECT_EDGE_PACKAGE_NAME = "com.samsung.android.app.smartcapture"
    val AI_ASSIST_SELECTION_ACTIVITY =
        "com.samsung.android.app.smartcapture.aiassist.controller.AiAssistSmartSelectActivity"

    override fun init() {
    }

    override fun isAppSupported(): Boolean {
        return true
    }

    override fun getDrawableIcon(): Drawable? {
        // Each call reads the flag again and loads a fresh drawable from resources, so callers
        // share no icon instance.
        val drawableId: Int = if (Rune.SUPPORT_USE_SMART_SELECT_ICON)
            R.drawable.ai_select_icon
        else
            R.drawable.smart_select_icon
        return context.resources.getDrawable(drawableId)
    }

    override fun getIntent(requestCode: Int): PendingIntent {
        val launchIntent = Intent().setClassName(
            SMARTSELECT_EDGE_PACKAGE_NAME,
            AI_ASSIST_SELECTION_ACTIVITY
        )
        launchIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        val bundle = Bundle()
        // not launched from Air command
        bundle.putBoolean("fromAirCommand", false)
        launchIntent.putExtras(bundle)
        // The handle is built from the user id that DeviceUtils reports as focused. When the
        // handle is null, the reflective path is skipped and the plain getActivity below is used.
        val userHandle: UserHandle? =
            DeviceUtils.createUserHandle(DeviceUtils.getFocusedUserId(context))
        if (null != userHandle) {
            try {
                // getActivityAsUser is looked up by its exact parameter list: Context, int,
                // Intent, int, Bundle and UserHandle. Any mismatch throws and lands in the catch.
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
                pendingIntent.isAccessible = true
                // The method is invoked statically with a null receiver. The null Bundle argument
                // passes no options, and the result is cast to PendingIntent.
                return pendingIntent.invoke(
                    null,
                    cocktailContext,
                    requestCode,
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    null,
                    userHandle
                ) as PendingIntent
            } catch (e: Exception) {
                // A reflection failure is only logged, so control falls through to the fallback
                // below.
                Log.e(getTag(), e.toString())
            }
        }
        // This fallback has no user handle, so the PendingIntent belongs to cocktailContext's own
        // user. It uses the same request code and flags as the reflective call.
        return PendingIntent.getActivity(
            cocktailContext,
            requestCode,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override val title: CharSequence
        get() {
            // For example, with SUPPORT_AI_SELECT_STRING off, the title resolves from
            // R.string.smart_select.
            val stringId: Int =
                if (Rune.SUPPORT_AI_SELECT_STRING) R.string.ai_select else R.string.smart_select
            return context.resources.getString(stringId)
        }

    override fun getTag(): String {
        return TAG
    }
}
