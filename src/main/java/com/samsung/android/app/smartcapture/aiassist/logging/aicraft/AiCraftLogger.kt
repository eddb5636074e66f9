/*
 * Collects one AI-select log record for the analytics provider and sends it. Every put method
 * first reads the helper's status and returns with an info log when it is UNAVAILABLE; otherwise
 * it writes a string or bitmap under a fixed key into the one shared builder. Lists of touch
 * points and clipped items are turned into JSON array strings, rectangles into comma-separated
 * coordinates, and clipped data into a numeric type. Nothing leaves the device until send builds
 * the accumulated record and hands it to the helper, so the put calls for a record must come
 * before its send.
 */
package com.samsung.android.app.smartcapture.aiassist.logging.aicraft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import com.samsung.android.aicraft.support.IaLog
import com.samsung.android.aicraft.support.IaStatus
import com.samsung.android.aicraft.support.IntelligentAnalyticsHelper
import com.samsung.android.app.smartcapture.aiassist.logging.AiCraftLoggingManager
import com.samsung.android.app.smartcapture.aiassist.logging.PathData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectUtils
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The status gate is repeated in each method and the status is read afresh on every call, so a
 * change in availability takes effect from the next call on.
 */
class AiCraftLogger(baseContext: Context) : AiCraftLoggerInterface {

    private val log = Logger.getLogger(AiCraftLoggingManager::class.java)

    /**
     * Holding the application context rather than the one passed in keeps a shorter-lived context,
     * such as an Activity, from staying reachable for as long as this logger lives.
     */
    val context: Context = baseContext.applicationContext

    /**
     * Shared by all methods: its status gates every write and send, and it also answers the flag
     * query in isShowFeedback.
     */
    private val helper =IntelligentAnalyticsHelper(context)
    /**
     * One record named "ai_select"; every put writes into this same instance and send builds from
     * it, so all values set before a send travel together.
     */
    val builder = IaLog.Builder("ai_select")

    override fun putPathImage(bitmap: Bitmap?, x: Float, y: Float) {

        // A null input skips drawing and passes null on, which the one-argument overload then logs
        // as an error. The caller's bitmap is recycled here, so the caller must not use it after
        // this call. The copy and drawing happen before any status check, because that check lives
        // only in the one-argument overload.
        val img = bitmap?.let { btm ->
            // Canvas needs a mutable bitmap to draw on
            val mutBtm = btm.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(mutBtm)

            val strokePaint = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = OverlayConfigs.strokeBlurWidth
                maskFilter = BlurMaskFilter(OverlayConfigs.boundaryBlurRadius, BlurMaskFilter.Blur.NORMAL)
                color = Color.WHITE
            }

            // The radius is the stroke width itself. With a width of 10 the stroke is centred on a
            // circle of radius 10, so the blurred ring covers about 5 to 15 pixels from (x, y).
            canvas.drawCircle(
                x, y,
                strokePaint.strokeWidth, strokePaint
            )
            bitmap.recycle()
            mutBtm
        }

        putPathImage(
            bitmap = img
        )
    }

    override fun putPathImage(bitmap: Bitmap?) {
        // UNAVAILABLE is the only status that blocks; any other status lets the write through.
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putPathImage - Unavailable")
            return
        }

        // A non-null bitmap is stored under "path_image". A null one is only logged, and this call
        // leaves the builder untouched.
        bitmap?.let {
            builder.putBitmap("path_image", bitmap)
        }?:run{
            log.error(TAG, "putPathImage - bitmap is null")
        }
    }

    companion object {
        const val TAG = "AiCraftLogger"

        const val TYPE_UNKNOWN = -1
        const val TYPE_BOUNDARY = 0
        const val TYPE_TEXT = 1
        const val TYPE_OBJECT = 2
    }

    /**
     * For example, Rect(10, 20, 110, 220) becomes "10, 20, 110, 220".
     */
    private fun toFormalString(rect: Rect): String {
        return rect.run { "$left, $top, $right, $bottom" }
    }

    /**
     * A subclass not listed here yields TYPE_UNKNOWN (-1), the same value DefaultAiCraftLogger
     * returns for every item.
     */
    override fun getType(target: BaseClippedData): Int {
        return when (target) {
            is BoundaryTypeClippedData -> TYPE_BOUNDARY
            is TextTypeClippedData -> TYPE_TEXT
            is ObjectTypeClippedData -> TYPE_OBJECT
            else -> TYPE_UNKNOWN
        }
    }

    override fun isShowFeedback(): Boolean {
        // Unlike the put methods, this does not check the helper status; it only asks whether the
        // named flag is enabled.
        return helper.isEnabled("ai_select_logging_enable")
    }

    override fun putFeedbackPathArray(pathArray: ArrayList<PathData>) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putFeedbackPathArray - Unavailable")
            return
        }

        // Each PathData becomes an object with x, y, action and event_time, kept in list order; an
        // empty list gives "[]". If a put throws, the catch only logs it, and any entries appended
        // before the failure are still stored under "feedback_path".
        val arr = JSONArray()
        try {
            pathArray.forEach { pathData ->
                with(JSONObject()) {
                    put("x", pathData.x)
                    put("y", pathData.y)
                    put("action", pathData.action)
                    put("event_time", pathData.eventTime)
                    arr.put(this)
                }
            }
        } catch (e: JSONException) {
            log.error(TAG, "Generating putFeedbackPathArray result json failed : $e")
        }
        builder.putLog("feedback_path", arr.toString())
    }

    override fun putFeedbackType(isPositive: Boolean) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putFeedBackType - Unavailable")
            return
        }
        // Only these two strings are ever stored under "feedback_type".
        val type = if(isPositive) "positive" else "negative"
        builder.putLog("feedback_type", type)
    }

    override fun putFinalImage(bitmap: Bitmap?) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putFinalImage - Unavailable")
            return
        }
        // Same null handling as putPathImage, but under "final_image", with no drawing and no
        // recycling.
        bitmap?.let {
            builder.putBitmap("final_image", it)
        } ?: kotlin.run {
            log.error(TAG, "putFinalImage - bitmap is null")
        }
    }

    override fun putInitialImage(bitmap: Bitmap?) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putInitialImage - Unavailable")
            return
        }
        // Same null handling as putPathImage, under "initial_image".
        bitmap?.let {
            builder.putBitmap("initial_image", it)
        } ?: kotlin.run {
            log.error(TAG, "putInitialImage - bitmap is null")
        }
    }

    override fun putPathArray(pathArray: ArrayList<PathData>) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putPathArray - Unavailable")
            return
        }

        // Same encoding and partial-failure behaviour as putFeedbackPathArray, but stored under
        // "path".
        val arr = JSONArray()
        try {
            pathArray.forEach { pathData ->
                with(JSONObject()) {
                    put("x", pathData.x)
                    put("y", pathData.y)
                    put("action", pathData.action)
                    put("event_time", pathData.eventTime)
                    arr.put(this)
                }
            }
        } catch (e: JSONException) {
            log.error(TAG, "Generating putPathArray result json failed : $e")
        }
        builder.putLog("path", arr.toString())
    }

    override fun putSelectedItems(itemList: ArrayList<BaseClippedData>) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putSelectedItems - Unavailable")
            return
        }
        // Each item becomes {"rect": "left, top, right, bottom", "type": n}, with n taken from
        // getType. For example, a text item with Rect(0, 0, 50, 20) gives {"rect":"0, 0, 50,
        // 20","type":1}.
        val arr = JSONArray()

        try {
            itemList.forEach { item ->
                with(JSONObject()) {
                    put("rect", toFormalString(item.getRect()))
                    put("type", getType(item))
                    arr.put(this)
                }
            }
        } catch (e: JSONException) {
            log.error(TAG, "Generating result json failed : $e")
        }
        builder.putLog("selected_items", arr.toString())
    }

    override fun putSelectedObjectRect(rect: Rect) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putSelectedObjectRect - Unavailable")
            return
        }
        // Stored as plain text in the same coordinate format as the item rects.
        builder.putLog("selected_object_rect", toFormalString(rect))
    }

    override fun putSelectionType(isDragging: Boolean) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putSelectionType - Unavailable")
            return
        }
        // Stored as the text "true" or "false".
        builder.putLog("is_dragging", isDragging.toString())
    }

    override fun putSuggestedCapsuleList(suggestedCapsuleListLog: String) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putSuggestedCapsuleList - Unavailable")
            return
        }
        // In on-device test mode the list is written to a file instead and is not added to the
        // builder, so the record that is sent has no suggested_capsule_list.
        if (FeatureUtils.isAiSelectOnDeviceTestEnabled()) {
            Log.i(TAG, "Test mode is enabled ! save capsule info")
            AiSelectUtils.saveCapsuleInfoToFile(suggestedCapsuleListLog)
            return
        }

        builder.putLog("suggested_capsule_list", suggestedCapsuleListLog)
    }

    override fun putTotalItems(itemList: ArrayList<BaseClippedData>) {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "putTotalItems - Unavailable")
            return
        }
        // Same item encoding as putSelectedItems, stored under "total_items".
        val arr = JSONArray()
        try {
            itemList.forEach { item ->
                with(JSONObject()) {
                    put("rect", toFormalString(item.getRect()))
                    put("type", getType(item))
                    arr.put(this)
                }
            }
        } catch (e: JSONException) {
            log.error(TAG, "Generating putTotalItems result json failed : $e")
        }
        builder.putLog("total_items", arr.toString())
    }

    override fun send() {
        if (helper.status == IaStatus.UNAVAILABLE) {
            log.info(TAG, "send - Unavailable")
            return
        }
        // Builds the accumulated record and hands it to the provider. When the status is
        // unavailable, nothing is built or sent.
        helper.sendUnstableToProvider(builder.build())
    }
}
