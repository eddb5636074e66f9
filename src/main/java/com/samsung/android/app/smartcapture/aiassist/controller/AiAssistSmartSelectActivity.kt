package com.samsung.android.app.smartcapture.aiassist.controller

import R4.m_2
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Messenger
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.emoji2.text.n
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.WindowInfoTracker
import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.TextButtonManager
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.EntityCapsuleConverter
import com.samsung.android.app.smartcapture.aiassist.controller.event.PendingTouchHandler
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.controller.shape.ShapeAnalyzer
import com.samsung.android.app.smartcapture.aiassist.controller.status.DisplayStateManager
import com.samsung.android.app.smartcapture.aiassist.logging.AiCraftLoggingManager
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.AutoSelectedDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BarcodeDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BoundaryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ScreenCategoryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.receiver.SmartSelectCloseReceiver
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.view.GuideTextView
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound
import com.samsung.android.view.SemWindowManager
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface,
    CapsuleVisibilityCallback {

    companion object {
        private const val ACTION_EDGE_HANDLE_STATE = "com.sec.android.launcher.action.EDGE_HANDLE_STATE"
        private const val ACTIVE_EDGE_AREA = "active_edge_area"
        /**
         * A fraction (98%) used as a drawing-capsule threshold.
         */
        const val AI_DRAWING_CAPSULE_THRESHOLD = 0.98
        /**
         * Service states are plain ints kept in smartSelectState. NOT_ENOUGH_STORAGE is the only
         * negative value.
         */
        const val AI_SELECT_SERVICE_STATE_IDLE = 1
        const val AI_SELECT_SERVICE_STATE_IGNORE_DRAWING_EVENT_BY_TEXT_AND_TRANSLATE_SELECTION = 5
        const val AI_SELECT_SERVICE_STATE_INITIALIZE = 0
        const val AI_SELECT_SERVICE_STATE_LAZY_TEXT_EXTRACTION_PREPARING = 7
        const val AI_SELECT_SERVICE_STATE_MOVING_SELECTION_AREA = 4
        const val AI_SELECT_SERVICE_STATE_NOT_ENOUGH_STORAGE = -1
        const val AI_SELECT_SERVICE_STATE_RESIZED_WITH_HANDLER = 3
        const val AI_SELECT_SERVICE_STATE_RESIZED_WITH_LINE = 6
        const val AI_SELECT_SERVICE_STATE_SELECTED = 2
        private const val CHECK_END_SERVICE_DELAY_TIME = 500L
        const val DETECT_ANIMATION_DELAY = 300
        private const val EDGE_HANDLER_SHOWN = "isShow"
        private const val EXTRA_CAMERA_PREVIEW_MODE = "camera_preview_mode"
        const val INDICATOR_DELAY = 400L
        const val INDICATOR_TIME_THRESHOLD = 550
        private const val IS_AIR_COMMAND = "isAirCommand"
        const val LONGPRESS_DELAY = 500L
        /**
         * Long-press outcomes held in longPressState; IDLE (0) is also the field's initial value.
         */
        const val LONG_PRESS_STATE_IDLE = 0
        const val LONG_PRESS_STATE_OBJECT_CAPTURE_FAILED = 1
        const val LONG_PRESS_STATE_OBJECT_CAPTURE_SUCCESS = 2
        const val LONG_PRESS_STATE_TEXT_SELECTION = 3
        const val MOVE_THRESHOLD = 20
        private const val PREF_KEY_IS_FIRST_TIME_USAGE = "is_first_time_usage"
        const val SCREEN_CHECK_INTERVAL = 60
        const val SCROLL_DISTANCE_THRESHOLD = 10.0f
        private const val TAG = "AiAssistSmartSelectActivity"
        private const val WALLPAPER_EDIT_CLASS_NAME =
            "com.samsung.android.app.dressroom.presentation.preview.activity.EditMainActivity"
        private const val WALLPAPER_QUALITY_LIMIT = 0.2f

        /**
         * Exposes the live activity through ActionCompleteInterface only; it can be null and is
         * set only from inside this class.
         */
        var instance: ActionCompleteInterface? = null
            private set
    }

    internal lateinit var aiCraftLoggingManager: AiCraftLoggingManager
    lateinit var appSharedPreferences: SharedPreferences
    lateinit var autoSelectedDataExtractor: AutoSelectedDataExtractor
    private var backgroundView: FrameLayout? = null
    lateinit var barcodeDataExtractor: BarcodeDataExtractor
    lateinit var boundaryDataExtractor: BoundaryDataExtractor
    internal var capsuleController: CapsuleController? = null
    lateinit var captureSound: ScreenshotCaptureSound
    private var closeButton: LinearLayout? = null
    internal lateinit var cropBoundaryRectController: CropBoundaryRectController
    internal var downTime: Long = 0L
    private var entityCapsuleConverter: EntityCapsuleConverter? = null
    private var extractionJob: Job? = null
    private var guideIcon: LottieAnimationView? = null
    private var guideText: GuideTextView? = null
    private var isAiSelectSelectedFirstTime = false
    private var isAnimationPresentOnScreen = false
    internal var isFastSelectionEnabled = false
    private var isFirstTimeUsage = false
    internal var isScrollStarted = false
    private var isTextHandlerTouching = false
    private var isTouchConsumedByTextExtraction = false
    internal var longPressState = 0
    private var navigationBarSize = 0
    lateinit var objectCaptureDataExtractor: ObjectCaptureDataExtractor
    private var overlayView: OverlayView? = null
    private var rectForExpandedText: RectF? = null
    lateinit var rootView: FrameLayout
    lateinit var screenBoundaryInfo: ScreenBoundaryInfo
    lateinit var screenCategoryDataExtractor: ScreenCategoryDataExtractor
    lateinit var screenSize: Point
    lateinit var screenshot: Bitmap
    private var serviceMessenger: Messenger? = null
    lateinit var shapeExtractor: ShapeAnalyzer
    private var smartSelectState = 0
    private var statusBarHeight = 0
    lateinit var textExtractionDataExtractor: TextExtractionDataExtractor
    private var timeStampForDrawingCapsule: Long = 0L
    lateinit var toastManager: ToastManager
    private var webData: SmartClipDataExtractor.WebData? = null
    lateinit var windowInfoTracker: WindowInfoTracker
    private var temporaryFileUri: Uri? = null
    private val log: Logger
    private val displayStateManager: DisplayStateManager
    private var isBroadcastUnregisted = false
    private val extractorScope: CoroutineScope
    internal val dataCollector: DataCollector
    internal val downPoint: PointF
    private val touchCoordinationList: MutableList<PointF>
    private var moveThreshold: Float = 0f
    private val textButtonManager: TextButtonManager
    internal var processAutoHighlight: MutableStateFlow<Boolean>
    private val pendingTouchHandler: PendingTouchHandler
    private val textButtonClickListener: View.OnClickListener
    private val translateButtonClickListener: View.OnClickListener

    // Handle data from EntityCapsule buttons
    private val capsuleExecuteCallback: (SmartClipDataExtractor.DataContainer) -> Unit

    private val ignoredTouchIdList: ArrayList<Long>
    private val longPressObjectHandler: Handler
    private var longPressObjectRunnable: () -> Unit
    private val longPressTextHandler: Handler
    private var longPressTextRunnable: () -> Unit
    private val indicatorHandler: Handler
    private var indicatorRunnable: () -> Unit
    private val selectGestureListener: GestureDetector.OnGestureListener
    private val gestureDetector: GestureDetector
    private val closingServiceCallback: (Boolean) -> Unit
    private val smartSelectCloseReceiver: SmartSelectCloseReceiver
    private val mFoldStateListener: SemWindowManager.FoldStateListener
    private val activityHandler: Handler
    private val activityMessenger: Messenger
    private val bixbyResponseServiceConnection: ServiceConnection

    fun setOverlayView(overlayView: OverlayView) {
        this.overlayView = overlayView
    }

    /**
     * Preloads object data from the whole screenshot at start-up, without a touch point. Results
     * are added to dataCollector only when extraction produced data and the object-capture
     * preference is not turned off.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun extractObjectDataFromScreenshot(startAt: Long) {
        TraceUtils.beginSection("objectCaptureInit")
        // On unsupported devices the trace section still opens and closes, and only the timing log
        // is written.
        if (objectCaptureDataExtractor.isSupported()) {
            objectCaptureDataExtractor.prepareExtractor(screenshot)
            val objectData =
                objectCaptureDataExtractor.convertResultAsDataType()
            // The object-capture preference defaults to true when it has never been set.
            if (objectData != null && appSharedPreferences.getBoolean(
                    "key_ai_select_use_object_capture",
                    true
                )
            ) {
                dataCollector.addDataList(objectData)
            }
        }
        TraceUtils.endSection("objectCaptureInit")
        AiSelectLogger.i(
            TAG,
            "Extractor(ocScope) = " + (System.currentTimeMillis() - startAt)
        )
    }

    /**
     * Applies a finished selection to the overlay. Entity extraction for the OCR result runs on
     * the default dispatcher and its result is delivered on the main thread, so it can arrive
     * after the rect and highlight below are already applied.
     */
    private fun setOverlayView(
        selectedOcrResult: OcrResult?,
        boundaryRect: RectF,
        drawingBoundaryRect: RectF,
        includedDataList: ArrayList<BaseClippedData>,
        selectionMethod: SelectionMethod
    ) {
        // With no overlay attached, nothing happens: no entity extraction and no highlight.
        overlayView?.let { overlayViewInternal ->
            selectedOcrResult?.let { ocrResult ->
                CoroutineSwitcher.newChain().onDefault {
                    textExtractionDataExtractor.extractEntityInfo(n.h(boundaryRect), ocrResult)
                }.onMain(AiAssistSmartSelectActivitySetOverlayViewClosure1x1x2(overlayViewInternal)).start()
            }
            // Resize, move and delayed-capsule selections already have their rect on screen, so
            // selecting a new rect again is skipped for them. Drawn selections get their rect set
            // here.
            if (selectionMethod != SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER &&
                selectionMethod != SelectionMethod.SELECTION_METHOD_RESIZE_LINE &&
                selectionMethod != SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER &&
                selectionMethod != SelectionMethod.SELECTION_METHOD_MOVE &&
                selectionMethod != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE
            ) {
                overlayViewInternal.selectNewRect(drawingBoundaryRect)
            }
            // Highlighting uses boundaryRect, not drawingBoundaryRect, so the text match follows
            // the valid selection area.
            highlightText(includedDataList, boundaryRect)
        }
    }

    /**
     * Long-press object capture on one touch event. Returns true only when the first object result
     * reports a capture; on any other path it returns false and the crop bitmap is still recycled
     * before returning.
     */
    private fun extractObjectDataFromScreenshot(
        startAt: Long,
        cropScreen: Bitmap,
        event: MotionEvent
    ): Boolean {
        var isObjectFound = false

        // Unsupported devices return before the trace section opens, so no end-section is needed
        // and cropScreen is not recycled on this path.
        if (!objectCaptureDataExtractor.isSupported()) {
            log.info("Object capture is not supported")
            return false
        }

        TraceUtils.beginSection("objectCaptureInit")
        objectCaptureDataExtractor.findObject(
            screenshot,
            cropBoundaryRectController.getValidBoundaryRect(),
            event
        )
        val objectData = objectCaptureDataExtractor.convertResultAsDataType()
        // The object-capture preference defaults to true, so capture runs unless the user has
        // explicitly turned it off. When it is off, nothing is shown, longPressState is left
        // unchanged and the method returns false.
        if (appSharedPreferences.getBoolean(
                "key_ai_select_use_object_capture",
                true
            )
        ) {
            val objectDataList = objectData.filterIsInstance<ObjectTypeClippedData>()
            // Only the first ObjectTypeClippedData decides success; an empty list or an uncaptured
            // first result goes to the failure toast.
            if (objectDataList.isNotEmpty() && objectDataList[0].objectResult.isCaptured) {
                isObjectFound = true
                // Dim the background and hide the crop handles before the capsule is built, so the
                // captured object is the only highlighted area.
                overlayView?.useDimLayer()
                cropBoundaryRectController.hideCropHandlerView()
                runObjectCapture(objectDataList)

                // The old capsule must be cleared before a new layout is initialised on the
                // drawing rect; otherwise buttons from the previous selection would remain beside
                // the object capsule.
                capsuleController?.apply {
                    // Clear previous CapsuleLayout
                    clearCapsuleLayout()

                    // Initialize New Capsule
                    initCapsuleLayout(cropBoundaryRectController.getDrawingBoundaryRect())

                    setPositionSelector(SelectedDataType.OBJECT_CAPTURE)
                    // Brought to front after init so the capsule stays above the dim layer added
                    // just above.
                    bringToFrontCapsuleLayout()
                }

                val selectedType = SelectedDataType.getSelectedDataType(
                    objectDataList,
                    cropBoundaryRectController.getValidBoundaryRect(),
                    longPressState
                )

                // addCapsuleInternal takes an ArrayList of BaseClippedData, so the filtered object
                // list is copied into a fresh list of the base type.
                val objectList: ArrayList<BaseClippedData> = ArrayList()
                m_2.S0(objectDataList, objectList)

                addCapsuleInternal(
                    objectList,
                    cropBoundaryRectController.getDrawingBoundaryRect(),
                    null,
                    selectedType
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    getText(
                        R.string.image_clipper_cannot_find_object
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                // Records the failure so later long-press handling can tell that object capture
                // already failed on this press.
                longPressState = LONG_PRESS_STATE_OBJECT_CAPTURE_FAILED
            }
        }
        // The indicator is hidden and the trace closed on both the success and failure paths, and
        // also when the preference is off.
        objectCaptureDataExtractor.hideIndicator()
        // recycle cropped screen image after extracted OC
        cropScreen.recycle()
        TraceUtils.endSection("objectCaptureInit")

        log.info(
            TAG,
            "Extractor(ocScope) = ${System.currentTimeMillis() - startAt}"
        )

        return isObjectFound
    }

}
