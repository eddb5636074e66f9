/*
 * Process-wide facade over a single AiCraftLogger. Every put call forwards to that logger, so
 * fields set from different callers build up in one record until send is called. Only
 * putSelectedObjectRect adds logic of its own: a null rect is dropped. The companion object
 * creates the instance on the first getInstance call and returns that same instance to every later
 * call.
 */
package com.samsung.android.app.smartcapture.aiassist.logging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.samsung.android.app.smartcapture.aiassist.logging.aicraft.AiCraftLogger
import com.samsung.android.app.smartcapture.aiassist.logging.aicraft.AiCraftLoggerInterface
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import java.util.ArrayList

/**
 * One AI craft log per process: the activity, the capsule controller and the feedback controller
 * all put their fields into the same logger, which sends them together when feedback is given.
 */
class AiCraftLoggingManager private constructor(context: Context) {

    /**
     * Typed as the interface, so every method below depends only on AiCraftLoggerInterface calls.
     */
    private val logger: AiCraftLoggerInterface = AiCraftLogger(context)

    val isShowFeedback: Boolean
        get() = logger.isShowFeedback()

    fun putPathImage(bitmap: Bitmap?, x: Float, y: Float) = logger.putPathImage(bitmap, x, y)

    fun putInitialImage(bitmap: Bitmap?) = logger.putInitialImage(bitmap)

    fun putFinalImage(bitmap: Bitmap?) = logger.putFinalImage(bitmap)

    /**
     * Takes an ArrayList and not any List, so callers must pass the list type they hold, such as
     * dataCollector.dataList.
     */
    fun putTotalItems(itemList: ArrayList<BaseClippedData>) = logger.putTotalItems(itemList)

    fun putSelectedItems(itemList: ArrayList<BaseClippedData>) = logger.putSelectedItems(itemList)

    /**
     * A selection without a rect leaves the field as it was.
     */
    fun putSelectedObjectRect(rect: Rect?) {
        rect?.let { logger.putSelectedObjectRect(it) }
    }

    fun putSuggestedCapsuleList(suggestedCapsuleListLog: String) =
        logger.putSuggestedCapsuleList(suggestedCapsuleListLog)

    fun putFeedbackType(isPositive: Boolean) = logger.putFeedbackType(isPositive)

    fun putFeedbackPathArray(pathArray: ArrayList<PathData>) = logger.putFeedbackPathArray(pathArray)

    fun send() = logger.send()

    companion object {
        // Volatile makes an instance written inside the lock visible to threads that read it
        // without taking the lock.
        @Volatile
        private var instance: AiCraftLoggingManager? = null

        // Double-checked locking: once the instance is set, the lock is skipped. The second check
        // inside the lock stops two threads that both saw null from creating two instances. Only
        // the context of the first call is used, and contexts passed later are ignored.
        @JvmStatic
        fun getInstance(context: Context): AiCraftLoggingManager =
            instance ?: synchronized(this) {
                instance ?: AiCraftLoggingManager(context).also { instance = it }
            }
    }
}
