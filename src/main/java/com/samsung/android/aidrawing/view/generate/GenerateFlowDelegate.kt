/*
 * Starts image generation by emitting a fixed sequence of events on the shared emitter, but only
 * while the device has a network connection. When it is offline, it sends a no-network analytics
 * log and shows a short toast instead. A second entry point emits only the SendMessageWhenGenerate
 * event.
 */
package com.samsung.android.aidrawing.view.generate

import android.content.Context
import android.widget.Toast
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.utils.ConnectionUtils

class GenerateFlowDelegate(
    private val context: Context
) {

    private val log = Logger.getLogger(GenerateFlowDelegate::class.java)

    fun emitGenerateFlows() {
        log.info("emitGenerateFlows()")
        // The offline check runs before anything is emitted, so a disconnected device never sends
        // part of the sequence.
        if (ConnectionUtils.isDisconnected(context)) {
            AiDrawingSamsungAnalyticsUtils.sendNoNetworkLog()
            showNoNetworkConnectionToast()
            return
        }
        // Execute is emitted last, after the five preparation events, so reordering these calls
        // changes the order in which listeners see them.
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.MakeDrawingActivityLayoutParams)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SaveOriginRevealImage)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.EndStroke)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.RecognizeStrokes)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SaveUndoRedoHistory)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.Execute)
    }

    fun emitShowBoundingBox() {
        log.info("emitShowBoundingBox()")
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SendMessageWhenGenerate)
    }

    private fun showNoNetworkConnectionToast() {
        Toast.makeText(context, R.string.ai_drawing_flight_mode_toast, Toast.LENGTH_SHORT).show()
    }
}
