/*
 * Image-mode toolbar controller that forwards every input to CommonToolbarController and adds no
 * behaviour of its own.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor

/**
 * Unlike the object variant, it passes the text extraction extractor on; the superclass takes the
 * finish callback before the screenshot.
 */
class ImageToolbarClickListener(
    context: Context,
    val boundaryRect: RectF,
    val includedDataList: ArrayList<BaseClippedData>,
    override val screenshot: Bitmap,
    textExtractionDataExtractor: TextExtractionDataExtractor,
    finishToolbarOperationCallback: () -> Unit
) : CommonToolbarController(context, boundaryRect, includedDataList, finishToolbarOperationCallback, screenshot, textExtractionDataExtractor)
