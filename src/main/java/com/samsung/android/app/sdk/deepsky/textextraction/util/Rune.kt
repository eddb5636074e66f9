/*
 * Stateless feature checks that read Build values each time they are called, so the results are
 * fixed for the device they run on.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.os.Build

/**
 * Feature switches of the library, read from the build it runs on.
 */
object Rune {
    /**
     * Recognized text may be written to the log only on eng and userdebug builds.
     */
    @JvmStatic
    fun isLogPrivacy(): Boolean = Build.TYPE == "eng" || Build.TYPE == "userdebug"

    /**
     * The translation engine from 5.x on erases the source text (in-painting) before it draws the
     * translation; that engine came with Android 14.
     */
    @JvmStatic
    fun isSupportInPainting(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /**
     * Translation needs API 33 or newer. In-painting needs API 34 or newer, so every device with
     * in-painting also passes this check.
     */
    @JvmStatic
    fun isSupportTranslation(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
