package com.samsung.android.app.smartcapture.aiassist.controller

import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectionInfo
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.shape.ShapeAnalyzer
import com.samsung.android.app.smartcapture.aiassist.controller.util.InitializeUtils
import com.samsung.android.app.smartcapture.aiassist.controller.util.LifecycleUtils
import com.samsung.android.app.smartcapture.aiassist.logging.AiCraftLoggingManager
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.AutoSelectedDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BarcodeDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BoundaryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ScreenCategoryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.aiassist.view.TextExtractionView
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface, CapsuleVisibilityCallback {
    val log: Logger = Logger.create(this)

    var overlayView: OverlayView? = null
        private set
    private var closeButton: LinearLayout? = null

    private val dataCollector = DataCollector()

    private lateinit var aiCraftLoggingManager: AiCraftLoggingManager

    private lateinit var cropBoundaryRectController: CropBoundaryRectController

    private var isTextHandlerTouching = false

    private val closingServiceCallback: (Boolean) -> Unit = { finishSmartSelect(it) }

    private fun initFlexMode() {
        windowInfoTracker = WindowInfoTracker.getOrCreate(this)
        lifecycleScope.launch(Dispatchers.Main) {
            // Fold-state collection runs only while the activity is at least STARTED and restarts
            // each time it returns to that state.
            lifecycle.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                AiAssistSmartSelectActivityInitFlexModeClosure1x1(this@AiAssistSmartSelectActivity)
            )
        }
    }

    private fun initMainView() {
        rootView = findViewById(R.id.main_root_view)
        val newOverlayView = findViewById<OverlayView>(R.id.overlay_view)
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            // get screenshot and Set background image of overlay view
            val screenshot = this.screenshot
            newOverlayView.startBackgroundAnimation(screenshot)

            // show guide view
            showGuideIcon()
            // When animations are turned off, the guide view is shown at once instead of waiting
            // for an animation to finish.
            if (DeviceUtils.isRemoveAnimationEnabled(newOverlayView.context)) {
                showGuideView()
            }
        } else {
            val starPoint = getStartingPoint()
            newOverlayView.setAnimationStartingPoint(starPoint)
        }
        // overlayView is published only after its animation is configured, so later init steps see
        // a ready view.
        overlayView = newOverlayView

        val newCloseButton = findViewById<LinearLayout>(R.id.close_button)
        newCloseButton.setOnClickListener {
            SALoggingHelper.setCloseReason("Close button")
            finishSmartSelect(false)
        }

        val navigationBarLocation = NavigationBarUtils.getNavigationBarLocation(newCloseButton.context)
        // Location 2 is the case this branch treats as a landscape side navigation bar; only then
        // is the close button pushed in by an end margin.
        if (navigationBarLocation == 2) {
            // add end margin for the navigation bar in landscape
            val layoutParams = newCloseButton.layoutParams as FrameLayout.LayoutParams
            val rightMarginEnd = newCloseButton.resources.getDimension(R.dimen.ai_select_close_button_phone_landscape_margin_right)
            // The dimension is truncated toward zero when it becomes an integer pixel margin.
            layoutParams.marginEnd = rightMarginEnd.toInt()
            newCloseButton.layoutParams = layoutParams
        }

        AiSelectAnimator.showFloatingBtnAnimation(newCloseButton)
        closeButton = newCloseButton
    }

    /* init modules */
    private fun initModule() {
        // The shared analyzer is initialized here, once per module setup, before any extractor is
        // built.
        shapeExtractor = ShapeAnalyzer.getInstance(applicationContext).also { it.initialize() }

        initTextExtractionModule()
        initObjectCaptureModule()

        if (Rune.SUPPORT_AUTO_HIGHLIGHT) {
            initHeroObjectExtractionModule()
        }

        barcodeDataExtractor = BarcodeDataExtractor(baseContext)
        screenCategoryDataExtractor = ScreenCategoryDataExtractor(baseContext)

        // The crop view is set up after every extractor exists and before clip data is parsed from
        // them.
        cropBoundaryRectController.initCropView()

        // This runs last so that each extractor created above is already in place.
        parseClipDataFromModules()
    }

    private fun initHeroObjectExtractionModule() {
        // This repeats the caller's flag check, so the method stays safe if called from elsewhere.
        // With no overlay view, no extractor is created.
        if (Rune.SUPPORT_AUTO_HIGHLIGHT) {
            overlayView?.let {
                autoSelectedDataExtractor =
                    AutoSelectedDataExtractor(baseContext, it, dataCollector)
            }
        }
    }

    private fun initObjectCaptureModule() {
        val filterEnabled = appSharedPreferences.getBoolean("key_ai_select_filter", false)
        val objectCaptureLayout = rootView.findViewById<ObjectCaptureFrameLayout>(R.id.objectCaptureLayout)
        objectCaptureDataExtractor =
            ObjectCaptureDataExtractor(baseContext, objectCaptureLayout) { closingServiceCallback(false) }
        objectCaptureDataExtractor.init()
        overlayView?.let { boundaryDataExtractor = BoundaryDataExtractor(baseContext, it, filterEnabled) }
    }

    private fun initTextExtractionModule() {
        val textExtractionView = rootView.findViewById<TextExtractionView>(R.id.text_extraction_view)
        // cropBoundaryRectController is lateinit, so it must be assigned before this runs or the
        // read throws.
        val textExtractionOverlayView = overlayView
        val textExtractionCropBoundaryRectController = cropBoundaryRectController

        textExtractionDataExtractor =
            TextExtractionDataExtractor(
                this,
                textExtractionView,
                textExtractionOverlayView,
                textExtractionCropBoundaryRectController,
                onSelection@{ selectionInfo: SelectionInfo ->
                    if (Rune.SUPPORT_TEXT_EXPANSION) {
                        // Polygons only reach the crop boundary while a text handle is being
                        // dragged; selections made any other way are ignored here.
                        if (!isTextHandlerTouching) {
                            return@onSelection
                        }
                        // With the expansion-only preference on, the current valid crop rect is
                        // the starting point, so later polygons can only widen it. Otherwise the
                        // boundary starts from the first polygon alone.
                        var textBoundary = if (appSharedPreferences.getBoolean("key_ai_select_allow_expansion_only", false)) {
                            cropBoundaryRectController.validBoundaryRect
                        } else {
                            null
                        }
                        // grow the boundary so that it covers every selected text polygon
                        for (points in selectionInfo.selectedPolyList) {
                            val newRect = RectF(CommonUtil.convertPolyToRect(points))
                            // The first polygon seeds the boundary as a fresh RectF, so expandWith
                            // is never handed a null receiver.
                            if (textBoundary == null) {
                                textBoundary = newRect
                                continue
                            }
                            CommonUtil.expandWith(textBoundary, newRect)
                        }

                        // If nothing was selected and no seed rect exists, textBoundary stays null
                        // and the overlay and crop area are left unchanged.
                        if (textExtractionDataExtractor.isTextSelectionMode && textBoundary != null) {
                            overlayView?.selectNewRect(textBoundary, true)
                            // The overlay and the crop controller are set to the same rect, so the
                            // drawn selection and the crop area stay in step.
                            cropBoundaryRectController.setCropBoundaryArea(textBoundary, false)
                        }
                    }
                    if (Rune.SUPPORT_WRITING_ASSIST) {
                        // The cast is nullable, so a missing input method service skips the update
                        // rather than throwing.
                        val immManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        if (immManager != null && immManager.semIsInputMethodShown()) {
                            log.info("Send AppPrivateCommand actionUpdateToolKitHbd")
                            val data = Bundle()
                            data.putString("newSelection", selectionInfo.selectedText)
                            // The private command carries only the selected text under
                            // "newSelection" and is sent only while the input method is showing.
                            immManager.sendAppPrivateCommand(window.decorView, "actionUpdateToolKitHbd", data)
                        }
                    }
                },
                getTextExtractionHandlerListener()
            )
        textExtractionDataExtractor.init()
        // A null textExtraction means the OCR library is absent. Setup continues and only the
        // capsule is shown.
        if (textExtractionDataExtractor.textExtraction == null) {
            log.warning("This device didn't have MOCR library. So, show capsule only")
        }

        textExtractionDataExtractor.onClickToolbarCallback = { closingServiceCallback(false) }

        // The capsule controller is set up after textExtractionDataExtractor is assigned.
        initCapsuleController()
    }

    private fun initObserver() {
        LifecycleUtils.repeatOnStarted(this) {
            // Overlay events are collected only while STARTED. If overlayView is still null,
            // nothing is collected for that cycle.
            overlayView?.eventFlow?.collect(AiAssistSmartSelectActivityInitObserverClosure1x1(this@AiAssistSmartSelectActivity))
        }
    }

    private fun initSingletonModule() {
        // The old instance is released first, so this activity never reuses boundary data left
        // from an earlier session.
        ScreenBoundaryInfo.releaseInstance()
        screenBoundaryInfo = ScreenBoundaryInfo.getInstance(applicationContext)

        aiCraftLoggingManager = AiCraftLoggingManager.getInstance(applicationContext)
    }

    private fun initWindow(window: Window) {
        InitializeUtils.initializeSmartSelectWindow(window)

        // This must come before any content view is set, or Android throws when requesting a
        // window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.rootView
            .let { rootView ->
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
                    applyWindowInsets(view, windowInsets)
                }
            }
    }

}
