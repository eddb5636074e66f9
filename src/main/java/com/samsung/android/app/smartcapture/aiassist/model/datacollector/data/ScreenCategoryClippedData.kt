/*
 * Clipped data for a categorized screen region that carries a type, text, a Gson JsonObject, an
 * image Uri, and the given Rect as bounds.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector.data

import android.graphics.Rect
import android.net.Uri

import com.google.gson.JsonObject

class ScreenCategoryClippedData(
    val type: String,
    val text: String,
    val jsonObject: JsonObject,
    rect: Rect,
    val imageUri: Uri
) : BaseClippedData() {
    init {
        objectRect = rect
    }
}
