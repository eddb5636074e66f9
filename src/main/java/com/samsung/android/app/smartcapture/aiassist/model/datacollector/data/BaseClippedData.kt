/*
 * Base for clipped results that holds the bounding Rect; getRect throws
 * UninitializedPropertyAccessException if objectRect was never set.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector.data

import android.graphics.Rect

open class BaseClippedData constructor() {
    lateinit var objectRect: Rect

    fun getRect(): Rect {
        return objectRect
    }
}
