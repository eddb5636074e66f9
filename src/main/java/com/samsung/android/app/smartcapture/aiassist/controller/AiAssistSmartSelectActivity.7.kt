package com.samsung.android.app.smartcapture.aiassist.controller

import android.content.Intent
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.TextButtonManager
import com.samsung.android.app.smartcapture.aiassist.controller.event.ActivityEvent
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.status.DisplayStateManager
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.receiver.SmartSelectCloseReceiver
import com.samsung.android.app.smartcapture.aiassist.util.BroadcastReceiverUtil
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.aiassist.view.GuideTextView
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.view.SemWindowManager

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface, CapsuleVisibilityCallback {
    // region ---------- companion object & instance ----------
    companion object {
        @JvmStatic
        var instance: ActionCompleteInterface? = null
            private set
    }
    // endregion

    // region ---------- region Normal Variable Lateinit Variable ----------
    private val log: Logger
    private var overlayView: OverlayView? = null
    private var guideText: GuideTextView? = null
    private var guideIcon: LottieAnimationView? = null
    internal var capsuleController: CapsuleController? = null
    internal lateinit var cropBoundaryRectController: CropBoundaryRectController
    private val displayStateManager: DisplayStateManager
    private var closeButton: LinearLayout? = null
    private var navigationBarSize: Int = 0
    private var statusBarHeight = 0
    private var smartSelectState = 0
    private var moveThreshold = 0f
    private val mFoldStateListener: SemWindowManager.FoldStateListener
    private lateinit var backgroundView: FrameLayout
    private val textButtonClickListener: TextButtonClickListener
    private val translateButtonClickListener: TranslateButtonClickListener
    private val capsuleExecuteCallback: Function1<ActionItem, Unit>
    private val closingServiceCallback: Function1<Boolean, Unit>
    private val smartSelectCloseReceiver: SmartSelectCloseReceiver
    private val textButtonManager: TextButtonManager
    private var isFirstTimeUsage: Boolean = false
    internal var isFastSelectionEnabled: Boolean = false
    private val extractorScope: CoroutineScope
    private lateinit var extractionJob: Job
    internal var processAutoHighlight: MutableStateFlow<Boolean>
        private set
    private var isBroadcastUnregisted = true
    // endregion

    // region ---------- init & clean functions ----------
    private fun initCapsuleController() {
        // The close lambda passes false to the closing callback; the capsule layout is cleared
        // before the controller is handed to the extractor.
        capsuleController = CapsuleController(
            this,
            { closingServiceCallback(false) },
            capsuleExecuteCallback,
            rootView,
            textButtonClickListener,
            translateButtonClickListener,
            textButtonManager
        ).apply {
            clearCapsuleLayout()
        }
        textExtractionDataExtractor.setCapsuleController(capsuleController)
    }

    // endregion

    // region ---------- Helper functions ----------

    internal fun hideGuideView() {
        // Hides the container and also zeroes the alpha of each child, so a later fade-in starts
        // from fully transparent.
        rootView.findViewById<LinearLayout>(R.id.ai_select_guide_container).visibility = View.GONE
        guideIcon?.alpha = 0f
        guideIcon?.visibility = View.GONE
        guideText?.alpha = 0f
        guideText?.visibility = View.GONE
        closeButton?.let { AiSelectAnimator.hideFloatingBtnAnimation(it) }
    }

    private fun hideGuideIcon() {
        guideIcon?.let { AiSelectAnimator.hideGuideIconAnimation(it) }
    }

    // endregion

    // region ---------- Normal functions ----------

    internal fun handleEvent(event: ActivityEvent) {
        when (event) {
            is ActivityEvent.FinishAnimation -> {
                hideGuideIcon()
                // Auto highlight runs only when the feature is supported, the flag is still set,
                // and this is not the first use; otherwise the guide view is shown instead.
                if (Rune.SUPPORT_AUTO_HIGHLIGHT && processAutoHighlight.value && !isFirstTimeUsage) {
                    val heroExtractionJob = extractorScope.launch {
                        // Hero data is read from the screenshot only after the earlier extraction
                        // job completes, so both never run at once on the same capture.
                        extractionJob.join()
                        extractHeroDataFromScreenshot(System.currentTimeMillis())
                    }
                    
                    extractorScope.launch {
                        // Collection runs in its own coroutine so it does not block the hero
                        // extraction launched above; the collector receives that job so it can
                        // react to it as the flag changes.
                        processAutoHighlight.collect(AiAssistSmartSelectActivityHandleEventClosure1x1(this@AiAssistSmartSelectActivity, heroExtractionJob))
                    }
                } else {
                    showGuideView()
                }
            }

            is ActivityEvent.StartNewSelection -> {
                hideGuideView()
            }

            else -> {
            }
        }
    }

    internal fun highlightText(includedDataList: ArrayList<BaseClippedData>, boundaryRect: RectF) {
        // Any earlier highlight is removed first, so a mixed selection ends with no highlight
        // rather than a stale one.
        overlayView?.clearTextHighLight()
        val textDataList = ArrayList<TextTypeClippedData>()
        includedDataList.forEach {
            if (it is TextTypeClippedData) {
                textDataList.add(it)
            }
        }

        // Text is highlighted only when every included item is text; a mixed or empty selection
        // leaves the overlay cleared.
        if (textDataList.isNotEmpty() && textDataList.size == includedDataList.size) {
            overlayView?.drawTextHighlight(textDataList, boundaryRect)
        }
    }
    // endregion

    // region ----------Interface functions & Inner class ----------
    private fun initAiSelectHandler() {
        log.info("AI Version : ${Rune.AI_VERSION}")
        toastManager = ToastManager.getInstance(applicationContext)

        if(Rune.SUPPORT_FAST_SELECTION) {
            isFastSelectionEnabled = true
        }

        LaunchValidator(this) { params ->
            finishSmartSelect(params.needToShowToast, params.message, params.needsToFinishAffinity)
        }.finishIfRequired()

        // A full storage sets the state to -1 and finishes with a toast before any capture or
        // window setup takes place.
        if (!FileUtils.checkAvailableStorage()) {
            log.error("AiAssistSmartSelectActivity", "Storage is full")
            smartSelectState = -1
            val message = resources.getString(R.string.not_enough_storage)
            finishSmartSelect(true, message)
            return
        }

        // In split-screen the keyboard is hidden before capture so it does not cover the area
        // being captured.
        if (DeviceUtils.isSplitScreenMode() && DeviceUtils.isKeyboardVisible(baseContext)) {
            DeviceUtils.hideKeyboard(baseContext)
        }

        val initHandlerStart = System.currentTimeMillis()

        // When the capture fails, setup stops before the instance is published, so no receiver or
        // fold listener is ever registered.
        if (!captureScreenWithNavigationBar()) return
        // Published only after the checks above pass, so callers never see an activity that is
        // finishing during launch.
        instance = this // set instance

        initSingletonModule()

        requestedOrientation = getActivityScreenOrientation()
        screenSize = screenBoundaryInfo.screenSize


        // Tells the launcher to show its edge handle while smart select is running.
        val intent = Intent("com.sec.android.launcher.action.EDGE_HANDLE_STATE").apply { putExtra("isShow", true) }
        applicationContext.sendBroadcast(intent)

        val targetWindow = window

        initWindow(targetWindow)

        backgroundView = getBackgroundImageWindow()

        if(Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            setContentView(R.layout.ai_select_main_layout_new)
        } else {
            setContentView(R.layout.ai_select_main_layout)
        }

        // Properties come before the main view so the bar sizes, preferences and move threshold
        // are ready for the views that use them.
        initAiSelectProperties()
        initFlexMode()
        initMainView()
        // Created after the content view is set, because it is built from rootView and the window.
        cropBoundaryRectController = CropBoundaryRectController(applicationContext, rootView, targetWindow)

        BroadcastReceiverUtil.registerReceiver(this, displayStateManager.displayListener, smartSelectCloseReceiver)
        SemWindowManager.getInstance().registerFoldStateListener(mFoldStateListener, null)

        // Set only after both registrations succeed; this flag records that the receiver and fold
        // listener need unregistering.
        isBroadcastUnregisted = false

        log.info("AiAssistSmartSelectActivity","Handler initHandler done = ${System.currentTimeMillis() - initHandlerStart}")

        initModule()
        initObserver()

        SALoggingHelper.init()
    }

    private fun initAiSelectProperties() {
        navigationBarSize = screenBoundaryInfo.getNavigationHeight()
        statusBarHeight = screenBoundaryInfo.getStatusbarHeight()
        displayStateManager.init(this)

        val prefName = "${packageName}_preferences"
        // MODE_MULTI_PROCESS asks that the file be reloaded when it is opened, so values written
        // by another process are read.
        appSharedPreferences = getSharedPreferences(prefName, MODE_MULTI_PROCESS)

        // A missing key counts as first-time usage, which keeps auto highlight off and shows the
        // guide.
        isFirstTimeUsage = appSharedPreferences.getBoolean("is_first_time_usage", true)

        // The threshold is stored in dp and converted to pixels here; it defaults to 20 dp when
        // the key is absent.
        moveThreshold = dpToPx(appSharedPreferences.getInt("key_ai_select_move_threshold", 20).toFloat())
    }
    // endregion
}
