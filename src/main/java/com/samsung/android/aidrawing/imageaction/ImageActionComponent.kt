/*
 * Turns share, save, copy and cache-save events into actions on either the generated result image
 * or a capture of the drawing view. startEventFlow starts a main-thread collector that keeps only
 * the handled events and passes each one to handleEvent, which dispatches by event type.
 * ModeStateManager picks the image source. On the result page the source is stateFlow.resultImage.
 * Elsewhere, a non-null preloadImage leads to a full paper capture, and otherwise only the sketch
 * is captured and processed. Reset and destroy both delete two fixed JPEG files from the app cache
 * directory, and destroy also cancels the collector.
 */
package com.samsung.android.aidrawing.imageaction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import com.samsung.android.aidrawing.base.Component
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.imagen.utils.BitmapProcessingUtil
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ImageActionComponent(
    context: Context,
    private val bodyLayout: AiDrawingBodyLayoutBinding
) :
    Component(context) {

    private val log = Logger.getLogger("ImageActionComponent")
    private val settingsProvider = AiDrawingSettingsProvider(context)

    /**
     * Assigned only by startCollectEventFlow; destroyComponent cancels it, so startEventFlow must
     * have run before a destroy, or reading this lateinit property throws.
     */
    private lateinit var eventJob: Job

    /**
     * Each share or copy overwrites the matching field with a new task, so only the most recent
     * task stays referenced.
     */
    private var shareFileTask: FileShareTask? = null
    private var copyFileTask: FileCopyTask? = null

    override fun initComponent() {}

    override fun resetComponent() {
        clearCache()
    }

    /**
     * These are the same names getBitmapFromCache searches for, so after a reset SaveMaskBitmap
     * and SaveTargetBitmap find no file until it is written again.
     */
    private fun clearCache() {
        val maskBitmapFile = File(context.cacheDir.toString(), "sketch_to_image_maskBitmap.jpg")
        if (maskBitmapFile.exists())
            maskBitmapFile.delete()

        val targetBitmapFile = File(context.cacheDir.toString(), "sketch_to_image_targetBitmap.jpg")
        if (targetBitmapFile.exists())
            targetBitmapFile.delete()
    }

    override fun destroyComponent() {
        clearCache()
        // When reached through a DestroyComponents event, this runs inside the collector itself,
        // so the collecting coroutine cancels its own job.
        eventJob.cancel()
    }

    override fun startEventFlow() {
        startCollectEventFlow()
    }

    override fun handleEvent(event: FlowEvent) {
        log.info("handleEvent() " + event.classToString(event))

        if (event == FlowEvent.CopyResult) {
            copyToClipboard()
        } else if (event == FlowEvent.ShareResult) {
            shareResult()
        } else if (event == FlowEvent.SaveResult) {
            // If result page is visible, save resultBitmap
            val stateMgr = ModeStateManager
            // On the result page the generated image is saved and analytics carry the image tag
            // for Sketch-To-Image; off the result page the sketch is saved and Sketch-To-Image
            // logs tag 0.
            if (stateMgr.isResultModeAndResultPage()) {
                if(ModeStateManager.isSketchToImage())
                    AiDrawingSamsungAnalyticsUtils.sendSaveLog(settingsProvider.imageTag.toLong())
                else
                    AiDrawingSamsungAnalyticsUtils.sendSaveLog()

                // A null result image is passed through; saveResult then only logs and returns.
                val image = stateFlow.resultImage.value
                saveResult(image, true, true)
            } else {
                if(ModeStateManager.isSketchToImage()) {
                    AiDrawingSamsungAnalyticsUtils.sendSaveLog(0)
                    saveSketchForSketchToImage()
                }
                else{
                    AiDrawingSamsungAnalyticsUtils.sendSaveLog()
                    saveSketchForSketchGuidedEdit()
                }
            }
        } else if (event == FlowEvent.SaveMaskBitmap) {
            // The name has no extension because getBitmapFromCache matches by substring, so
            // "sketch_to_image_maskBitmap.jpg" is found.
            val bitmap = getBitmapFromCache("sketch_to_image_maskBitmap")
            saveResult(bitmap, false, false)
        } else if (event == FlowEvent.SaveTargetBitmap) {
            val bitmap = getBitmapFromCache("sketch_to_image_targetBitmap")
            saveResult(bitmap, false, false)
        } else if (event == FlowEvent.ResetComponents) {
            resetComponent()
        } else if (event == FlowEvent.DestroyComponents) {
            destroyComponent()
        }
    }

    private fun startCollectEventFlow() {

        // The collector runs on the main thread; errors in it are printed and logged through
        // onError.
        eventJob = CoroutineSwitcher.newChain()
            .onMain {
                sharedFlow.event
                    .filter {
                        // Every event that handleEvent acts on is listed here; any other event
                        // never reaches handleEvent through this flow.
                        it == FlowEvent.ShareResult ||
                                it == FlowEvent.SaveResult ||
                                it == FlowEvent.CopyResult ||
                                it == FlowEvent.SaveMaskBitmap ||
                                it == FlowEvent.ResetComponents ||
                                it == FlowEvent.SaveTargetBitmap ||
                                it == FlowEvent.DestroyComponents
                    }
                    .collect {
                        handleEvent(it)
                    }
            }
            .start(
                onError = {
                    it.printStackTrace()
                    log.error("handleEvent error : ${Unit}")
                }
            )
    }

    private fun getBitmapFromCache(fileName: String): Bitmap? {
        var bitmap: Bitmap? = null
        // Every cache file is checked and the last match in listFiles order wins; the result is
        // null when the directory can't be listed, nothing matches or decoding fails.
        val files = File(context.cacheDir.toString()).listFiles()
        if (files != null) {
            for (file in files) {
                val name = file.name
                if (name.contains(fileName)) {
                    bitmap = BitmapFactory.decodeFile(context.cacheDir.toString() + "/" + file.name)
                }
            }
        }
        return bitmap
    }

    private fun shareResult() {
        // Returns early while the system share chooser is the top activity, so a repeated share
        // event does not open a second chooser.
        if (DeviceUtils.getClassNameOfTopActivity(context) == "com.android.internal.app.ChooserActivity") {
            // Do not share again while the share chooser is on top.
            return
        }

        // Runs in a fresh IO scope, not under eventJob, so cancelling the collector does not stop
        // a share already in progress.
        CoroutineScope(Dispatchers.IO).launch {
            val stateMgr = ModeStateManager
            if (stateMgr.isResultModeAndResultPage()) {
                // Sketch-Guided-Edit results log without a tag; other results log the image tag.
                if (ModeStateManager.isSketchGuidedEditResultMode()) {
                    AiDrawingSamsungAnalyticsUtils.sendShareLog()
                } else {
                    AiDrawingSamsungAnalyticsUtils.sendShareLog(settingsProvider.imageTag.toLong())
                }
                if (FlowFactory.stateFlow.resultImage.value == null) {
                    log.info("shareResult : no sketch and result")
                    return@launch
                }
                shareFileTask = FileShareTask(context, stateFlow.resultImage.value)
                shareFileTask!!.executeShareFile()

            } else {
                val spenDrawingView = bodyLayout.spenDrawingView
                // With a preloaded image the whole paper is captured. Without one, only the sketch
                // strokes are captured at document size and passed through
                // getBitmapForSavingSketch, and 0 is logged as the tag.
                if (FlowFactory.stateFlow.preloadImage.value != null) {
                    AiDrawingSamsungAnalyticsUtils.sendShareLog()
                    val bitmap = spenDrawingView.capturePaper() ?: run {
                        log.info("shareResult : no capture")
                        return@launch
                    }
                    shareFileTask = FileShareTask(context, bitmap).also { it.executeShareFile() }

                } else {
                    AiDrawingSamsungAnalyticsUtils.sendShareLog(0L)
                    val bitmap = BitmapProcessingUtil.getBitmapForSavingSketch(
                        context,
                        spenDrawingView.captureContentSketchOnlyByDocSize() ?: run {
                            log.info("shareResult : no sketch")
                            return@launch
                        }
                    )
                    shareFileTask = FileShareTask(context, bitmap).also { it.executeShareFile() }
                }
            }
        }
    }

    private fun copyToClipboard() {
        // Unlike shareResult, this runs directly on the collector's main thread. It follows the
        // same three-way source choice as shareResult.
        if (ModeStateManager.isResultModeAndResultPage()) {
            if (FlowFactory.stateFlow.resultImage.value == null) {
                log.info("copyToClipboard no sketch and result")
                return
            }
            // Copies the result image held in stateFlow.resultImage.
            copyFileTask = FileCopyTask(context, stateFlow.resultImage.value).also { it.copyToClipboard() }
        } else {
            if (FlowFactory.stateFlow.preloadImage.value == null) {
                val bitmap = BitmapProcessingUtil.getBitmapForSavingSketch(
                    context,
                    bodyLayout.spenDrawingView.captureContentSketchOnlyByDocSize() ?: run {
                        log.info("copyToClipboard no sketch")
                        return
                    })
                copyFileTask = FileCopyTask(context, bitmap).also { it.copyToClipboard() }
            } else {
                val bitmap = bodyLayout.spenDrawingView.capturePaper() ?: run {
                    log.info("copyToClipboard no capture")
                    return
                }
                copyFileTask = FileCopyTask(context, bitmap).also { it.copyToClipboard() }
            }
        }
    }

    /**
     * A null bitmap is only logged. Otherwise the file name comes from getBitmapFileName with an
     * empty array, and isGenerated is forwarded so generated results can be told apart from
     * sketches.
     */
    private fun saveResult(bitmap: Bitmap?, finish: Boolean, isGenerated : Boolean = false) {
        if (bitmap == null) {
            log.info("saveResult bitmap is null")
            return
        }
        BitmapSaveUtil.saveBitmap(
            context, bitmap, BitmapSaveUtil.getBitmapFileName(arrayOf()), null, isGenerated
        )
    }

    // Captures the sketch, converts it to a bitmap and saves it in Sketch-To-Image mode.
    private fun saveSketchForSketchToImage() {
        // Capture and processing happen on an IO thread, so the save finishes after handleEvent
        // returns.
        CoroutineScope(Dispatchers.IO).launch {
            val sketch = bodyLayout.spenDrawingView.captureContentSketchOnlyByDocSize()
            if (sketch != null) {
                // The capture is tagged as sRGB before processing, so the saved file carries that
                // color space.
                sketch.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
                val bitmap = BitmapProcessingUtil.getBitmapForSavingSketch(context, sketch)
                log.info("saveSketchForSketchToImage")
                saveResult(bitmap, true, false)
            }
        }
    }

    // Captures the paper and saves it in Sketch-Guided-Edit mode.
    private fun saveSketchForSketchGuidedEdit() {
        // Runs synchronously on the calling main thread, unlike the Sketch-To-Image save; a null
        // capture is skipped silently without a log.
        val bitmap = bodyLayout.spenDrawingView.capturePaper()
        if (bitmap != null) {
            bitmap.colorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
            log.info("saveSketchForSketchGuidedEdit")
            saveResult(bitmap, true, false)
        }

    }
}
