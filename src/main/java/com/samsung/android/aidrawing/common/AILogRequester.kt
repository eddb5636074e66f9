/*
 * Forwards AI request state logs to a content provider when the debug.ai.monitor system property
 * is enabled. sendLog checks the property on the caller's thread, then hands the work to a
 * single-thread executor, which builds a Bundle with bundleOf and calls the provider method
 * aiCheckLog for each URI in the chosen list. The start time is kept in lastStartTime between
 * calls, so a later end or error report can pass zero for it. Provider failures are logged and
 * never reach the caller.
 */
package com.samsung.android.aidrawing.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SemSystemProperties
import com.samsung.android.aidrawing.common.logging.Logger
import java.util.concurrent.Executors

object AILogRequester {
    const val EMPTY_RESPONSE = "Empty response"
    const val STATE_ERROR = -1
    const val STATE_START = 1
    const val STATE_END = 0
    const val STATE_CANCEL = -3
    const val SERVICE_TYPE = "SketchGuidedEditing"
    const val REQUEST_TYPE_CLOUD = "CLOUD"

    private const val KEY_CALLER_PACKAGE = "callerPackage"
    private const val KEY_SERVICE_TYPE = "serviceType"
    private const val KEY_REQUEST_TYPE = "requestType"
    private const val KEY_STATE = "state"
    private const val KEY_ERROR_MSG = "errorMsg"
    private const val KEY_START_TIME = "startTime"
    private const val KEY_END_TIME = "endTime"
    private const val KEY_AI_MONITOR = "debug.ai.monitor"
    private const val VALUE_DISABLE = "0"
    private const val VALUE_ISSUE_TRACKER = "1"
    private const val VALUE_VOYAGER = "2"
    private const val VALUE_BOTH = "3"

    private const val VALUE_LOG_METHOD = "aiCheckLog"
    /**
     * Written and read only inside executor tasks, so the single worker thread keeps its updates
     * in call order.
     */
    private var lastStartTime: Long = 0

    private val log = Logger.getLogger(this::class.java.simpleName)

    private val ISSUE_TRACKER_URI: Uri = Uri.parse("content://issuetracker_provider/ai")
    private val VOYAGER_URI: Uri = Uri.parse("content://com.sec.salab.voyager.provider/ai")

    private val CALL_MAP = mapOf(
        VALUE_DISABLE to listOf(),
        VALUE_ISSUE_TRACKER to listOf(ISSUE_TRACKER_URI),
        VALUE_VOYAGER to listOf(VOYAGER_URI),
        VALUE_BOTH to listOf(ISSUE_TRACKER_URI, VOYAGER_URI)
    )
    /**
     * One worker thread: log calls run one after another, in submission order, off the caller's
     * thread.
     */
    private val executorService = Executors.newSingleThreadExecutor()

    fun sendLog(
        context: Context, callerPackage: String, serviceType: String, requestType: String,
        state: Int, errorMsg: String? = null, startTime: Long, endTime: Long
    ) {
        // The property defaults to "0", so an unset property also skips logging.
        if (SemSystemProperties.get(KEY_AI_MONITOR, VALUE_DISABLE) == VALUE_DISABLE) {
            log.debug("context is null or any monitor is not enabled")
            return
        }

        executorService.execute {
            // The list is looked up under VALUE_VOYAGER, so only VOYAGER_URI is called whatever
            // the property's value.
            val uris = CALL_MAP[VALUE_VOYAGER] ?: return@execute
            // Zero means reuse the last start, e.g. a start at 1000, then an end with startTime 0
            // and endTime 1500, sends 1000 and 1500.
            if (startTime != 0L) {
                lastStartTime = startTime
            }
            uris.forEach {
                // Caught per URI, so one failing provider does not stop calls to the rest.
                try {
                    context.contentResolver.call(
                        it,
                        VALUE_LOG_METHOD,
                        "",
                        bundleOf(
                            callerPackage,
                            serviceType,
                            requestType,
                            state,
                            errorMsg,
                            lastStartTime,
                            endTime
                        )
                    )
                } catch (e: Exception) {
                    log.error("Fail to call content provider", e)
                }
            }
        }
    }

    private fun bundleOf(
        callerPackage: String, serviceType: String, requestType: String,
        state: Int, errorMsg: String?, startTime: Long, endTime: Long
    ) = Bundle().apply {
        putString(KEY_CALLER_PACKAGE, callerPackage)
        putString(KEY_SERVICE_TYPE, serviceType)
        putString(KEY_REQUEST_TYPE, requestType)
        putInt(KEY_STATE, state)
        // errorMsg is added only for STATE_ERROR (-1) with a non-null message; endTime only when
        // positive, so 0 leaves that key out.
        if (state == STATE_ERROR && errorMsg != null) {
            putString(KEY_ERROR_MSG, errorMsg)
        }
        putLong(KEY_START_TIME, startTime)
        if (endTime > 0) {
            putLong(KEY_END_TIME, endTime)
        }
    }
}
