/*
 * Contract for extractors that turn a screenshot into clipped data. In the implementations shown,
 * convertResultAsDataType reads what prepareExtractor stored, so prepareExtractor must run first.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.graphics.Bitmap

import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData

import java.util.concurrent.ExecutionException

interface DataExtractor {
    @Throws(InterruptedException::class, ExecutionException::class)
    fun prepareExtractor(targetScreenshot: Bitmap)
    fun isSupported(): Boolean
    fun releaseData()
    fun convertResultAsDataType(): ArrayList<BaseClippedData>
}
