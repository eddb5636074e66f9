package com.samsung.android.app.smartcapture.aiassist.controller

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Messenger
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.WindowInfoTracker
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.controller.shape.ShapeAnalyzer
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.AutoSelectedDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BarcodeDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BoundaryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ScreenCategoryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.util.TouchEventUtils
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

private const val TAG = "AiAssistSmartSelectActivity"

/**
 * Handles user interaction.
 */
class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface,
    CapsuleVisibilityCallback {

    lateinit var log: Logger
        private set
    var serviceMessenger: Messenger? = null

    lateinit var screenSize: Point

    //Handle Gesture detector
    private lateinit var gestureDetector: GestureDetector
    internal var processAutoHighlight = MutableStateFlow(false)

    var smartSelectState = 0
    lateinit var autoSelectedDataExtractor: AutoSelectedDataExtractor
    lateinit var barcodeDataExtractor: BarcodeDataExtractor
    lateinit var screenCategoryDataExtractor: ScreenCategoryDataExtractor
    internal var isScrollStarted = false
    internal var longPressState = 0

    lateinit var shapeExtractor: ShapeAnalyzer
    lateinit var boundaryDataExtractor: BoundaryDataExtractor
    internal lateinit var cropBoundaryRectController: CropBoundaryRectController

    lateinit var screenshot: Bitmap

    lateinit var screenBoundaryInfo: ScreenBoundaryInfo

    lateinit var captureSound: ScreenshotCaptureSound

    var statusBarHeight = 0
    var navigationBarSize = 0

    var isTouchConsumedByTextExtraction = false

    lateinit var rootView: FrameLayout
    lateinit var appSharedPreferences: SharedPreferences

    lateinit var toastManager: ToastManager
    private val extractorScope = CoroutineScope(Dispatchers.Main)
    private var extractionJob: Job? = null
    lateinit var objectCaptureDataExtractor: ObjectCaptureDataExtractor
    lateinit var textExtractionDataExtractor: TextExtractionDataExtractor

    var webData: SmartClipDataExtractor.WebData? = null

    private val ignoredTouchIdList = ArrayList<Long>()

    lateinit var windowInfoTracker: WindowInfoTracker

    var closeButton: LinearLayout? = null
    private var overlayView: OverlayView? = null

    var longPressObjectRunnable: () -> Unit = {}
    var longPressTextRunnable: () -> Unit = {}
    var indicatorRunnable: () -> Unit = {}

    override fun onStop() {
        log.info(TAG, "onStop()")
        super.onStop()
        CoroutineSwitcher
            .newChain()
            .onDefault(AiAssistSmartSelectActivityOnStopClosure())
            .onMain {
                // Runs on main after the background onStop work. The activity stays alive when the
                // top activity is the photo editor. The wallpaper edit activity closes it without
                // a toast, and all other cases go through checkToFinishAiSelect.
                if (isFinishing) {
                    log.debug(TAG, "Ai selection activity is already finishing.")
                } else if (DeviceUtils.getClassNameOfTopActivity(baseContext).contains("photoretouching")) {
                    log.debug(TAG, "Don't terminate AiSelection due to operate Photo Editor")
                } else if (DeviceUtils.getClassNameOfTopActivity(baseContext).contains("com.samsung.android.app.dressroom.presentation.preview.activity.EditMainActivity")) {
                    log.debug(
                        TAG,
                        "Terminate AiSelection without toast when open wallpaper edit activity"
                    )
                    finishSmartSelect(false)
                } else {
                    checkToFinishAiSelect()
                }
            }
            .start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        log.debug(
            TAG,
            "motion event : action = ${event.action}, mask = ${event.actionMasked}"
        )
        // Any touch stops a pending auto highlight by clearing the flag.
        if (Rune.SUPPORT_AUTO_HIGHLIGHT && processAutoHighlight.value) {
            processAutoHighlight.value = false
        }

        // A palm touch is always consumed and never starts a selection. Only its release, when no
        // scroll has started, brings up the crop handlers if they are hidden.
        if (TouchEventUtils.isPalmTouched(event)) {
            if (event.action == MotionEvent.ACTION_UP && !isScrollStarted) {
                if (!cropBoundaryRectController.isCropHandlerViewDisplayed()) {
                    log.info("Display crop handler view if palm touch was operated")
                    cropBoundaryRectController.showCropHandlerView()
                }
            }
            return true
        }

        if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) {
            // While lazy text extraction is still preparing, state 7 is forced so every touch is
            // ignored. Each ACTION_DOWN's downTime is kept so the rest of that same gesture can be
            // dropped after the state changes.
            if (textExtractionDataExtractor.isPreparing() && smartSelectState != 7) {
                smartSelectState = 7
            }

            if (smartSelectState == 7) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ignoredTouchIdList.add(event.downTime)
                }
                return true
            } else if (ignoredTouchIdList.isNotEmpty()) {
                // Touches that began while text extraction was preparing stay swallowed until
                // their own UP or CANCEL, matched by downTime, so a gesture is never handled half
                // way. Removing inside the loop is only safe because the method returns right
                // after.
                for (downTime in ignoredTouchIdList) {
                    if (downTime == event.downTime) {
                        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                            ignoredTouchIdList.remove(event.downTime)
                        }
                        return true
                    }
                }
            }
        }

        delegatePendingTouchEvent(event)
        // State 0 is set by parseClipDataFromModules while extraction runs, so touches are
        // consumed but not acted on until it moves on.
        if (smartSelectState == 0) {
            return true
        }

        // In long press state 2, touches inside the valid boundary rect belong to the crop handler
        // and are not treated as a new selection.
        val isOnBottomHandler =
            longPressState == 2 && cropBoundaryRectController.validBoundaryRect.contains(
                event.x,
                event.y
            )

        if (processTextSelection(event) || isOnBottomHandler) {
            return true
        }
        // Selection work is done on UP or CANCEL only when the gesture detector did not consume
        // the event. A DOWN instead resets any text selection and the lighting outline.
        if (!gestureDetector.onTouchEvent(event) &&
            (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)
        ) {
            if (checkInvalidTouchEvent(event)) {
                return true
            }

            if (longPressState == 2) {
                return true
            }

            objectCaptureDataExtractor.clearObject()
            overlayView?.startDrawRenderer()


            // After the crop handler was shown by long press, lifting the finger commits the
            // current valid rect as the crop area instead of starting a new selection.
            if (longPressState == 1) {
                cropBoundaryRectController.setCropBoundaryArea(cropBoundaryRectController.validBoundaryRect)
                //touch up after showing crop handler view
                return true
            } else if (longPressState == 3) {
                return true
            }

            cancelLongPress()

            // State 5 means the move began inside a text selection area. The release only returns
            // the state to 2 and keeps the capsule layout.
            if (smartSelectState == 5) {
                log.debug("Ignore touch down event because move is started in text selection area .")
                smartSelectState = 2
                return true
            }

            clearCapsuleLayout()
            // States 3, 4 and 6 map to handle resize, move and line resize. Every other state is
            // treated as free drawing.
            when (smartSelectState) {
                3 -> {
                    handleCommonSelection(event, SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER)
                }

                4 -> {
                    handleCommonSelection(event, SelectionMethod.SELECTION_METHOD_MOVE)
                }

                6 -> {
                    handleCommonSelection(event, SelectionMethod.SELECTION_METHOD_RESIZE_LINE)
                }

                else -> {
                    handleCommonSelection(event, SelectionMethod.SELECTION_METHOD_DRAWING)

                }
            }
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            // A DOWN in state 5 keeps the text selection so it can be dragged.
            if (smartSelectState != 5) {
                textExtractionDataExtractor.clearSelection()
            }
            overlayView?.hideLightingOutline()
        }
        return true
    }

    fun parseClipDataFromModules() {
        val startTime = System.currentTimeMillis()
        // Resetting to 0 makes onTouchEvent ignore touches until extraction sets a new state.
        smartSelectState = 0

        overlayView?.post(SmartSelectRunnable(this, 1))

        if (Rune.SUPPORT_FAST_SELECTION) {
            overlayView?.setOnTouchListener(
                TouchListener(this, 1)
            )
        }
        // Extraction runs on the main dispatcher scope. The job is kept in extractionJob so it can
        // be referenced later. startTime is passed to measure how long it takes.
        extractionJob = extractorScope.launch(
            block = AiAssistSmartSelectActivityParseClipDataFromModulesClosure3(this, startTime)
        )
    }

    fun saveCroppedImage() {
        // Saves only the part of the screenshot inside the drawing boundary rect, not the full
        // screen.
        CommonUtil.saveImageFile(this,
            CommonUtil.getCroppedBitmap(screenshot, cropBoundaryRectController.drawingBoundaryRect), null)
    }

    fun setOverlayViewNothingSelected() {
        cropBoundaryRectController.hideCropHandlerView()
        overlayView?.setNothingSelected()
    }

    companion object {
        private var instance: ActionCompleteInterface? = null

        fun getInstance(): ActionCompleteInterface? {
            return instance
        }
    }
}
