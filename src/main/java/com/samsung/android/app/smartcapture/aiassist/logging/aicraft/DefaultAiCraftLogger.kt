/*
 * Implements the logger contract with methods that keep and send nothing, so callers can invoke
 * the same calls without any data being recorded or leaving the device.
 */
package com.samsung.android.app.smartcapture.aiassist.logging.aicraft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

import com.samsung.android.app.smartcapture.aiassist.logging.PathData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData

import java.util.ArrayList

class DefaultAiCraftLogger(val baseContext: Context) : AiCraftLoggerInterface {
    /**
     * Unlike AiCraftLogger, this does not recycle the passed bitmap, so the caller still owns it
     * after the call.
     */
    override fun putPathImage(bitmap: Bitmap?, x: Float, y: Float) {}

    override fun putPathImage(bitmap: Bitmap?) {}

    /**
     * Returns -1 for every item, the same value as AiCraftLogger's TYPE_UNKNOWN, so each item
     * reads as unknown.
     */
    override fun getType(target: BaseClippedData): Int {
        return -1
    }

    /**
     * Always false, whatever flags are set.
     */
    override fun isShowFeedback(): Boolean {
        return false
    }

    override fun putFeedbackPathArray(pathArray: ArrayList<PathData>) {}
    override fun putFeedbackType(isPositive: Boolean) {}

    override fun putFinalImage(bitmap: Bitmap?) {}

    override fun putInitialImage(bitmap: Bitmap?) {}

    override fun putPathArray(pathArray: ArrayList<PathData>) {}

    override fun putSelectedItems(itemList: ArrayList<BaseClippedData>) {}

    override fun putSelectedObjectRect(rect: Rect) {}

    override fun putSelectionType(isDragging: Boolean) {}

    override fun putSuggestedCapsuleList(suggestedCapsuleListLog: String) {}

    override fun putTotalItems(itemList: ArrayList<BaseClippedData>) {}

    /**
     * Sends nothing, and the put calls made before it have no effect.
     */
    override fun send() {}
}
