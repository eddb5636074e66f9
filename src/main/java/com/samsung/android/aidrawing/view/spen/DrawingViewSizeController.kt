/*
 * Works out the pixel size of the pen note document shown in the drawing view, choosing a rule by
 * mode, device form and initial orientation, and then publishes it. getNoteDocSizeInfo is the
 * entry point: in sketch-to-image mode it takes a starting size from initNoteDocSizeInfo and fits
 * it to a square, 4:3 or 16:9 shape, while in sketch-guided edit it scales the preloaded image
 * between minimum and maximum bounds. Every call emits the size and an UpdateDrawableArea event. A
 * separate resize ratio, set from an old and a new size, scales drawn rectangles.
 */
package com.samsung.android.aidrawing.view.spen

import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.common.utils.MathUtils
import com.samsung.android.aidrawing.view.ImageLocationInfo
import com.samsung.android.aidrawing.view.SpenNoteDocSizeInfo
import com.samsung.android.aidrawing.view.size.PageImageParamsFactory

import kotlin.math.min

class DrawingViewSizeController(
    context: Context,
    private val drawingView: SpenDrawingView
) {
    private val log = Logger.getLogger(DrawingViewSizeController::class.java)
    /**
     * Size limits used below: maxDrawingViewWidth/Height seed the unsaved sketch-to-image size,
     * maxSize/minSize and their Sge variants bound sketch-guided edit, and maxSize is also the
     * forced view height.
     */
    private val pageImageSize = PageImageParamsFactory.getPageImageParams(context)
    /**
     * Starts at 1, so calculateResizedDrawnRect leaves rectangles unscaled until setResizeRatio
     * runs.
     */
    private var resizeRatio = 1f

    /**
     * Fold devices are checked first, so a device that is both fold and tablet gets the square
     * shape; anything that is neither gets 16:9.
     */
    private fun adjustNoteDocSizeInfo(noteDocWidth: Int, noteDocHeight: Int) =
        if (DeviceUtils.isFoldDevice) {
            adjustSymmetricTypeNoteDocSizeInfo(noteDocWidth, noteDocHeight)
        } else if (DeviceUtils.isTablet) {
            adjustTabletTypeNoteDocSizeInfo(noteDocWidth, noteDocHeight)
        } else {
            adjustBarTypeNoteDocSizeInfo(noteDocWidth, noteDocHeight)
        }

    private fun adjustSymmetricTypeNoteDocSizeInfo(
        noteDocWidth: Int, noteDocHeight: Int
    ): SpenNoteDocSizeInfo {
        log.info("adjustSymmetricTypeNoteDocSizeInfo 1:1")
        var newNoteDocWidth = noteDocWidth
        var newNoteDocHeight = noteDocHeight

        // With saved documents each side is also capped by the original document; if there is
        // none, the cap is 0 and the result collapses to 0x0.
        if (drawingView.hasSavedDocs()) {
            val originWidth = FlowFactory.stateFlow.originSpenNoteDoc.value?.width ?: 0
            val originHeight = FlowFactory.stateFlow.originSpenNoteDoc.value?.height ?: 0
            newNoteDocWidth = min(newNoteDocWidth, originWidth)
            newNoteDocHeight = min(newNoteDocHeight, originHeight)
        }

        // Uses the shorter side for both, e.g. 1920x1080 becomes 1080x1080.
        val minSize = min(newNoteDocWidth, newNoteDocHeight)
        return SpenNoteDocSizeInfo(minSize, minSize)
    }

    private fun adjustBarTypeNoteDocSizeInfo(noteDocWidth: Int, noteDocHeight: Int) =
        adjustAsymmetricTypeNoteDocSizeInfo(
            16, 9, noteDocWidth, noteDocHeight
        )

    private fun adjustTabletTypeNoteDocSizeInfo(noteDocWidth: Int, noteDocHeight: Int) =
        adjustAsymmetricTypeNoteDocSizeInfo(
            4, 3, noteDocWidth, noteDocHeight
        )

    /**
     * Fits the size to exactly maxRatio:minRatio along the initial orientation: the long side is
     * capped at the short side times maxRatio/minRatio, and by the original document when saved
     * docs exist. The short side is then recomputed from the long side, so a long side already
     * below the cap shrinks the short side too.
     */
    private fun adjustAsymmetricTypeNoteDocSizeInfo(
        maxRatio: Int, minRatio: Int, noteDocWidth: Int, noteDocHeight: Int
    ): SpenNoteDocSizeInfo {
        return if (isLandscapeForInitialNoteDocOrientation()) { // Landscape
            // Example, 16:9 landscape at 2400x1080: the cap is 1080*16/9 = 1920, the width drops
            // to 1920, and the height becomes 9*1920/16 = 1080.
            var maxNoteDocWidth = MathUtils.ceil(noteDocHeight * maxRatio, minRatio)
            if (drawingView.hasSavedDocs()) {
                val originNoteDocWidth = FlowFactory.stateFlow.originSpenNoteDoc.value?.width ?: 0
                maxNoteDocWidth = min(maxNoteDocWidth, originNoteDocWidth)
            }
            var newNoteDocWidth = noteDocWidth
            if (newNoteDocWidth > maxNoteDocWidth) {
                newNoteDocWidth = maxNoteDocWidth
            }
            val newNoteDocHeight = MathUtils.ceil(minRatio * newNoteDocWidth, maxRatio)
            log.info(
                "adjustNoteDocSizeInfo " +
                        "$maxRatio:$minRatio" +
                        " maxNoteDocWidth=$maxNoteDocWidth" +
                        ", newNoteDocWidth=${newNoteDocWidth}" +
                        ", newNoteDocHeight=${newNoteDocHeight}"
            )
            SpenNoteDocSizeInfo(newNoteDocWidth, newNoteDocHeight)
        } else {
            // Portrait mirrors the branch above with height as the long side, e.g. 1080x2400 at
            // 16:9 gives a cap of 1920 and a 1080x1920 result; 1200x2000 at 4:3 gives a cap of
            // 1600 and 1200x1600.
            var maxNoteDocHeight = MathUtils.ceil(noteDocWidth * maxRatio, minRatio)
            if (drawingView.hasSavedDocs()) {
                val originNoteDocHeight = FlowFactory.stateFlow.originSpenNoteDoc.value?.height ?: 0
                maxNoteDocHeight = min(maxNoteDocHeight, originNoteDocHeight)
            }
            var newNoteDocHeight = noteDocHeight
            if (newNoteDocHeight > maxNoteDocHeight) {
                newNoteDocHeight = maxNoteDocHeight
            }
            val newNoteDocWidth = MathUtils.ceil(minRatio * newNoteDocHeight, maxRatio)
            log.info(
                "adjustBarTypeNoteDocSizeInfo " +
                        "$minRatio:$maxRatio" +
                        " newNoteDocHeight=${newNoteDocHeight}" +
                        ", newNoteDocWidth=${newNoteDocWidth}" +
                        ", newNoteDocHeight=${newNoteDocHeight}"
            )
            SpenNoteDocSizeInfo(newNoteDocWidth, newNoteDocHeight)
        }
    }

    /**
     * Any value other than landscape, null included, selects the portrait branches.
     */
    private fun isLandscapeForInitialNoteDocOrientation(): Boolean =
        FlowFactory.stateFlow.initialNoteDocOrientation.value == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Scales the preloaded image, or the view size when there is none, so its longer side lands on
     * a bound while the aspect ratio is kept; integer division truncates the shorter side.
     */
    private fun adjustSgeNoteDocSizeInfo(): SpenNoteDocSizeInfo {
        val noteDocWidth: Int = FlowFactory.stateFlow.preloadImage.value?.width
            ?: drawingView.width
        val noteDocHeight: Int = FlowFactory.stateFlow.preloadImage.value?.height
            ?: drawingView.height
        var maxSize: Int = pageImageSize.maxSize
        var minSize: Int = pageImageSize.minSize
        // Without saved documents the Sge-specific bounds apply.
        if (!drawingView.hasSavedDocs()) {
            maxSize = pageImageSize.maxSizeSge
            minSize = pageImageSize.minSizeSge
        }
        // Keeps minSize no larger than maxSize, so the enlarge case never goes past the maximum.
        if (minSize > maxSize) {
            minSize = maxSize
        }
        log.info(
            "adjustSgeNoteDocSizeInfo " +
                    "noteDocWidth=$noteDocWidth" +
                    ", noteDocHeight=$noteDocHeight" +
                    ", maxSize=$maxSize" +
                    ", minSize=$minSize"
        )
        val newNoteDocWidth: Int
        val newNoteDocHeight: Int
        // Only when both sides fit inside minSize is the image enlarged to minSize, e.g. 800x600
        // with minSize 1024 gives 1024x768. Otherwise the longer side is set to maxSize, which can
        // shrink or enlarge it, e.g. 3000x2000 with maxSize 2048 gives 2048x1365.
        if (noteDocWidth <= minSize && noteDocHeight <= minSize) {
            // Equal sides take the height branch, which yields the same square.
            if (noteDocWidth > noteDocHeight) {
                newNoteDocWidth = minSize
                newNoteDocHeight = (noteDocHeight * newNoteDocWidth) / noteDocWidth
            } else {
                newNoteDocHeight = minSize
                newNoteDocWidth = (noteDocWidth * newNoteDocHeight) / noteDocHeight
            }
        } else if (noteDocWidth > noteDocHeight) {
            newNoteDocWidth = maxSize
            newNoteDocHeight = (noteDocHeight * newNoteDocWidth) / noteDocWidth
        } else {
            newNoteDocHeight = maxSize
            newNoteDocWidth = (noteDocWidth * newNoteDocHeight) / noteDocHeight
        }
        return SpenNoteDocSizeInfo(newNoteDocWidth, newNoteDocHeight)
    }

    /**
     * Chooses the starting sketch-to-image size: with saved documents it keeps the current view
     * size, otherwise it orients the maximum drawing-view size to match the initial orientation.
     */
    private fun initNoteDocSizeInfo(): SpenNoteDocSizeInfo {
        val noteDocWidth: Int = drawingView.width
        val noteDocHeight: Int = drawingView.height

        return if (drawingView.hasSavedDocs()) {
            log.info("initNoteDocSizeInfo saved noteDocWidth=$noteDocWidth, noteDocHeight=${noteDocHeight}")
            SpenNoteDocSizeInfo(noteDocWidth, noteDocHeight)
        } else {
            log.info(
                "initNoteDocSizeInfo pageImageSize.maxDrawingViewWidth=${pageImageSize.maxDrawingViewWidth} pageImageSize.maxDrawingViewHeight=${pageImageSize.maxDrawingViewHeight}"
            )
            val newW: Int
            val newH: Int
            // Swaps the maximum sides when needed, so that width is the longer side in landscape
            // and the shorter side in portrait, e.g. a maximum of 1080x1920 becomes 1920x1080 in
            // landscape.
            if (isLandscapeForInitialNoteDocOrientation()) {
                if (pageImageSize.maxDrawingViewWidth < pageImageSize.maxDrawingViewHeight) {
                    newW = pageImageSize.maxDrawingViewHeight
                    newH = pageImageSize.maxDrawingViewWidth
                } else {
                    newW = pageImageSize.maxDrawingViewWidth
                    newH = pageImageSize.maxDrawingViewHeight
                }
            } else {
                if (pageImageSize.maxDrawingViewWidth > pageImageSize.maxDrawingViewHeight) {
                    newW = pageImageSize.maxDrawingViewHeight
                    newH = pageImageSize.maxDrawingViewWidth
                } else {
                    newW = pageImageSize.maxDrawingViewWidth
                    newH = pageImageSize.maxDrawingViewHeight
                }
            }
            log.info(
                "initNoteDocSizeInfo " +
                        "noteDocWidth=$newW" +
                        ", noteDocHeight=$newH"
            )
            SpenNoteDocSizeInfo(newW, newH)
        }
    }

    /**
     * Keeps the smaller of the two axis ratios so a scaled rectangle fits both new dimensions,
     * e.g. going from 1000x800 to 500x600 gives min(0.5, 0.75) = 0.5.
     */
    fun setResizeRatio(newW: Float, newH: Float, oldW: Float, oldH: Float) {
        val ratioX: Float = (newW / oldW)
        val ratioY: Float = (newH / oldH)

        resizeRatio = min(ratioX, ratioY)

        log.info("setResizeRatio setResizeRatio=$resizeRatio")
    }

    fun getResizeRatio() = resizeRatio

    /**
     * Multiplies all four edges by the ratio, which scales about the origin rather than the
     * rectangle's center; null passes through unchanged.
     */
    fun calculateResizedDrawnRect(drawnResult: RectF?): RectF? {
        val ratio = getResizeRatio()

        if (drawnResult != null) {
            return RectF(
                drawnResult.left * ratio,
                drawnResult.top * ratio,
                drawnResult.right * ratio,
                drawnResult.bottom * ratio
            )
        }
        return null
    }

    /**
     * Calls getNoteDocSizeInfo, so it also re-emits the size and the drawable-area event.
     */
    fun calculateResultImageLocationOnDrawingView(context: Context): ImageLocationInfo {
        val spenNoteDocSizeInfo = getNoteDocSizeInfo(context)

        var docScreenPosX = 0f
        var docScreenPosY = 0f
        // Only sketch-guided edit centers the document in the view. The difference is halved in
        // integer math before conversion, e.g. a 1080x2000 view with a 1024x768 document gives 28,
        // 616, and a document larger than the view gives negative offsets.
        if (ModeStateManager.isSketchGuidedEdit()) {
            docScreenPosX = ((drawingView.width - spenNoteDocSizeInfo.width) / 2).toFloat()
            docScreenPosY = ((drawingView.height - spenNoteDocSizeInfo.height) / 2).toFloat()
        }

        log.info("spenDrawingView size width = ${drawingView.width}/height = ${drawingView.height}")
        log.info("spenNoteDocSizeInfo size width = ${spenNoteDocSizeInfo.width}/ height = ${spenNoteDocSizeInfo.height}")
        log.info("doc LocationOnScreen docScreenPosX = $docScreenPosX/ docScreenPosY = $docScreenPosY")

        return ImageLocationInfo(
            spenNoteDocSizeInfo.width, spenNoteDocSizeInfo.height, docScreenPosX, docScreenPosY
        )
    }

    /**
     * Each call recomputes the size from current state rather than caching it.
     */
    fun getNoteDocSizeInfo(context: Context): SpenNoteDocSizeInfo {
        // Stays 0x0 when neither mode is active.
        var spenNoteDocSizeInfo = SpenNoteDocSizeInfo(0, 0)

        if (ModeStateManager.isSketchToImage()) {
            val initialSizeInfo = initNoteDocSizeInfo()
            spenNoteDocSizeInfo = adjustNoteDocSizeInfo(initialSizeInfo.width, initialSizeInfo.height)
        }

        // Checked after sketch-to-image, so if both modes report true this result wins.
        if (ModeStateManager.isSketchGuidedEdit()) {
            spenNoteDocSizeInfo = adjustSgeNoteDocSizeInfo()
        }

        val noteDocWidth = spenNoteDocSizeInfo.width
        val noteDocHeight = spenNoteDocSizeInfo.height

        log.info(
            "getNoteDocSizeInfo FINAL ViewW=${drawingView.width}, ViewH=${drawingView.height}, noteDocWidth=${noteDocWidth}, noteDocHeight=${noteDocHeight}"
        )

        val finalSizeInfo = SpenNoteDocSizeInfo(noteDocWidth, noteDocHeight)
        // Both emissions happen on every call, in this order, whatever mode produced the size.
        FlowFactory.stateEmitter.emitNoteDocSize(finalSizeInfo)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateDrawableArea)
        return finalSizeInfo
    }

    /**
     * In sketch-guided edit, fixes the view's layout height at maxSize; assigning layoutParams
     * back to the view is what makes it apply the change.
     */
    fun resizeDrawingViewHeight() {
        if (needHeightResize()) {
            val layoutParams = drawingView.layoutParams
            layoutParams.height = pageImageSize.maxSize
            drawingView.layoutParams = layoutParams
        }
    }

    /**
     * Compares against the current laid-out height, so a view that has not been measured yet
     * (height 0) also triggers a resize.
     */
    private fun needHeightResize() =
        ModeStateManager.isSketchGuidedEdit() &&
                drawingView.height != pageImageSize.maxSize
}
