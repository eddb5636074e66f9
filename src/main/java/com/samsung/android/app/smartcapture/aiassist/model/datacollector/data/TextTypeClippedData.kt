/*
 * Wraps an OCR text block as clipped data and reduces the block's polygon to a Rect for its
 * bounds.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector.data

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil

class TextTypeClippedData constructor(blockInfo: OcrResult.BlockInfo) : BaseClippedData() {
    var textBlockInfo: OcrResult.BlockInfo

    init {
        objectRect = CommonUtil.convertPolyToRect(blockInfo.poly)
        textBlockInfo = blockInfo
    }

    /**
     * Read-only view of textBlockInfo, so it follows any later reassignment of that field.
     */
    val blockInfo: OcrResult.BlockInfo
        get() = textBlockInfo
}
