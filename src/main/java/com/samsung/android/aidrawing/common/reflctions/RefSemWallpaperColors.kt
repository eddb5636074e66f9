/*
 * Calls methods of android.app.SemWallpaperColors by name, passing method names, parameter types
 * and arguments to the inherited invokeStaticMethod and invokeNormalMethod helpers.
 * getBaseClassName supplies the target class name. fromBitmap calls a static factory and returns
 * its result untyped, and get takes such an object plus a Rect. One shared instance is made on the
 * first getInstance call.
 */
package com.samsung.android.aidrawing.common.reflctions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

class RefSemWallpaperColors : AbstractBaseReflection() {

    companion object {
        private var instance: RefSemWallpaperColors? = null

        fun getInstance(): RefSemWallpaperColors {
            if (null == instance) {
                instance = RefSemWallpaperColors()
            }
            return instance!!
        }
    }

    fun fromBitmap(
        context: Context?,
        bitmap: Bitmap?,
        customArea: Array<Rect?>?,
        includeDefaultArea: Boolean
    ): Any? {
        val method =
            "fromBitmap"
        val sig =
            arrayOf<Class<*>?>(
                Context::class.java,
                Bitmap::class.java,
                arrayOfNulls<Rect>(0).javaClass,
                Boolean::class.javaPrimitiveType
            )
        val args =
            arrayOf<Any?>(context, bitmap, customArea, includeDefaultArea)
        return invokeStaticMethod(method, sig, args)
    }

    fun get(
        semWallpaperColorsObj: Any?,
        rect: Rect?
    ): Any? {
        val method =
            "get"
        val sig = arrayOf<Class<*>?>(
            Rect::class.java
        )
        val args = arrayOf<Any?>(rect)
        return invokeNormalMethod(semWallpaperColorsObj, method, sig, args)
    }

    override fun getBaseClassName(): String {
        return "android.app.SemWallpaperColors"
    }
}
