/*
 * Holds the state of one user selection: its boundary and adjusted rectangles, the clipped data it
 * covers, the detected data type, an optional OCR result, an invalid flag and an optional list of
 * touch points. Every field has a default, so an empty instance can be built and filled in later.
 * As a data class, its copy() is shallow, so copies share the same RectF and list instances.
 */
package com.samsung.android.app.smartcapture.aiassist

import android.graphics.PointF
import android.graphics.RectF

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType

data class SelectionInfoData(
        var boundaryRect: RectF = RectF(),
        var includedDataList: ArrayList<BaseClippedData> = ArrayList(),
        var modifiedBoundaryRect: RectF = RectF(),
        var selectedDataType: SelectedDataType = SelectedDataType.UNDEFINED,
        var selectedOcrResult: OcrResult? = null,
        var isInvalid: Boolean = false,

        var ocrRectForAiCraft: RectF = RectF(),

        var touchCoordinationList: ArrayList<PointF>? = null,
)
