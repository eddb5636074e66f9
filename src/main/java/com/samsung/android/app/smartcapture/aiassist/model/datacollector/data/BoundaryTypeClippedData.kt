/*
 * Clipped data for a detected boundary that stores the given Rect as its bounds.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector.data

import android.graphics.Rect

class BoundaryTypeClippedData constructor(rect: Rect) : BaseClippedData() {
    init {
        objectRect = rect
    }
}
