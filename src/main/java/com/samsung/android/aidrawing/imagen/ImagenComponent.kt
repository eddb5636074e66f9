/*
 * Routes app-wide flow events to image work. Events come from a shared flow collected on the main
 * thread, and handleEvent sends each one to init, teardown, generation, editing, sketch-to-image,
 * sketch-guided-edit or batch-test code. The generation paths take bitmaps from the drawing view
 * through BitmapProvider and hand them to a delegate, a service or an executor. GenerateImage,
 * SketchToImage and SketchGuidedEdit run in coroutines registered with ImagenJobController, so
 * destroyComponent can cancel them. Batch tests read images from DCIM/AutoBatchInput one file at a
 * time. startEventFlow must run before any event reaches handleEvent.
 */
package com.samsung.android.aidrawing.imagen

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import android.widget.Toast

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.Component
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.job.ImagenJobController
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.imagen.bitmap.BitmapProvider
import com.samsung.android.aidrawing.imagen.data.factory.ControlNetFactory
import com.samsung.android.aidrawing.imagen.delegate.ControlNetDelegate
import com.samsung.android.aidrawing.imagen.delegate.GeminiDelegate
import com.samsung.android.aidrawing.imagen.executor.SketchToImageExecutor
import com.samsung.android.aidrawing.imagen.executor.SketchToImageStyleBatchTestExecutor
import com.samsung.android.aidrawing.imagen.executor.SketchToImageWeightBatchTestExecutor
import com.samsung.android.aidrawing.imagen.prompt.StyleRepository
import com.samsung.android.aidrawing.imagen.vertex.ImagenDelegate
import com.samsung.android.aidrawing.scs.ScsService
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.sketchedit.SGEComponent
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.lvmmanager.utils.LvmUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ImagenComponent(
    context: Context,
    private val binding: AiDrawingBodyLayoutBinding
) : Component(context) {
    internal val log = Logger.getLogger(ImagenComponent::class.java)

    private val settingsProvider = AiDrawingSettingsProvider(context)
    internal val sgeComponent = SGEComponent(context)
    /**
     * Job of the event collector started by startEventFlow. It stays null until then, and
     * destroyComponent cancels it.
     */
    private var eventJob: Job? = null
    internal val scsService = ScsService(context)
    private val styleRepository = StyleRepository(context)
    private val imagenDelegate = ImagenDelegate(context)
    /**
     * These three are created on first access by their initializer objects, so paths that never
     * use them never build them.
     */
    internal val geminiDelegate: GeminiDelegate by lazy(ImagenComponentGeminiDelegateInitializer(context))
    internal val scribbleFactory: ControlNetFactory by lazy(ImagenComponentScribbleFactoryInitializer(context))
    /**
     * The scribble delegate is given this component as well as the context.
     */
    internal val scribbleDelegate: ControlNetDelegate by lazy(ImagenComponentScribbleDelegateInitializer(context, this))

    override fun startEventFlow() {
        eventJob = startSharedFLow()
    }

    /**
     * Stops SGE, cancels any pending SCS request, stops event collection, then cancels the
     * registered jobs. Only coroutines passed to ImagenJobController.addJob are reached by
     * cancelAll.
     */
    override fun destroyComponent() {
        sgeComponent.destroyComponent()
        scsService.cancelRequest()
        eventJob?.cancel()
        ImagenJobController.cancelAll()
    }

    /**
     * Sets up SGE first, then applies the debug default image style through the settings provider.
     */
    override fun initComponent() {
        sgeComponent.initComponent()
        settingsProvider.setDefaultImageStyleDebug()
    }

    /**
     * Empty, so a ResetComponents event has no effect here.
     */
    override fun resetComponent() {}

    /**
     * Events with no branch fall through to the empty else and are ignored.
     */
    override fun handleEvent(event: FlowEvent) {
        log.info("handleEvent() ${event.classToString(event)}")

        when (event) {
            FlowEvent.InitComponents -> {
                initComponent()
            }

            FlowEvent.ResetComponents -> {
                resetComponent()
            }

            FlowEvent.DestroyComponents -> {
                destroyComponent()
            }

            // The text and style are read inside the coroutine when it runs on Main, not when the
            // event arrives.
            FlowEvent.GenerateImage -> {
                ImagenJobController.addJob(
                    CoroutineScope(Dispatchers.Main).launch {
                        imagenDelegate.generateImage(
                            this,
                            stateFlow.writtenText.value,
                            stateFlow.imageStyle.value
                        )
                    }
                )
            }

            // Runs directly on the caller's thread with current state values and is not registered
            // as a job.
            FlowEvent.EditImage -> {
                imagenDelegate.editImage(
                    stateFlow.writtenText.value,
                    stateFlow.resultImage.value,
                    stateFlow.maskedImage.value
                )
            }

            FlowEvent.SketchToImage -> {
                requestSketchToImage()
            }

            FlowEvent.SketchToImageStyleBatchTest -> {
                sketchToImageStyleBatchTest()
            }

            FlowEvent.SketchToImageWeightBatchTest -> {
                // The weight batch test uses the style index stored in settings, not the style in
                // stateFlow.
                sketchToImageWeightBatchTest(settingsProvider.imageStyle)
            }

            FlowEvent.ScribbleAutoBatchTest -> {
                scribbleAutoBatchTestExecutor()
            }

            FlowEvent.SketchGuidedEdit -> {
                requestSketchGuidedEdit()
            }

            FlowEvent.ScribbleAutoBatchTestSCS -> {
                scribbleAutoBatchSCSTestExecutor()
            }

            else -> {}
        }
    }

    /**
     * Changes visibility by emitting a view event, so whichever collector owns the view applies
     * the change.
     */
    private fun setVisibility(targetView: Views, visibility: Int) {
        FlowFactory.sharedEmitter.emitViewEventFlow(ViewEvent.SetVisibilityEvent(targetView, visibility))
    }

    private fun requestSketchGuidedEdit() {
        val bitmapProvider = BitmapProvider
        // A null picker result ends the request quietly, without a toast or a job.
        val imagenScribblePickerOutput = bitmapProvider.getSourceImageForFaceFilter(context, binding.spenDrawingView) ?: return
        // When the face-filter mask check fails, a face-masking analytics event is sent, a toast
        // is shown, and no edit job starts.
        if (!LvmUtils.preFaceFilterAdaptiveMask(imagenScribblePickerOutput.originImage, imagenScribblePickerOutput.originMask)) {
            AiDrawingSamsungAnalyticsUtils.sendFaceMaskingBoxWhenGenerate()
            Toast.makeText(context, context.getString(R.string.ai_drawing_face_detect_toast_text), Toast.LENGTH_SHORT).show()
            return
        }
        // SGE inputs are built from the mask that just passed the face-filter check.
        val faceFilterBitmaps = bitmapProvider.getSourceImageForSge(context, imagenScribblePickerOutput.originMask, binding.spenDrawingView)
        ImagenJobController.addJob(
            CoroutineScope(Dispatchers.Main).launch(
                block = ImagenComponentRequestSketchGuidedEditSketchGuidedEditJobClosure(faceFilterBitmaps, this)
            )
        )
    }

    private fun requestSketchToImage() {
        ImagenJobController.addJob(
            CoroutineScope(Dispatchers.Main).launch {
                val bitmapProvider = BitmapProvider

                // A compile-time rune chooses between the SCS service and the local
                // ControlNet/Gemini pipeline.
                if (AiDrawingRune.SUPPORT_SCS_API) {
                    log.info("Request to SCS Service")

                    val scsInputBitmaps = bitmapProvider.getSourceImageForScsAsync(context, binding.spenDrawingView)
                    scsService.sketchToImage(this, scsInputBitmaps)
                } else {
                    val spenDrawingView = binding.spenDrawingView

                    // Starts ControlNet input creation and returns a deferred value. It is awaited
                    // only as the argument to execute, after the Gemini bitmap has been built.
                    val controlNetBitmapsAsync = bitmapProvider.getSourceImageForControlNetAsync(
                        context,
                        scribbleFactory,
                        spenDrawingView
                    )

                    val geminiBitmap = bitmapProvider.getSourceImageForGemini(
                        context,
                        spenDrawingView
                    )

                    // A new executor is built for each request, sharing the component's delegates,
                    // repositories and stateFlow.
                    val executor =
                        SketchToImageExecutor(
                            context,
                            scribbleDelegate,
                            geminiDelegate,
                            styleRepository,
                            settingsProvider,
                            stateFlow
                        )

                    executor.execute(
                        this,
                        geminiBitmap,
                        controlNetBitmapsAsync.await()
                    )
                }
            }
        )
    }

    /**
     * Not registered with ImagenJobController, so destroyComponent's cancelAll does not cover this
     * coroutine. The same holds for the style batch test below.
     */
    private fun sketchToImageWeightBatchTest(styleIdx: Int) {
        val bitmapProvider = BitmapProvider
        CoroutineScope(Dispatchers.Main).launch {
            val geminiBitmap = bitmapProvider.getSourceImageForGemini(context, binding.spenDrawingView)
            val controlNetAsync = bitmapProvider.getSourceImageForControlNetAsync(context, scribbleFactory, binding.spenDrawingView)
            val executor = SketchToImageWeightBatchTestExecutor(context, scribbleDelegate, geminiDelegate)
            executor.execute(geminiBitmap, controlNetAsync.await(), styleIdx)
        }
    }

    private fun sketchToImageStyleBatchTest() {
        val bitmapProvider = BitmapProvider
        CoroutineScope(Dispatchers.Main).launch {
            val geminiBitmap = bitmapProvider.getSourceImageForGemini(context, binding.spenDrawingView)
            val controlNetAsync = bitmapProvider.getSourceImageForControlNetAsync(context, scribbleFactory, binding.spenDrawingView)
            val executor = SketchToImageStyleBatchTestExecutor(context, scribbleDelegate, geminiDelegate)
            executor.execute(geminiBitmap, controlNetAsync.await())
        }
    }

    private fun scribbleAutoBatchSCSTestExecutor() {
        log.info("###Scribble Auto BatchTest SCS###")
        // Runs on Default because it lists the folder and decodes files off the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val path = "$dir/AutoBatchInput"
            val folder = File(path)
            // Lists the folder once for the log line and once more for the real check. The null
            // check below uses the second result.
            log.info("dir=${folder} count=${folder.listFiles()?.size}")
            val listedFiles = folder.listFiles()
            if (listedFiles == null) {
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.FinishBatchTest)
                return@launch
            }

            // The extension check ignores case, so "A.PNG" and "b.jpg" are kept and "c.webp" is
            // dropped.
            val files = listedFiles.filter { it.extension.equals("jpg", true) ||
                    it.extension.equals("png", true)
            }
            files.forEach {
                startLoading()
                // Splits on every dot. "cat.v2.png" gives ["cat", "v2", "png"], so fileName is
                // "cat".
                val splitNames = it.name.split(".")
                val fileName = splitNames[0]
                log.debug("start scribbleAutoBatchTestExecutor : $fileName")
                // Decoding is synchronous. BitmapFactory returns null for a file it can't decode,
                // and that value is passed on as it is.
                val controlNetBitmapAsync = BitmapFactory.decodeFile(it.path)
                // Each job is a child of this scope and is joined before the next file, so files
                // are processed strictly one after another.
                launch(
                    block = ImagenComponentScribbleAutoBatchSCSTestJob(this@ImagenComponent, controlNetBitmapAsync, splitNames)
                ).join()
            }
            // Sent once after every file has been joined, and also on the early return above.
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.FinishBatchTest)
        }
    }

    private fun scribbleAutoBatchTestExecutor() {
        log.info("###Scribble Auto BatchTest###")
        CoroutineScope(Dispatchers.Default).launch {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val path = "$dir/AutoBatchInput"
            val folder = File(path)
            // listFiles() returns null when the AutoBatchInput folder is missing or unreadable;
            // FinishBatchTest is then emitted so listeners leave batch-test mode.
            val listedFiles = folder.listFiles()
            log.info("dir=${folder} count=${listedFiles?.size}")
            if (listedFiles == null) {
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.FinishBatchTest)
                return@launch
            }
            val files = listedFiles.filter { it.extension.equals("jpg", true) ||
                    it.extension.equals("png", true) }
            // In this variant FinishBatchTest is emitted only on the null-listing return above,
            // not after the loop.
            files.forEach {
                startLoading()
                val splitNames = it.name.split(".")
                val fileName = splitNames[0]
                log.debug("start scribbleAutoBatchTestExecutor : $fileName")
                val controlNetBitmapAsync = BitmapFactory.decodeFile(it.path)
                // The Gemini input is built from the decoded file together with the drawing view.
                val geminiBitmap = BitmapProvider.getSourceImageForGemini(
                    context,
                    binding.spenDrawingView,
                    controlNetBitmapAsync
                )
                // The base name before the first dot goes along with the decoded bitmap as the
                // ControlNet input name.
                val controlNetAsync = BitmapProvider.getSourceImageForControlNetAsync(
                    context,
                    scribbleFactory,
                    binding.spenDrawingView,
                    controlNetBitmapAsync,
                    splitNames[0]
                )
                launch(
                    block = ImagenComponentScribbleAutoBatchTestJob(this@ImagenComponent, geminiBitmap, controlNetAsync, splitNames)
                ).join()
            }
        }
    }

    /**
     * Called once per batch file. It shows the loading overlay, hides the generate view and style
     * spinner, and asks toolbar listeners to hide their buttons.
     */
    private fun startLoading() {
        LoadingViewDelegate.show()
        setVisibility(Views.GenerateView, View.GONE)
        setVisibility(Views.StyleSpinner, View.GONE)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideToolbarButtons)
    }

    /**
     * Collects the filtered shared event flow on the main thread, with the collector bound to this
     * component. Any error that ends the chain is printed and logged. The returned Job is stored
     * in eventJob.
     */
    private fun startSharedFLow(): Job {
        return CoroutineSwitcher.newChain().onMain {
            ImagenComponentFilteredEventFlow(sharedFlow.event)
                .collect(ImagenComponentEventCollector(this@ImagenComponent))
        }.start {
            it.printStackTrace()
            log.error("handleEvent error : $it")
        }
    }
}
