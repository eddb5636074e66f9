/*
 * Shows a bounding box over the drawn strokes when they cover at least a third of the result
 * image. Drawing changes and generate requests become delayed show and hide messages on a
 * main-looper Handler. Each new request first cancels every pending message and sets the box GONE,
 * so only the latest sequence runs. When a show message is handled, the code reads the strokes'
 * current bounds and checks the mode and the size. It then either places the box over the image
 * with a toast and an appear animation, or cancels the matching hide; generate flows are emitted
 * only when no box is shown.
 */
package com.samsung.android.aidrawing.view.boundingbox

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.common.utils.RtlUtils
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.view.anim.BoundingBoxAnimator
import com.samsung.android.aidrawing.view.generate.GenerateFlowDelegate

class BoundingBoxController(
    private val context: Context,
    private val binding: AiDrawingBodyLayoutBinding
) {
    /**
     * Message codes and delays in milliseconds; the codes must stay distinct because both
     * removeMessages and the when dispatch match on them, and TOO_BIG_RATIO is the mask-to-image
     * area ratio at or above which the box appears.
     */
    private var MESSAGE_SHOW_BOX_WHEN_DRAWING_CHANGE = 0
    private val MESSAGE_HIDE_BOX_WHEN_DRAWING_CHANGE = 1
    private val SHOW_BOX_DELAY_WHEN_DRAWING_CHANGE = 400L
    private val HIDE_BOX_DELAY_WHEN_DRAWING_CHANGE = 1200L
    private val MESSAGE_SHOW_BOX_WHEN_GENERATE = 2
    private val MESSAGE_HIDE_BOX_WHEN_GENERATE = 3
    private val HIDE_BOX_DELAY_WHEN_GENERATE = 800L
    private val TOO_BIG_RATIO = 0.33333f

    private val log = Logger.getLogger(BoundingBoxController::class.java)
    private val boundingBoxAnimator = BoundingBoxAnimator()

    private val generateFlowDelegate = GenerateFlowDelegate(context)
    private val boundingBoxHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // The bounds are read when the message is handled, not when it was sent, so a
                // delayed show reflects the drawing as it is when the delay expires.
                val maskRect: RectF? = binding.spenDrawingView.getAllObjectsRect()

                when (msg.what) {
                    MESSAGE_SHOW_BOX_WHEN_DRAWING_CHANGE -> {
                        showBoundingBoxWhenDrawingChange(maskRect)
                    }

                    MESSAGE_HIDE_BOX_WHEN_DRAWING_CHANGE -> {
                        hideBoundingBox()
                    }

                    MESSAGE_SHOW_BOX_WHEN_GENERATE -> {
                        showBoundingBoxWhenGenerate(maskRect)
                    }

                    MESSAGE_HIDE_BOX_WHEN_GENERATE -> {
                        hideBoundingBox()
                    }
                }
            }
        }

    /**
     * Mutates the box's existing layout params: the size equals the drawn rect and the margins
     * offset it by the result image's origin, e.g. image top 200 plus rect top 50 gives topMargin
     * 250; a null rect leaves them untouched.
     */
    private fun getDrawnRectParams(drawnRect: RectF?): ViewGroup.MarginLayoutParams {
        val boundBoxParams = binding.boundingBox.layoutParams as ViewGroup.MarginLayoutParams

        val preloadImageRect = getPreloadImageRect()

        drawnRect?.let { rect ->
            val newMarginStart = getNewMarginStart(preloadImageRect, rect)

            boundBoxParams.width = rect.width().toInt()
            boundBoxParams.height = rect.height().toInt()
            boundBoxParams.topMargin = (preloadImageRect.top + rect.top).toInt()
            boundBoxParams.marginStart = newMarginStart
        }

        return boundBoxParams
    }

    /**
     * In LTR this is image left plus rect left, e.g. 40 + 100 = 140; in RTL it adds the image's
     * RtlUtils.getPosFromRight position within the display width to the rect's position within the
     * image width.
     */
    private fun getNewMarginStart(preloadImageRect: RectF, drawnRect: RectF): Int {
        return if (RtlUtils.isRTL(context)) {
            val imageRight = RtlUtils.getPosFromRight(
                preloadImageRect.right, DisplayUtils.getDisplayWidth(context).toFloat()
            )
            imageRight + RtlUtils.getPosFromRight(
                drawnRect.right, preloadImageRect.width()
            )
        } else {
            (preloadImageRect.left + drawnRect.left).toInt()
        }
    }

    /**
     * Turns x, y, width, height into edges, e.g. 40, 200, 1000, 1000 gives RectF(40, 200, 1040,
     * 1200).
     */
    private fun getPreloadImageRect(): RectF {
        val ilInfo = FlowFactory.stateFlow.resultImageLocation.value
        return RectF(
            ilInfo.x, ilInfo.y,
            ilInfo.x + ilInfo.width, ilInfo.y + ilInfo.height
        )
    }

    private fun hideBoundingBox() {
        log.info("hideBoundingBox()")
        boundingBoxAnimator.startBoundingBoxDisappearAnim(binding.boundingBox)
    }

    /**
     * A null mask counts as zero area. E.g. a 600x600 mask on a 900x1200 image gives 360000 /
     * 1080000 ≈ 0.333333, which is not below 0.33333, so it is too big.
     */
    private fun isMaskTooBig(maskRect: RectF?): Boolean {
        val resultImageLoc = FlowFactory.stateFlow.resultImageLocation.value
        val resultImageArea =
            resultImageLoc.width * resultImageLoc.height

        return ((maskRect?.width() ?: 0f) * (maskRect?.height() ?: 0f) / resultImageArea) >= TOO_BIG_RATIO
    }

    /**
     * RectF.isEmpty is true when left >= right or top >= bottom, so missing or degenerate bounds
     * never show the box.
     */
    private fun needToShowBoundBox(maskRect: RectF?): Boolean {
        val isValidMaskRect = maskRect != null && !maskRect.isEmpty

        return ModeStateManager.isDrawingMode()
                && ModeStateManager.isSketchGuidedEdit()
                && isValidMaskRect
    }

    private fun removeAllMessages() {
        boundingBoxHandler.removeMessages(MESSAGE_SHOW_BOX_WHEN_DRAWING_CHANGE)
        boundingBoxHandler.removeMessages(MESSAGE_HIDE_BOX_WHEN_DRAWING_CHANGE)
        boundingBoxHandler.removeMessages(MESSAGE_SHOW_BOX_WHEN_GENERATE)
        boundingBoxHandler.removeMessages(MESSAGE_HIDE_BOX_WHEN_GENERATE)
    }

    private fun setBoundingBox(maskRect: RectF?) {
        val boundBoxLp = getDrawnRectParams(maskRect)
        // Assigning the params back, not only mutating them, makes the view request a new layout.
        binding.boundingBox.layoutParams = boundBoxLp
    }

    private fun showBoundingBoxWhenDrawingChange(maskRect: RectF?) {
        log.info("showBoundingBoxWhenDrawingChange()")

        // The send call already set the box GONE, so only the pending hide needs dropping.
        if (!needToShowBoundBox(maskRect)) {
            boundingBoxHandler.removeMessages(MESSAGE_HIDE_BOX_WHEN_DRAWING_CHANGE)
            return
        }

        // The box then stays until the hide message due at 1200 ms, about 800 ms after it appears.
        if (isMaskTooBig(maskRect)) {
            Toast.makeText(
                context,
                context.getString(R.string.ai_drawing_bounding_box_too_big_toast),
                Toast.LENGTH_SHORT
            ).show()
            AiDrawingSamsungAnalyticsUtils.sendBigMaskingBoxWhenDraw()
            setBoundingBox(maskRect)
            boundingBoxAnimator.startBoundingBoxAppearAnim(binding.boundingBox)
        } else {
            boundingBoxHandler.removeMessages(MESSAGE_HIDE_BOX_WHEN_DRAWING_CHANGE)
        }
    }

    private fun showBoundingBoxWhenGenerate(maskRect: RectF?) {
        log.info("showBoundingBoxWhenGenerate()")

        if (!needToShowBoundBox(maskRect)) {
            boundingBoxHandler.removeMessages(MESSAGE_HIDE_BOX_WHEN_GENERATE)
            generateFlowDelegate.emitGenerateFlows()
            return
        }

        // A too-big mask shows the box instead of emitting the generate flows, so this request
        // starts no generation.
        if (isMaskTooBig(maskRect)) {
            Toast.makeText(
                context,
                context.getString(R.string.ai_drawing_bounding_box_too_big_toast),
                Toast.LENGTH_SHORT
            ).show()
            AiDrawingSamsungAnalyticsUtils.sendBigMaskingBoxWhenGenerate()
            setBoundingBox(maskRect)
            boundingBoxAnimator.startBoundingBoxAppearAnim(binding.boundingBox)
        } else {
            boundingBoxHandler.removeMessages(MESSAGE_HIDE_BOX_WHEN_GENERATE)
            generateFlowDelegate.emitGenerateFlows()
        }
    }

    /**
     * Debounces edits: each call restarts both timers, so the show runs only after 400 ms without
     * another change and the hide 1200 ms after the last one.
     */
    fun sendMessageWhenDrawingChange() {
        log.info("sendMessageWhenDrawingChange()")

        removeAllMessages()
        binding.boundingBox.visibility = View.GONE
        boundingBoxHandler.sendEmptyMessageDelayed(
            MESSAGE_SHOW_BOX_WHEN_DRAWING_CHANGE, SHOW_BOX_DELAY_WHEN_DRAWING_CHANGE
        )
        boundingBoxHandler.sendEmptyMessageDelayed(
            MESSAGE_HIDE_BOX_WHEN_DRAWING_CHANGE, HIDE_BOX_DELAY_WHEN_DRAWING_CHANGE
        )
    }

    /**
     * The show is not delayed but still goes through the queue, so it runs after the current
     * main-thread work; the hide comes 800 ms after the call.
     */
    fun sendMessageWhenGenerate() {
        log.info("sendMessageWhenGenerate()")

        removeAllMessages()
        binding.boundingBox.visibility = View.GONE
        boundingBoxHandler.sendEmptyMessage(MESSAGE_SHOW_BOX_WHEN_GENERATE)
        boundingBoxHandler.sendEmptyMessageDelayed(
            MESSAGE_HIDE_BOX_WHEN_GENERATE, HIDE_BOX_DELAY_WHEN_GENERATE
        )
    }
}
