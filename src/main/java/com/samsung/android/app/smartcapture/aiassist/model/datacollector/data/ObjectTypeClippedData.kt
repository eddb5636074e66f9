/*
 * Wraps an ObjectResult as clipped data and takes its bounds from output.boundRect.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector.data

import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectResult

class ObjectTypeClippedData constructor(objectResult: ObjectResult) :
    BaseClippedData() {
    var objectResult: ObjectResult

    init {
        objectRect = objectResult.output.boundRect
        this.objectResult = objectResult
    }

    /**
     * Returns whatever objectResult currently holds, so reassigning that field changes this
     * result.
     */
    fun getBlockInfo(): ObjectResult {
        return objectResult
    }
}
