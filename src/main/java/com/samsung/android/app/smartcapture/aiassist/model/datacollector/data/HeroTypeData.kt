/*
 * Hero candidate that holds a Rect as its bounds plus a mutable Double score.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector.data

import android.graphics.Rect

class HeroTypeData constructor(rect: Rect, var score: Double) : BaseClippedData() {

    init {
        this.objectRect = rect
    }

}
