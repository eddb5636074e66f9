// Stands in for the client of the device's sticker center, the system app that keeps clipped
// images as keyboard stickers; no such app is on this device, so clipped stickers are reported as
// off (object capture then hands its images to the photo editor service) and nothing is sent.
package com.samsung.android.app.smartcapture.aiassist.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

class StickerCenterManager(private val context: Context, private val authority: String) {
    fun init() {
    }

    fun isClippedStickerEnabled(): Boolean = false

    fun sendImageToStickerCenter(bitmap: Bitmap, rect: Rect) {
    }
}
