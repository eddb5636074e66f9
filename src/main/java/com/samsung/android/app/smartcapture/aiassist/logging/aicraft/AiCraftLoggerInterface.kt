/*
 * Declares the logging contract used by selection code: put methods fill in one log record piece
 * by piece and send delivers it. AiCraftLogger is the working implementation and
 * DefaultAiCraftLogger does nothing.
 */
package com.samsung.android.app.smartcapture.aiassist.logging.aicraft

import android.graphics.Bitmap
import android.graphics.Rect

import com.samsung.android.app.smartcapture.aiassist.logging.PathData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData

import java.util.ArrayList

interface AiCraftLoggerInterface {
    /**
     * In AiCraftLogger this draws a marker at (x, y) on a copy and recycles the bitmap that was
     * passed in.
     */
    fun putPathImage(bitmap: Bitmap?, x: Float, y: Float)
    fun putPathImage(bitmap: Bitmap?)
    /**
     * The returned code is -1 when the item is not recognised.
     */
    fun getType(target: BaseClippedData): Int
    fun isShowFeedback(): Boolean
    fun putFeedbackPathArray(pathArray: ArrayList<PathData>)
    fun putFeedbackType(isPositive: Boolean)
    fun putFinalImage(bitmap: Bitmap?)
    fun putInitialImage(bitmap: Bitmap?)
    fun putPathArray(pathArray: ArrayList<PathData>)
    fun putSelectedItems(itemList: ArrayList<BaseClippedData>)
    fun putSelectedObjectRect(rect: Rect)
    fun putSelectionType(isDragging: Boolean)
    fun putSuggestedCapsuleList(suggestedCapsuleListLog: String)
    fun putTotalItems(itemList: ArrayList<BaseClippedData>)
    fun send()
}
