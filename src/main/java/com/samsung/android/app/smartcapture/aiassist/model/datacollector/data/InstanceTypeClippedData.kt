/*
 * Clipped data for a detected instance that pairs its Rect bounds with an integer label fixed at
 * construction.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector.data

import android.graphics.Rect

class InstanceTypeClippedData : BaseClippedData {
    companion object {
        const val INSTANCE_LABEL_HUMAN = 1
        const val INSTANCE_LABEL_HUMAN_WITH_BAG = 2
        const val INSTANCE_LABEL_BOTTLE = 98

        /**
         * Only the two human labels, 1 and 2, are in the blocked set; the bottle label 98 is not.
         */
        val INSTANCE_LABEL_SET_BLOCKED = setOf(
            INSTANCE_LABEL_HUMAN,
            INSTANCE_LABEL_HUMAN_WITH_BAG,
        )
    }

    val label: Int

    constructor(rect: Rect, label: Int) : super() {
        objectRect = rect
        this.label = label
    }
}
