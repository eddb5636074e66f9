/*
 * Gathers the source image that each image-generation call needs and hands it back as a Base64
 * string, a single bitmap or a bundle of bitmaps. The source comes from an explicitly passed input
 * image, the sketch captured from the S Pen drawing view, or the current result image in
 * FlowFactory.stateFlow. Where several are possible, they are tried in that order. The face-filter
 * and SGE paths clamp the sketch bounding rectangle to the note document size and scale other
 * layers to that size, so that one set of coordinates fits every layer. The async variants run on
 * Dispatchers.IO and return a Deferred, and every entry point saves its intermediate bitmaps only
 * while debugMode is on.
 */
package com.samsung.android.aidrawing.imagen.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF

import com.samsung.android.aidrawing.common.data.FaceFilterBitmaps
import com.samsung.android.aidrawing.common.data.SgeBitmaps
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.imagen.data.factory.ControlNetFactory
import com.samsung.android.aidrawing.imagen.utils.BitmapProcessingUtil
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil
import com.samsung.android.aidrawing.imagen.utils.ImageDecoder
import com.samsung.android.aidrawing.view.MaskView
import com.samsung.android.aidrawing.view.SpenNoteDocSizeInfo
import com.samsung.android.aidrawing.view.spen.SpenDrawingView

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * A stateless singleton whose functions read shared values such as resultImage, noteDocSize and
 * debugMode from FlowFactory.stateFlow at call time rather than taking them as parameters.
 */
object BitmapProvider {

    internal val log = Logger.getLogger(BitmapProvider::class.java)

    /**
     * Builds a mask the size of scaledOrigin by letting MaskView draw the clamped sketch rectangle
     * onto a blank ARGB_8888 canvas. The rectangle is clamped to [0, width] by [0, height] of the
     * document, so a sketch rect of (-20, 10, 1300, 500) on a 1200x900 document becomes (0, 10,
     * 1200, 500). The rectangle is in document coordinates, so the mask lines up only when
     * scaledOrigin has already been scaled to the document size, as getSourceImageForFaceFilter
     * does.
     */
    private fun getOriginMask(sketchRect: RectF, docSize: SpenNoteDocSizeInfo, scaledOrigin: Bitmap, context: Context): Bitmap {
        val left = max(sketchRect.left, 0f)
        val right = min(sketchRect.right, docSize.width.toFloat())
        val top = max(sketchRect.top, 0f)
        val bottom = min(sketchRect.bottom, docSize.height.toFloat())
        val computedRect = RectF(left, top, right, bottom)

        val originMask = Bitmap.createBitmap(scaledOrigin.width, scaledOrigin.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(originMask)

        val maskView = MaskView(context, computedRect, scaledOrigin.width.toFloat(), scaledOrigin.height.toFloat())
        maskView.draw(canvas)
        return originMask
    }

    /**
     * Squares the bitmap through BitmapProcessingUtil, then inverts it only when the device is in
     * night mode; in day mode the squared bitmap is returned as is.
     */
    internal fun getSquareAndInvertedBitmap(context: Context, originalBitmap: Bitmap): Bitmap {
        val squareSketchBitmap = BitmapProcessingUtil.getSquareBitmapForGeminiAtSketchToImage(context, originalBitmap)
        return if (DeviceUtils.isNightMode(context)) {
            BitmapProcessingUtil.getInvertedBitmap(squareSketchBitmap)
        } else {
            squareSketchBitmap
        }
    }

    /**
     * 입력 상태에 따라 다른 리턴
     *
     * Sketch 가 있는 경우 - 스케치 영역으로 잘라낸 sketch 이미지
     * Sketch 가 없는 경우 - 결과 이미지
     * AutoBatch 에서 불렀을 경우 - inputImage 를 Base64 로 변환
     *
     */
    fun getSourceImageForControlNetAsync(
        context: Context,
        scribbleFactory: ControlNetFactory,
        spenDrawingView: SpenDrawingView,
        inputImage: Bitmap? = null,
        folderName: String? = null
    ): Deferred<String?> {
        // Each call makes a new scope with no parent job, so cancelling the caller's scope does
        // not cancel this work; only the returned Deferred controls it.
        val scope = CoroutineScope(Dispatchers.IO)
        return scope.async {
            // The branch order sets the priority: a supplied inputImage wins even when the view
            // has a drawing, and the result image is used only when neither is present.
            when {
                inputImage != null -> {
                    // The chosen source is published as the origin bitmap before it is converted,
                    // so observers see the unprocessed image.
                    FlowFactory.stateEmitter.emitOriginBitmapState(inputImage)
                    val bitmapForControlNet = scribbleFactory.getBitmapForControlNet(inputImage)
                    if (FlowFactory.stateFlow.debugMode.value) {
                        BitmapSaveUtil.saveBitmap(context, inputImage, BitmapSaveUtil.getBitmapFileName(arrayOf("original")), folderName = folderName)
                        BitmapSaveUtil.saveBitmap(context, bitmapForControlNet, BitmapSaveUtil.getBitmapFileName(arrayOf("bitmapForControlNet")), folderName = folderName)
                    }
                    log.info("from AutoBatchImage")
                    ImageDecoder.bitmapToBase64NoWrap(bitmapForControlNet)
                }

                spenDrawingView.hasDrawing() -> {
                    // If the sketch capture or its bounding rect is null, the let chain yields
                    // null and the Deferred completes with null rather than falling through to the
                    // result image.
                    spenDrawingView.captureContentSketchOnly()?.let {
                        FlowFactory.stateEmitter.emitOriginBitmapState(it)
                        val sketchRect = spenDrawingView.getAllObjectsRect()
                        sketchRect?.let { rect ->
                            val sketchCroppedBitmap = BitmapProcessingUtil.createCropBitmap(it, rect)
                            val bitmapForControlNet = scribbleFactory.getBitmapForControlNet(sketchCroppedBitmap)
                            if (FlowFactory.stateFlow.debugMode.value) {
                                // In debug mode this branch saves the inverted crop under
                                // "original", not the uncropped capture that the other branches
                                // save.
                                val invertedSketchCroppedBitmap = BitmapProcessingUtil.getInvertedBitmap(sketchCroppedBitmap)
                                BitmapSaveUtil.saveBitmap(
                                    context,
                                    invertedSketchCroppedBitmap,
                                    BitmapSaveUtil.getBitmapFileName(arrayOf("original")),
                                    folderName = folderName,
                                )
                                BitmapSaveUtil.saveBitmap(
                                    context,
                                    bitmapForControlNet,
                                    BitmapSaveUtil.getBitmapFileName(arrayOf("bitmapForControlNet")),
                                    folderName = folderName,
                                )
                            }
                            log.info("from sketch")
                            ImageDecoder.bitmapToBase64NoWrap(bitmapForControlNet)
                        }
                    }
                }

                else -> {
                    // With no stored result image, the branch yields null and so does the
                    // Deferred.
                    FlowFactory.stateFlow.resultImage.value?.let {
                        FlowFactory.stateEmitter.emitOriginBitmapState(it)
                        val bitmapForControlNet = scribbleFactory.getBitmapForControlNet(it)
                        if (FlowFactory.stateFlow.debugMode.value) {
                            // The second file here is labelled "scaled", while the other branches
                            // label the same kind of output "bitmapForControlNet".
                            val originalFileName = BitmapSaveUtil.getBitmapFileName(arrayOf("original"))
                            val scaledFileName = BitmapSaveUtil.getBitmapFileName(arrayOf("scaled"))
                            BitmapSaveUtil.saveBitmap(context, it, originalFileName, folderName = folderName)
                            BitmapSaveUtil.saveBitmap(context, bitmapForControlNet, scaledFileName, folderName = folderName)
                        }
                        log.info("from resultImage")
                        ImageDecoder.bitmapToBase64NoWrap(bitmapForControlNet)
                    }
                }
            }
        }
    }

    /**
     * Face Filter 호출하기 위한 사용자 스케치 이미지와 마스크를 가져옵니다.
     * @param context                                   Context
     * @param spenDrawingView           Spen Drawing Area
     * @return FaceFilterBitmaps?                       FaceFilter Job 호출에 사용될 Sketch Asset
    */
    fun getSourceImageForFaceFilter(context: Context, spenDrawingView: SpenDrawingView): FaceFilterBitmaps? {
        // Both the sketch bounds and the stored result image are needed; if either is null, the
        // function returns null without building anything.
        val sketchRect = spenDrawingView.getAllObjectsRect()
        val resultImage = FlowFactory.stateFlow.resultImage.value
        if(sketchRect != null && resultImage != null){
            val spenNoteDocSizeInfo = FlowFactory.stateFlow.noteDocSize.value
            // toInt truncates toward zero before clamping, so a left of -3.7 becomes -3 and then
            // 0, and a right of 1250.9 becomes 1250 and then 1200 on a 1200-wide document.
            val left = max(sketchRect.left.toInt(), 0)
            val right = min(sketchRect.right.toInt(), spenNoteDocSizeInfo.width)
            val top = max(sketchRect.top.toInt(), 0)
            val bottom = min(sketchRect.bottom.toInt(), spenNoteDocSizeInfo.height)
            val adjustedNoteDocSizeRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

            // The result image is stretched to the document size so that the document-space
            // rectangle passed to getOriginMask addresses the same pixels in both bitmaps.
            val scaledOrigin = Bitmap.createScaledBitmap(resultImage, spenNoteDocSizeInfo.width, spenNoteDocSizeInfo.height, true)
            val originMask = getOriginMask(adjustedNoteDocSizeRect, spenNoteDocSizeInfo, scaledOrigin, context)

            if (FlowFactory.stateFlow.debugMode.value) {
                // The timestamp is only part of the debug file names; both saved files share it,
                // which pairs them.
                val timeStamp = SimpleDateFormat("yyyyMMdd:HHmmss").format(Date(System.currentTimeMillis()))
                val fileName = String.format("sketch_to_image_%s", timeStamp)
                BitmapSaveUtil.saveBitmap(context, scaledOrigin, "scaledOrigin_$fileName")
                BitmapSaveUtil.saveBitmap(context, originMask, "originMask_$fileName")
            }
            return FaceFilterBitmaps(scaledOrigin, originMask)
        }
        return null
    }

    /**
     * Gemini 호출하기 위한 정사각형 스케치 이미지를 Base64 로 가져옵니다.
     * @param context                       Context
     * @param spenDrawingView               Spen Drawing Area
     * @param inputImage                    AutoBatch 에서 받은 이미지
     * @return String?                      Base64 이미지
     */
    fun getSourceImageForGemini(context: Context, spenDrawingView: SpenDrawingView, inputImage: Bitmap? = null): String? {
        // Uses the same source priority as the ControlNet path, but runs synchronously, publishes
        // no origin state, saves nothing in debug mode and passes the full capture rather than a
        // crop.
        return if (inputImage != null) {
            log.info("from AutoBatchImage.")
            ImageDecoder.bitmapToBase64NoWrap(getSquareAndInvertedBitmap(context, inputImage))
        } else if (spenDrawingView.hasDrawing()) {
            spenDrawingView.captureContentSketchOnly()?.let {
                log.info("from sketch")
                ImageDecoder.bitmapToBase64NoWrap(getSquareAndInvertedBitmap(context, it))
            }
        } else {
            FlowFactory.stateFlow.resultImage.value?.let {
                log.info("from resultImage")
                ImageDecoder.bitmapToBase64NoWrap(getSquareAndInvertedBitmap(context, it))
            }
        }
    }

    /**
     * SGE 호출하기 위한 사용자 스케치 이미지와 이미지들을 가져옵니다.
     * @param context                       Context
     * @param adaptiveMask                  마스크 이미지
     * @param spenDrawingView               Spen Drawing Area
     * @return SgeBitmaps?                  SGE Asset
     */
    fun getSourceImageForSge(context: Context, adaptiveMask: Bitmap, spenDrawingView: SpenDrawingView): SgeBitmaps? {
        // All four captures are taken up front; if any one is null, the whole call returns null.
        val sketchRect = spenDrawingView.getAllObjectsRect()
        val sketchAndBaseBitmap = spenDrawingView.captureContentAllByDocSize()
        val resultImageBitmap = FlowFactory.stateFlow.resultImage.value
        val sketchOnlyBitmap = spenDrawingView.captureContentSketchOnlyByDocSize()

        if (sketchOnlyBitmap != null && sketchRect != null && sketchAndBaseBitmap != null && resultImageBitmap != null) {
            // The sketch is processed at full document size, then scaled to exactly noteDocSize so
            // that the clamped rectangle can be cut from it with document coordinates.
            val croppedSketchBitmap = BitmapProcessingUtil.getCroppedSketchBitmap(
                context = context,
                originalBitmap = sketchOnlyBitmap
            )
            val spenNoteDocSizeInfo = FlowFactory.stateFlow.noteDocSize.value
            val left = max(sketchRect.left.toInt(), 0)
            val right = min(sketchRect.right.toInt(), spenNoteDocSizeInfo.width)
            val top = max(sketchRect.top.toInt(), 0)
            val bottom = min(sketchRect.bottom.toInt(), spenNoteDocSizeInfo.height)
            // A rectangle that clamps to zero width or height makes the following
            // Bitmap.createBitmap call throw IllegalArgumentException, since Android requires
            // positive dimensions.
            val sketchWidth = right - left
            val sketchHeight = bottom - top
            val scaledSketchBitmap = Bitmap.createScaledBitmap(croppedSketchBitmap, spenNoteDocSizeInfo.width, spenNoteDocSizeInfo.height, true)
            val sketchBitmap = Bitmap.createBitmap(scaledSketchBitmap, left, top, sketchWidth, sketchHeight)

            // The context window adds 40% of the sketch size on each side, clamped to the
            // document. For example, a sketch spanning x 100 to 300 (width 200) gets 80 of padding
            // and becomes 20 to 380, or 20 to the document width if that is smaller.
            val widthPadding = sketchWidth * 0.4
            val heightPadding = sketchHeight * 0.4
            val newLeft = max((left - widthPadding).toInt(), 0)
            val newRight = min((right + widthPadding).toInt(), spenNoteDocSizeInfo.width)
            val newTop = max((top - heightPadding).toInt(), 0)
            val newBottom = min((bottom + heightPadding).toInt(), spenNoteDocSizeInfo.height)

            // The drawing with its base and the result image are each scaled to document size
            // before the same padded window is cut from them, so the two crops cover identical
            // areas.
            val scaledSketchAndBaseBitmap = Bitmap.createScaledBitmap(sketchAndBaseBitmap, spenNoteDocSizeInfo.width, spenNoteDocSizeInfo.height, true)
            val newWidth = newRight - newLeft
            val newHeight = newBottom - newTop
            val sketchAndBaseImageBitmap = Bitmap.createBitmap(scaledSketchAndBaseBitmap, newLeft, newTop, newWidth, newHeight)

            val scaledResultImageBitmap = Bitmap.createScaledBitmap(resultImageBitmap, spenNoteDocSizeInfo.width, spenNoteDocSizeInfo.height, true)
            val baseImageBitmap = Bitmap.createBitmap(scaledResultImageBitmap, newLeft, newTop, newWidth, newHeight)

            // adaptiveMask is cut with document coordinates without being scaled first, so it must
            // be at least as large as the document; otherwise createBitmap throws for an
            // out-of-bounds region.
            val c2paBitmap = Bitmap.createBitmap(adaptiveMask, newLeft, newTop, newWidth, newHeight)
            log.info("sketchBitmap ${sketchBitmap.width}/${sketchBitmap.height}")
            log.info("sketchAndBaseImage ${sketchAndBaseImageBitmap.width}/${sketchAndBaseImageBitmap.height}")
            log.info("croppedBase ${baseImageBitmap.width}/${baseImageBitmap.height}")
            log.info("adaptiveCroppedMask ${c2paBitmap.width}/${c2paBitmap.height}")
            if (FlowFactory.stateFlow.debugMode.value) {
                val timeStamp = SimpleDateFormat("yyyyMMdd:HHmmss").format(Date(System.currentTimeMillis()))
                val fileName = String.format("sketch_to_image_%s", timeStamp)
                BitmapSaveUtil.saveBitmap(context, sketchBitmap, "croppedSketchBitmap_$fileName")
                BitmapSaveUtil.saveBitmap(context, sketchAndBaseImageBitmap, "sketchAndBaseImage_$fileName")
                BitmapSaveUtil.saveBitmap(context, baseImageBitmap, "croppedBase_$fileName")
                BitmapSaveUtil.saveBitmap(context, c2paBitmap, "adaptiveCroppedMask_$fileName")
            }
            // Returns the full scaled result, the tight sketch crop, the two padded crops, the
            // padded mask crop and the padded window in document coordinates, so the caller can
            // place generated content back at that spot.
            return SgeBitmaps(
                scaledResultImageBitmap,
                sketchBitmap,
                sketchAndBaseImageBitmap,
                baseImageBitmap,
                c2paBitmap,
                Rect(newLeft, newTop, newRight, newBottom)
            )
        } else {
            return null
        }
    }

    /**
     * SCS 호출하기 위한 사용자 스케치 이미지를 가져옵니다.
     * @param context                       Context
     * @param spenDrawingView               Spen Drawing Area
     * @param folderName                    Debug Mode 에서 사용될 폴더 이름
     * @return Deferred<Bitmap?>            SCS Asset
     */
    fun getSourceImageForScsAsync(
        context: Context,
        spenDrawingView: SpenDrawingView,
        folderName: String? = null
    ): Deferred<Bitmap?> {
        val scope = CoroutineScope(Dispatchers.IO)
        return scope.async {
            // Captures the sketch-only layer at document size, then crops it with
            // getAllObjectsOriginalRect instead of the getAllObjectsRect used by the other paths.
            val sketchWithColorBitmapByRect = spenDrawingView.captureContentSketchOnlyByDocSize()
            sketchWithColorBitmapByRect?.let { bitmap ->
                FlowFactory.stateEmitter.emitOriginBitmapState(bitmap)
                val sketchRect = spenDrawingView.getAllObjectsOriginalRect()
                sketchRect?.let { sketchRect ->
                    val sketchCroppedBitmap = BitmapProcessingUtil.createCropBitmap(bitmap, sketchRect)
                    val filledBitmap = getSquareAndInvertedBitmap(context, sketchCroppedBitmap)
                    log.info("from sketch")
                    if (FlowFactory.stateFlow.debugMode.value) {
                        BitmapSaveUtil.saveBitmap(
                            context,
                            filledBitmap,
                            BitmapSaveUtil.getBitmapFileName(arrayOf("bitmapForControlNet")),
                            folderName = folderName,
                        )
                    }
                    // Leaves the async block early with the squared and possibly inverted crop, so
                    // the final null below is reached only when the capture or its rect is null.
                    return@async filledBitmap
                }
            }
            return@async null
        }
    }

    /**
     * Runs the same square-and-invert step and debug save as getSourceImageForScsAsync on a
     * supplied bitmap, skipping the drawing capture, the cropping and the origin-state emission.
     */
    fun getSourceImageForScsAsyncForTest(
        context: Context,
        inputImage: Bitmap,
        folderName: String? = null
    ): Deferred<Bitmap?> {
        val scope = CoroutineScope(Dispatchers.IO)
        return scope.async {
            val filledBitmap = getSquareAndInvertedBitmap(context, inputImage)
            if (FlowFactory.stateFlow.debugMode.value) {
                BitmapSaveUtil.saveBitmap(
                    context,
                    filledBitmap,
                    BitmapSaveUtil.getBitmapFileName(arrayOf("bitmapForControlNet")),
                    folderName = folderName,
                )
            }
            filledBitmap
        }
    }
}
