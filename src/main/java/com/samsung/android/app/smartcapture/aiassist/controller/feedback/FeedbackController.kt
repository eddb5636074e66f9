/*
 * Shows a like/dislike feedback panel next to a selection and reports the user's choice. Touch
 * listeners on the two buttons feed every event into a TouchTracker and toggle the pressed state.
 * On release, the capsule-list callback runs. Unless the on-device test feature is on, the
 * feedback type, the touch path and a screen capture then go to AiCraftLoggingManager and are
 * sent. show() makes the panel visible only while the logging manager's isShowFeedback is true.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.feedback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.logging.AiCraftLoggingManager
import com.samsung.android.app.smartcapture.aiassist.vi.TouchTracker
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils
import java.lang.ref.WeakReference

class FeedbackController(
    context: Context,
    private val feedbackLayout: LinearLayout,
    private val capsuleListCallback: () -> Unit,
) {
    /**
     * Held weakly, so this controller does not keep the context alive; captureScreen passes on
     * whatever get() returns, which is null once the context is collected.
     */
    private val weakContext = WeakReference(context)
    private val aiCraftLoggingManager = AiCraftLoggingManager.getInstance(context)

    private val touchTracker: TouchTracker = TouchTracker(context)

    init {
        // Like button.
        val likeButton: LinearLayout = feedbackLayout.findViewById(R.id.feedback_button_positive)
        // Dislike button.
        val dislikeButton: LinearLayout = feedbackLayout.findViewById(R.id.feedback_button_negative)

        likeButton.setOnTouchListener(
            View.OnTouchListener { view: View, motionEvent: MotionEvent ->
                onPositiveButtonTouch(view, motionEvent)
            },
        )

        dislikeButton.setOnTouchListener(
            View.OnTouchListener { view: View, motionEvent: MotionEvent ->
                onNegativeButtonTouch(view, motionEvent)
            },
        )
    }

    /**
     * Centers the panel on x and moves it below y. It adds the panel height minus the offset when
     * targetRect starts below y, else the container height plus the offset. With x 500, width 200,
     * y 300, containerHeight 100 and a 40 px offset, a targetRect top of 200 gives panel x 400 and
     * y 440.
     */
    fun setPosition(x: Int, y: Int, containerHeight: Int, targetRect: RectF) {
        val verticalOffset = if (targetRect.top > y) {
            feedbackLayout.height - positionYOffset
        } else {
            containerHeight + positionYOffset
        }

        feedbackLayout.x = x - (feedbackLayout.width / 2).toFloat()
        feedbackLayout.y = y + verticalOffset.toFloat()
    }

    fun show() {
        // Hiding here as well keeps the panel gone whenever the logging manager disables feedback.
        if (!aiCraftLoggingManager.isShowFeedback) {
            feedbackLayout.visibility = View.GONE
            return
        }

        feedbackLayout.visibility = View.VISIBLE
    }

    fun hide() {
        feedbackLayout.visibility = View.GONE
    }

    /**
     * Tracking runs before the action switch, so the recorded path already holds the release event
     * when onFeedbackButtonClicked reads it. Returning true consumes the event, so the button
     * keeps receiving the gesture through ACTION_UP.
     */
    private fun onPositiveButtonTouch(view: View, event: MotionEvent): Boolean {
        touchTracker.dispatchTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                view.isPressed = false
                onFeedbackButtonClicked(true)
            }
            MotionEvent.ACTION_DOWN -> {
                view.isPressed = true
            }
        }
        return true
    }

    /**
     * Same flow as the positive handler, reporting false as the feedback type.
     */
    private fun onNegativeButtonTouch(view: View, event: MotionEvent): Boolean {
        touchTracker.dispatchTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                view.isPressed = false
                onFeedbackButtonClicked(false)
            }
            MotionEvent.ACTION_DOWN -> {
                view.isPressed = true
            }
        }
        return true
    }

    private fun captureScreen(): Bitmap {
        return CaptureUtils.captureScreen(weakContext.get())
    }

    /**
     * The callback runs even when the on-device test feature is enabled, and only the logging is
     * skipped. The final image is captured at click time, after the callback has run.
     */
    private fun onFeedbackButtonClicked(isPositive: Boolean) {
        capsuleListCallback()

        if (!FeatureUtils.isAiSelectOnDeviceTestEnabled()) {
            aiCraftLoggingManager.putFeedbackType(isPositive)
            aiCraftLoggingManager.putFeedbackPathArray(touchTracker.getPathDataForAiCraft())
            aiCraftLoggingManager.putFinalImage(captureScreen())
            aiCraftLoggingManager.send()
        }
    }

    companion object {
        /**
         * Shared by all instances and computed once with the companion.
         */
        private val positionYOffset = 20f.dpToPx()
    }
}
