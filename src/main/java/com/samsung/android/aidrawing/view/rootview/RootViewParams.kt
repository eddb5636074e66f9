/*
 * Holds the launch image, its rectangle and the appear-animation flag shared with
 * RootViewController. The image and rectangle are read from the host Activity's intent extras.
 */
package com.samsung.android.aidrawing.view.rootview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri

class RootViewParams(private val context: Context) {
    var initialBitmap: Bitmap? = null
    var imageRect: RectF? = null
    var isAppearAnimationPlaying = false

    /**
     * The Uri's string form is passed to decodeFile as a file path; a missing extra or a failed
     * decode yields null.
     */
    fun getBitmapFromIntent(): Bitmap? {
        return (context as Activity).intent?.getParcelableExtra(
            "initialImage",
            Uri::class.java,
        )?.let { uri ->
            BitmapFactory.decodeFile(uri.toString())
        }
    }

    fun getRectFromIntent(): RectF? {
        return (context as Activity).intent?.getParcelableExtra(
            "imageRect",
            RectF::class.java,
        )
    }
}
