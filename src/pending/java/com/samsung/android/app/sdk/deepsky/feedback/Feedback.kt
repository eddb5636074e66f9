package com.samsung.android.app.sdk.deepsky.feedback

import android.content.ComponentName

import com.samsung.android.app.sdk.deepsky.contract.feedback.FeedbackType

/**
 * Sends user feedback about a widget, or a stack's raw data, to the DeepSky library. Widgets are
 * identified by their ComponentName, and stacks by an integer ID.
 */
interface Feedback {
    /**
     * Send the feedback to the DeepSky library.
     *
     * @param widgetComponentName Name of the widget.
     * @param feedbackType Feedback to send.
     */
    fun send(widgetComponentName: ComponentName, feedbackType: FeedbackType)

    /**
     * Send raw data for a stack to the DeepSky library.
     *
     * @param stackId ID of the stack.
     * @param widgetComponentName Name of the widget.
     */
    fun sendRawData(stackId: Int, widgetComponentName: ComponentName)
}
