/*
 * Wraps the nested Item type of SemWallpaperColors and calls its no-argument getFontColor on an
 * object passed in untyped. getInstance creates the single shared instance while holding a lock on
 * the companion.
 */
package com.samsung.android.aidrawing.common.reflctions

import android.annotation.SuppressLint

class RefSemWallpaperColorsItem : AbstractBaseReflection() {

    companion object {
        private var instance: RefSemWallpaperColorsItem? = null


        @SuppressLint("AiDrawingHiddenApiDetector")
        fun getInstance(): RefSemWallpaperColorsItem {
            synchronized(this) {
                if (null == instance) {
                    instance = RefSemWallpaperColorsItem()
                }
                return instance!!
            }
        }
    }

    fun getFontColor(semWallpaperColorsItemObj: Any?): Any? {
        val method =
            "getFontColor"
        return invokeNormalMethod(semWallpaperColorsItemObj, method)
    }

    override fun getBaseClassName(): String {
        // The $ is escaped, so the string holds the binary name with $ between the outer and the
        // nested class.
        return "android.app.SemWallpaperColors\$Item"
    }
}
