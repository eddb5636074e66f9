/*
 * Reports whether the device-wide "remove_animations" global setting is on, so callers can decide
 * to skip animations.
 */
package com.samsung.android.app.smartcapture.baseutil.device

import android.content.Context
import android.provider.Settings

object AnimationUtils {
    fun isRemoveAnimationOn(context: Context): Boolean {
        val removeAnimationEnabledValue = Settings.Global.getInt(
            context.contentResolver,
            "remove_animations", 0
        )
        // Any stored value other than 1 counts as off, including the default 0 returned when the
        // setting is absent.
        return removeAnimationEnabledValue == 1
    }
}
