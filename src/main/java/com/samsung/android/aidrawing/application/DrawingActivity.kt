/*
 * Hosts the AI drawing panel and ties its lifecycle to the shared FlowFactory state and event
 * streams. onCreate reads the launch extras and resets the shared state when the drawing mode
 * changes or a reset is forced. If the feature is supported, onCreateInterval then builds the S
 * Pen SDK, view components and an event collector. Every onResume checks account login, AI info
 * confirmation and first-time setup, and finishes the activity when any of them sends the user
 * elsewhere. Events from the filtered shared flow reach handleEvent on the main thread, and
 * onDestroy tears down what onCreate set up.
 */
package com.samsung.android.aidrawing.application

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.AILogRequester
import com.samsung.android.aidrawing.common.data.PanelDrawingMode
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.common.state.ModeStateManager
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.common.utils.FoldStateWatcher
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.receiver.ScreenSaverBroadcastReceiver
import com.samsung.android.aidrawing.saccount.AiDrawingSaActivity
import com.samsung.android.aidrawing.saccount.AiFeatureController
import com.samsung.android.aidrawing.saccount.SAccountTokenManager
import com.samsung.android.aidrawing.saccount.receiver.SASignOutBroadcastReceiver
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.ImagePicker
import com.samsung.android.aidrawing.view.ViewComponent
import com.samsung.android.aidrawing.view.spen.SPenSdkManager
import com.samsung.android.aidrawing.widget.AiDrawingDialog
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.view.SemWindowManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DrawingActivity : AppCompatActivity() {
    private val log = Logger.getLogger(DrawingActivity::class.java.simpleName)

    /**
     * Holds the ftu_status extra from the launching intent; it goes to analytics in onCreate and
     * is forwarded unchanged to the first-time-use activity.
     */
    private var drawingAssistFtuKey: String? = null
    /**
     * Kept so onDestroy can unregister it from applicationContext, the same context it was
     * registered on.
     */
    private var receiver: SASignOutBroadcastReceiver? = null
    private lateinit var binding: ActivityDrawingBinding
    private var viewComponent: ViewComponent? = null
    private var componentManager: ComponentManager? = null
    private var sPenManager: SPenSdkManager? = null
    private var screenSaverBroadcastReceiver: ScreenSaverBroadcastReceiver? = null

    /**
     * Holds the imageRect extra read in onCreate; it is forwarded to the guide activity only when
     * just AI info confirmation is needed.
     */
    private var prevRect: RectF? = null
    /**
     * Holds the event collector's job; onDestroy cancels and clears it so events stop reaching
     * this instance.
     */
    private var job: Job? = null

    /**
     * Finishes and removes the whole task every time; the fold state is only logged.
     */
    private fun finishAndRemoveTaskIfNeeded() {
        log.info("finishAndRemoveTaskIfNeeded() isFolded=${FlowFactory.stateFlow.isFolded.value}")
        finishAndRemoveTask()
    }

    /**
     * Called on every resume: a folded foldable is forced to portrait, otherwise the orientation
     * stored in shared state as initialOrientation is requested.
     */
    private fun getOptimalOrientation(): Int {
        if (DeviceUtils.foldTypeDevice && SemWindowManager.getInstance().isFolded) {
            // folded : portrait
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            return FlowFactory.stateFlow.initialOrientation.value // unfolded
        }
    }

    /**
     * Runs on the main thread from the collector started in startEventCollector; any event without
     * a branch here is logged as an error.
     */
    internal fun handleEvent(event: FlowEvent) {
        when (event) {
            FlowEvent.ShowRootView -> {
                // Publishes the decor view's layout params to shared state so other components can
                // read the activity window layout.
                FlowFactory.stateEmitter.emitActivityLayoutParams(window.decorView.layoutParams)

                // When the launch intent asked for an auto batch test, debug mode is enabled after
                // a 3000 ms delay and the batch test event is then emitted.
                intent?.getBooleanExtra("StartAutoBatchTest", false)?.let {
                    if (it) {
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(3 * 1000)
                            FlowFactory.stateEmitter.emitDebugMode(true)
                            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ScribbleAutoBatchTestSCS)
                        }
                    }
                }
            }

            FlowEvent.MakeDrawingActivityLayoutParams -> {
                FlowFactory.stateEmitter.emitActivityLayoutParams(window.decorView.layoutParams)
            }

            // Calls the overridden finish below, so the task is removed as well.
            FlowEvent.FinishDrawingPad -> {
                finish()
            }

            FlowEvent.FinishBatchTest -> {
                AiDrawingDialog.getInstance().showFinishBatchTestDialog(this)
            }

            else -> {
                log.error("not defined flow event")
            }
        }
    }

    /**
     * Starts AiDrawingSaActivity in a fresh task (NEW_TASK with CLEAR_TASK) kept out of recents;
     * false means the account is not signed in, true means only AI info confirmation is pending.
     */
    private fun launchIntelligenceGuide(needConfirmAiInfo: Boolean) {
        val intent = Intent(this, AiDrawingSaActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        intent.putExtra("need_confirm_ai_info_only", needConfirmAiInfo)

        // Only the confirm-only case passes the image rect and initial image on, so the drawing
        // can be reopened with the same image.
        if (needConfirmAiInfo) {
            // this.intent is the activity's launch intent, not the local guide intent built above.
            val initialImageUri = this.intent.getParcelableExtra("initialImage", Uri::class.java)
            intent.putExtra("imageRect", prevRect)
            intent.putExtra("initialImage", initialImageUri)
        }

        startActivity(intent)
    }

    /**
     * The order matters: the binding is inflated before ViewComponent and ComponentManager receive
     * it, and both are initialised before InitComponents is emitted.
     */
    private fun onCreateInterval() {
        log.info("onCreateInterval()")
        DisplayUtils.setCurrentWindowingModeFromConfig(resources.configuration.toString())

        //dark mode, light pen flag update
        val nightMode =
            DisplayUtils.getAdaptiveFontColor(this@DrawingActivity) == 0
        SAccountTokenManager.startServiceAndUpdateTokenWhenNeeded(this@DrawingActivity)

        sPenManager =
            SPenSdkManager().apply { initSPenSdk(applicationContext) }

        FlowFactory.stateEmitter.emitNeedLightColor(nightMode)

        // view prep
        binding = ActivityDrawingBinding.inflate(layoutInflater)

        if (viewComponent == null) {
            viewComponent = ViewComponent(this, binding)
        }
        viewComponent?.let {
            it.init()
        }

        componentManager =
            ComponentManager(this, binding).apply { initComponents() }

        // This emission happens before this activity's own collector is started on the next step.
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.InitComponents, "onCreate")

        // event prep
        job = startEventCollector()

        setContentView(binding.root)

        // Stores the current night mode so onConfigurationChanged can detect a change by comparing
        // against it.
        FlowFactory.stateEmitter.emitUiModeNight(applicationContext.resources.configuration.isNightModeActive)

        FoldStateWatcher.registerWatcher()
    }

    /**
     * Registers an exported receiver on the application context, guarded by the receiver's own
     * permission.
     */
    private fun registerSignOutReceiver() {
        val receiver = SASignOutBroadcastReceiver()
        applicationContext.registerReceiver(
            receiver,
            receiver.filter,
            receiver.broadCastPermission, null, Context.RECEIVER_EXPORTED
        )
        this.receiver = receiver
    }

    /**
     * The checks run in order: sign-in, then AI info confirmation, then first-time setup. Each
     * true result has already started another activity, and the caller then finishes this one.
     */
    private fun shouldBlockProceed(): Boolean {
        if (!SAccountTokenManager.isSamsungAccountLoggedIn(this)) {
            launchIntelligenceGuide(false)
            return true
        }

        if (!AiFeatureController.isAiInfoConfirmed(applicationContext)) {
            log.info("Samsung account is logged in but ai info is not confirmed.")
            launchIntelligenceGuide(true)
            return true
        }

        if (showFtuIfNeeded()) {
            return true
        }

        return false
    }

    /**
     * No first-time setup is shown when AI drawing is already enabled in settings or on an RDU
     * model; otherwise the FTU activity is started and true is returned.
     */
    private fun showFtuIfNeeded(): Boolean {
        if (AiDrawingSettingsProvider(this).aiDrawingEnabled) {
            return false
        }

        if (AiFeatureController.isRduModel(this)) {
            return false
        }

        startFtuActivity()

        return true
    }

    /**
     * Collects on the main thread through CoroutineSwitcher; the callback given to start prints
     * and logs any throwable, and the returned Job lets onDestroy stop collection.
     */
    private fun startEventCollector(): Job {
        return CoroutineSwitcher.newChain()
            .onMain {
                DrawingActivityFilteredEventFlow(FlowFactory.sharedFlow.event).collect {
                    handleEvent(it as FlowEvent)
                }
            }
            .start {
                it.printStackTrace()
                log.error("handleEvent error : $it")
            }
    }

    /**
     * The implicit intent is limited to the smartcapture package and asks the FTU dialog to reopen
     * the drawing panel afterwards.
     */
    private fun startFtuActivity() {
        val intent = Intent().setPackage("com.samsung.android.app.smartcapture")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setAction("com.samsung.android.drawing.START_FTU_DIALOG")
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("ftu_status", drawingAssistFtuKey)
        intent.putExtra("launchDrawingPanel", true)

        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image chosen in the add-photo picker goes to the body layout.
        if (requestCode == ImagePicker.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            // A result without a data URI is ignored.
            data?.data?.let { binding.rootLayout.binding.bodyLayout.aiDrawingMainLayout.setImageForActivity(it) }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The default back handling is never called; back only shows the back dialog.
        AiDrawingDialog.getInstance().showBackDialog(this, 2)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayUtils.setCurrentWindowingModeFromConfig(resources.configuration.toString())
        // A night-mode change rebuilds the S Pen document, refreshes the back dialog and restores
        // the root view; any other change only recomputes layout-dependent areas.
        if (FlowFactory.stateFlow.uiModeNight.value != newConfig.isNightModeActive) {
            //init spen doc
            FlowFactory.stateEmitter.emitUiModeNight(newConfig.isNightModeActive)
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.InitSpenDoc)
            AiDrawingDialog.getInstance().updateBackDialog(this)
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.RestoreRootView)
        } else {
            viewComponent?.onConfigurationChanged(newConfig)
            // The drawable area is recomputed only in sketch-guided edit mode.
            if (ModeStateManager.isSketchGuidedEditDrawing()) FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateDrawableArea)
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateToolbarItem)
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterLocationRect)
        }
    }

    /**
     * For example, if the shared mode is SKETCH_TO_IMAGE and the intent brings SKETCH_GUIDED_EDIT,
     * FlowFactory is re-initialised and the new mode is emitted. Any other mode value still resets
     * the state but emits no mode, and the same mode without forceReset keeps the existing state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AiDrawingAppInfo.initAiDrawingAppInfo(this)
        val drawingMode: String? = intent?.getStringExtra("drawingMode")
        val forceReset = intent?.getBooleanExtra("forceReset", false) ?: false
        drawingAssistFtuKey = intent?.getStringExtra("ftu_status")
        AiDrawingSamsungAnalyticsUtils.updateFtuStatus(drawingAssistFtuKey)

        prevRect = intent?.getParcelableExtra("imageRect", RectF::class.java)
        log.info("onCreate() - DrawingMode=$drawingMode")
        // reset == -> FlowFactory Init
        if (drawingMode != FlowFactory.stateFlow.drawingMode.value
            || forceReset
        ) {
            FlowFactory.init()
            if (drawingMode == PanelDrawingMode.SKETCH_GUIDED_EDIT || drawingMode == PanelDrawingMode.SKETCH_TO_IMAGE) {
                FlowFactory.stateEmitter.emitPanelDrawingMode(drawingMode)
            }
        }

        // Registered before the support check, so the receiver exists when onDestroy unregisters
        // it even after an early finish.
        registerSignOutReceiver()

        SAccountTokenManager.onCreate()
        SAccountTokenManager.updateChildAccountInfo()

        if (!AiDrawingRune.SUPPORT_AI_DRAWING) {
            // super.finish bypasses the override, so no task removal, loading log or view cleanup
            // happens here.
            super.finish()
            return
        }

        TraceUtils.beginSection("aidrawingOnCreate")
        onCreateInterval()
        TraceUtils.endSection("aidrawingOnCreate")
    }

    override fun onDestroy() {
        log.info("onDestroy")
        // Dismisses every dialog the shared AiDrawingDialog instance may still be showing before
        // the components are destroyed.
        AiDrawingDialog.getInstance().dismissBackDialog()
        AiDrawingDialog.getInstance().dismissEditModeDeleteDialog()
        AiDrawingDialog.getInstance().dismissResetDialog()
        AiDrawingDialog.getInstance().dismissFinishBatchTestDialog()

        componentManager?.destroy()
        viewComponent?.destroyComponent()
        sPenManager?.closeSPenSdk(this)

        job?.cancel()
        job = null

        applicationContext.unregisterReceiver(receiver)
        screenSaverBroadcastReceiver?.unregisterReceiver()
        // Closes the trace section that finish opened.
        TraceUtils.endSection("aidrawingFinished")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        DisplayUtils.setCurrentWindowingModeFromConfig(resources.configuration.toString())
        // Runs on every resume, so returning from the guide or FTU activity repeats the checks;
        // the orientation is still requested even when finishing.
        if (shouldBlockProceed()) {
            finish()
        }

        requestedOrientation = getOptimalOrientation()
    }

    override fun finish() {
        // Opens the trace section that onDestroy closes.
        TraceUtils.beginSection("aidrawingFinished")
        finishAndRemoveTaskIfNeeded()
        // If a request is still loading when the activity exits, a SketchGuidedEditing CLOUD log
        // with the values shown is sent.
        if (FlowFactory.stateFlow.isLoading.value) {
            AILogRequester.sendLog(
                this, packageName,
                "SketchGuidedEditing",
                "CLOUD",
                -3, null, 0, System.currentTimeMillis()
            )
        }

        viewComponent?.finish()
    }

    override fun onStop() {
        viewComponent?.onStop()
        // Asks the listeners to save the undo and redo history before the activity stops.
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.SaveUndoRedoHistory)
        super.onStop()
    }
}
