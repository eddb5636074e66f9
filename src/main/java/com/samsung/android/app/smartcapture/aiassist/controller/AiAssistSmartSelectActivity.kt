package com.samsung.android.app.smartcapture.aiassist.controller

import android.annotation.SuppressLint
import android.app.SemStatusBarManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SemContext
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.VibrationAttributes
import android.os.SemVibrationEffect
import android.os.VibrationEffect
import android.os.semAddTag
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.graphics.toRect
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectionInfo
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData
import com.samsung.android.app.smartcapture.aiassist.bixby.BixbyResponseService
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.TextButtonManager
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.AiFeatureCapsuleCreator
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.BasicCapsuleCreator
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.EntityCapsuleConverter
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.ToolbarCapsuleCreator
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.TextButtonClickInterface
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.TranslateButtonClickInterface
import com.samsung.android.app.smartcapture.aiassist.controller.event.ActivityEvent
import com.samsung.android.app.smartcapture.aiassist.controller.event.PendingTouchHandler
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectUtils
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.TouchedHandlerView
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.BaseSelectionTypeFactory
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod.*
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethodType
import com.samsung.android.app.smartcapture.aiassist.controller.shape.ShapeAnalyzer
import com.samsung.android.app.smartcapture.aiassist.controller.status.DisplayStateManager
import com.samsung.android.app.smartcapture.aiassist.controller.util.InitializeUtils
import com.samsung.android.app.smartcapture.aiassist.controller.util.LifecycleUtils
import com.samsung.android.app.smartcapture.aiassist.logging.AiCraftLoggingManager
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.StartingPoint
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ScreenCategoryClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.AutoSelectedDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BarcodeDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.BoundaryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.InstanceSegmentationDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ScreenCategoryDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.receiver.SmartSelectCloseReceiver
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSALoginActivity
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSATokenManager
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingUtils
import com.samsung.android.app.smartcapture.aiassist.util.AiDrawingUtil
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectUtils
import com.samsung.android.app.smartcapture.aiassist.util.BroadcastReceiverUtil
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.util.OcrConverterUtil
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils
import com.samsung.android.app.smartcapture.aiassist.util.TouchEventUtils
import com.samsung.android.app.smartcapture.aiassist.vi.AiSelectAnimator
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.aiassist.view.GuideTextView
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.aiassist.view.TextExtractionView
import com.samsung.android.app.smartcapture.baseutil.analytics.SALogHandlerType
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils
import com.samsung.android.app.smartcapture.baseutil.device.HapticFeedbackUtils
import com.samsung.android.app.smartcapture.baseutil.device.TentStateManager
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.sdk.deepsky.textextraction.util.SingleThreadCoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout
import com.samsung.android.view.SemWindowManager
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * This class creates the full-size overlay and manages the lifecycle of AI smartselect
 */
class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface,
    CapsuleVisibilityCallback {

    /**
     * Shared constants and static helpers. Each helper takes the activity as a parameter and reads
     * its fields directly, so it only works once those fields are set up.
     */
    companion object {
        private const val ACTION_EDGE_HANDLE_STATE = "com.sec.android.launcher.action.EDGE_HANDLE_STATE"
        private const val ACTIVE_EDGE_AREA = "active_edge_area"
        const val AI_DRAWING_CAPSULE_THRESHOLD = 0.98
        /**
         * Named values for smartSelectState: 0 while extraction starts, 1 idle, 2 selected, 3
         * resize by handler, 4 move, 5 text or translate interaction, 6 resize by line, 7 while
         * lazy text extraction prepares, and -1 after the storage check fails. The rest of the
         * class writes the raw numbers, so these names are the key for reading them.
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
         * Named values for longPressState: 0 idle, 1 after object capture found nothing, 2 after a
         * successful object capture, 3 during long-press text selection. onTouchEvent and
         * selectExtractedObjectWithLongPress branch on these raw numbers.
         */
        const val LONG_PRESS_STATE_IDLE = 0
        const val LONG_PRESS_STATE_OBJECT_CAPTURE_FAILED = 1
        const val LONG_PRESS_STATE_OBJECT_CAPTURE_SUCCESS = 2
        const val LONG_PRESS_STATE_TEXT_SELECTION = 3
        /**
         * initAiSelectProperties uses the same 20 as the default for key_ai_select_move_threshold,
         * a value in dp that dpToPx then converts to pixels.
         */
        const val MOVE_THRESHOLD = 20
        private const val PREF_KEY_IS_FIRST_TIME_USAGE = "is_first_time_usage"
        const val SCREEN_CHECK_INTERVAL = 60
        const val SCROLL_DISTANCE_THRESHOLD = 10.0f
        private const val TAG = "AiAssistSmartSelectActivity"
        private const val WALLPAPER_EDIT_CLASS_NAME =
            "com.samsung.android.app.dressroom.presentation.preview.activity.EditMainActivity"
        /**
         * addAiFunctionCapsule applies the same 0.2 factor as a literal: the wallpaper capsule
         * needs a selection at least 20 percent of the screen width and 20 percent of its height.
         */
        private const val WALLPAPER_QUALITY_LIMIT = 0.2f

        /**
         * Set in initAiSelectHandler only after a successful screen capture, and cleared in
         * finishSmartSelect and onDestroy. getInstance therefore returns null before setup, after
         * a failed capture, and once closing has begun. Because the field is static, it holds the
         * activity for the whole of that time.
         */
        private var instance: ActionCompleteInterface? = null

        fun getInstance(): ActionCompleteInterface? {
            return instance
        }

        /**
         * addAiFunctionCapsule offers the writing assist capsule only when RectSelectionUtils
         * counts at least five text items inside the valid boundary.
         */
        private const val LARGE_SELECTION_TEXT_WORD_COUNT = 5

        // Constants for smart selection state
        private const val STATE_SMART_SELECT_ON = 2

        // Long press state
        private const val STATE_SINGLE_TAP = 0
        /**
         * Hides the capsules while the writing toolkit keyboard is the visible IME, and stores the
         * navigation and system bar insets in the screen boundary info.
         */
        fun onApplyWindowInsets(
            activity: AiAssistSmartSelectActivity,
            view: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val isImeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            // The setting can be null. The Kotlin nullable String.equals then returns false, so a
            // missing default IME restores the capsules.
            val defaultInputMethod = Settings.Secure.getString(
                activity.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // Capsules hide only while an IME is visible and the default input method is the
            // writing toolkit service. Any other IME, or no visible IME, recovers them.
            if (isImeVisible && defaultInputMethod.equals(
                    "com.samsung.android.honeyboard/com.samsung.android.writingtoolkit.service.FakeHoneyBoardService"
                )
            ) {
                activity.capsuleController?.hideCapsuleLayout()
            } else {
                activity.capsuleController?.recoverCapsuleLayout()
            }

            // toWindowInsets can return null. In that case the stored insets keep their previous
            // value.
            val platformInsets = windowInsets.toWindowInsets()
            if (platformInsets != null) {
                // The two types are combined into one mask, so the stored Insets is the per-side
                // union of the navigation and system bar insets.
                activity.screenBoundaryInfo.insets =
                    platformInsets.getInsets(
                        WindowInsets.Type.navigationBars() or WindowInsets.Type.systemBars()
                    )
            }
            // Returning CONSUMED stops the insets from being passed on to child views, so children
            // do not add padding for the bars themselves.
            return WindowInsetsCompat.CONSUMED
        }

        /**
         * Forwards overlay touches to the activity's touch handling
         */
        @JvmStatic
        fun dispatchOverlayTouch(
            activity: AiAssistSmartSelectActivity,
            view: View,
            event: MotionEvent): Boolean {
            // The caller gets the same handling as a touch on the activity. onTouchEvent returns
            // true on every path, so the event always counts as consumed.
            return activity.onTouchEvent(event)
        }

        @JvmStatic
        fun showOverlayWithScreenshot(activity: AiAssistSmartSelectActivity) {
            // Reads the lateinit screenshot, so this must run after captureScreenWithNavigationBar
            // has succeeded. Calling it earlier throws.
            activity.overlayView?.setBackgroundDrawable(BitmapDrawable(activity.screenshot))
            activity.overlayView?.visibility = View.VISIBLE
        }

        /**
         * Lazy text detection of a selection: whether the screenshot holds text inside its
         * modified boundary.
         */
        @JvmStatic
        fun detectTextFromSelectionInfo(
            activity: AiAssistSmartSelectActivity,
            selectionInfo: SelectionInfoData
        ): Boolean {
            // Only the part of the screenshot inside the modified boundary is checked for text.
            // Text elsewhere on the screen does not count.
            return activity.detectTextFromSelectedArea(selectionInfo.modifiedBoundaryRect)
        }
    }

    internal val log: Logger = Logger.getLogger(AiAssistSmartSelectActivity::class.java)
    internal lateinit var aiCraftLoggingManager: AiCraftLoggingManager
    lateinit var appSharedPreferences: SharedPreferences
    lateinit var autoSelectedDataExtractor: AutoSelectedDataExtractor
    /**
     * A separate window that holds the screenshot, added by getBackgroundImageWindow. It is not
     * part of the activity's content view, so onDestroy removes it from the window manager
     * explicitly.
     */
    private var backgroundView: FrameLayout? = null
    lateinit var barcodeDataExtractor: BarcodeDataExtractor
    lateinit var boundaryDataExtractor: BoundaryDataExtractor
    /**
     * Null until initCapsuleController runs inside initTextExtractionModule. Every use is a safe
     * call, so capsule work requested before then is skipped.
     */
    internal var capsuleController: CapsuleController? = null
    lateinit var captureSound: ScreenshotCaptureSound
    private var closeButton: LinearLayout? = null
    internal lateinit var cropBoundaryRectController: CropBoundaryRectController
    /**
     * Together with downPoint, gives the start of the current gesture. The text button and
     * long-press paths build synthetic ACTION_UP events from them, so those events keep the
     * original down time and position.
     */
    internal var downTime: Long = 0L
    private var entityCapsuleConverter: EntityCapsuleConverter? = null
    /**
     * Job of the clip data extraction started by parseClipDataFromModules. Hero extraction joins
     * it first, so auto highlight works on the fully collected data.
     */
    private var extractionJob: Job? = null
    private var guideIcon: LottieAnimationView? = null
    private var guideText: GuideTextView? = null
    private var isAiSelectSelectedFirstTime = false
    /**
     * Set to true in onCreate and recomputed by detectAnimationOnScreen. shouldShowGifCapsule
     * offers the GIF capsule only while this is true.
     */
    private var isAnimationPresentOnScreen = false
    /**
     * When true, addCapsuleInternal adds only the toolbar capsule and shows the layout at once,
     * skipping the AI-function and basic capsules.
     */
    internal var isFastSelectionEnabled = false
    /**
     * Read once from preferences at startup. While it is true, the FinishAnimation event shows the
     * guide view instead of starting hero auto highlight.
     */
    private var isFirstTimeUsage = false
    internal var isScrollStarted = false
    private var isTextHandlerTouching = false
    /**
     * Set once a gesture that started inside the text extraction view has been passed to text
     * extraction. Later events of that gesture keep going there even when they leave the view.
     * processTextSelection resets it on every ACTION_DOWN.
     */
    private var isTouchConsumedByTextExtraction = false
    internal var longPressState = 0
    private var navigationBarSize = 0
    lateinit var objectCaptureDataExtractor: ObjectCaptureDataExtractor
    var overlayView: OverlayView? = null    // Overlay full view
        private set
    /**
     * When non-null during a drawn TEXT_IMAGE selection, the capsule, overlay and crop boundary
     * use this rect expanded to also cover the drawing boundary. It is cleared after that one use.
     */
    private var rectForExpandedText: RectF? = null
    lateinit var rootView: FrameLayout   // Root view that contains overlay & capsule layout
    lateinit var screenBoundaryInfo: ScreenBoundaryInfo
    lateinit var screenCategoryDataExtractor: ScreenCategoryDataExtractor
    lateinit var screenSize: Point  // Screen size of current configuration
    lateinit var screenshot: Bitmap
    /**
     * Messenger to the response service, set when the service connects. Sends use safe calls, so
     * messages sent before the connection are dropped.
     */
    private var serviceMessenger: Messenger? = null
    lateinit var shapeExtractor: ShapeAnalyzer
    internal var smartSelectState = 0
    private var statusBarHeight = 0
    lateinit var textExtractionDataExtractor: TextExtractionDataExtractor
    /**
     * Stamp of the latest capsule request. addBasicCapsule ignores entity capsule results whose
     * stamp no longer matches it.
     */
    private var timeStampForDrawingCapsule: Long = 0L
    lateinit var toastManager: ToastManager
    /**
     * Filled on a background thread by extractWebDataInternal and read by addToolbarCapsule. A
     * toolbar built before extraction finishes receives null.
     */
    private var webData: SmartClipDataExtractor.WebData? = null
    lateinit var windowInfoTracker: WindowInfoTracker
    /**
     * Uri.EMPTY means there is no temporary file. The generative edit capsule callback sets a real
     * uri; onResume then closes the selection and finishSmartSelect deletes the file.
     */
    private var temporaryFileUri: Uri = Uri.EMPTY
    private val displayStateManager = DisplayStateManager()
    /**
     * Starts true and becomes false once initAiSelectHandler registers the receivers.
     * finishSmartSelect unregisters only while it is false and then sets it back to true, so
     * repeated finish calls unregister only once.
     */
    private var isBroadcastUnregisted = true
    /**
     * Default-dispatcher scope for clip extraction and hero highlighting. Nothing in this class
     * cancels it, so its jobs are not tied to the activity lifecycle.
     */
    internal val extractorScope = CoroutineScope(Dispatchers.Default)
    /**
     * One collector shared by all extractors and selection paths. Intersect queries against it
     * decide what a tap, drawing or long press selects.
     */
    internal val dataCollector = DataCollector()
    internal val downPoint = PointF()
    /**
     * Points of the current drawing stroke. getRectFromTouchHistory bounds them, the shape
     * analyzer reads them, and handleCommonSelectionInternal clears them after each selection.
     */
    internal val touchCoordinationList = ArrayList<PointF>()
    /**
     * Tap threshold in pixels, set by initAiSelectProperties. isTapEvent compares drawing bounds
     * against it.
     */
    private var moveThreshold: Float = 0f
    internal val textButtonManager = TextButtonManager()
    /**
     * Starts true and is set false on the first touch or when hero extraction ends. Collectors of
     * this flow see that change.
     */
    internal var processAutoHighlight = MutableStateFlow(true)

    /**
     * Feeds deferred touches into gestureDetector. delegatePendingTouchEvent also tells it whether
     * the overlay currently counts as touchable.
     */
    private val pendingTouchHandler =
        PendingTouchHandler { motionEvent: MotionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
        }

    private val textButtonClickListener =
        object : TextButtonClickInterface {
            override fun toggleOn() {
                log.info("TextButton toggle On")

                // Input completed
                val event =
                    MotionEvent.obtain(
                        downTime,
                        System.currentTimeMillis(),
                        MotionEvent.ACTION_UP,
                        downPoint.x,
                        downPoint.y,
                        0
                    )

                SALoggingHelper.sendActionExecution(CapsuleAction.EXTRACT_TEXT)
                // Toggle state 3 is the state handleCommonSelectionInternal sets for lazy text
                // types. In that case text is extracted first on a background thread, and the
                // selection then runs on the main thread with the rect and event captured here.
                // Otherwise the text data already exists and the long-press text path runs
                // immediately.
                if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION && textButtonManager.toggleState == 3) {
                    // lazy text extraction
                    capsuleController?.startAnimatedTextButton()
                    val boundaryRect = cropBoundaryRectController.validBoundaryRect
                    // A copy of the boundary, so later changes to the controller's boundary do not
                    // move the rect that the main-thread step selects.
                    val rect = RectF(boundaryRect)

                    SingleThreadCoroutineSwitcher.newChain()
                        .onBackground(
                            TextButtonTextExtractionStep(this@AiAssistSmartSelectActivity)
                        )
                        .onMain(
                            TextButtonSelectionStep(
                                this@AiAssistSmartSelectActivity,
                                rect,
                                event
                            )
                        )
                        .start()
                } else {
                    // Sets the same states as a long-press text selection before selecting.
                    // selectExtractedObjectWithLongPress branches on longPressState 3 to choose
                    // TEXT_ONLY and to update the crop boundary.
                    longPressState = 3
                    smartSelectState = 2
                    textExtractionDataExtractor.isTextSelectionMode = true
                    textButtonManager.toggleState = 1
                    selectExtractedObjectWithLongPress(
                        event,
                        cropBoundaryRectController.validBoundaryRect
                    )
                    cropBoundaryRectController.hideCropHandlerView()
                }
            }

            // Leaves text mode and rebuilds the capsules for the current boundary, treating it
            // again as an image region.
            override fun toggleOff(forceOnTranslate: Boolean) {
                log.info("TextButton toggle off")

                longPressState = 0
                textExtractionDataExtractor.isTextSelectionMode = false

                val boundaryRect = cropBoundaryRectController.validBoundaryRect
                cropBoundaryRectController.setCropBoundaryArea(boundaryRect)
                // Every collected item that intersects the boundary rounded outward to whole
                // pixels. For example, left 10.4 becomes 10 and right 99.2 becomes 100.
                val extractedData =
                    dataCollector.getRawIntersectData(Rect().also { boundaryRect.roundOut(it) })

                val textClippedDataList = ArrayList<BaseClippedData>()
                extractedData.toCollection(textClippedDataList)
                val textTypeData = ArrayList<TextTypeClippedData>()
                for (item in textClippedDataList) {
                    if (item is TextTypeClippedData) {
                        textTypeData.add(item)
                    }
                }
                // The type is TEXT_IMAGE when any text item lies in the boundary, and IMAGE_ONLY
                // otherwise.
                val selectedDataType =
                    if (RectSelectionUtils.hasTextInItemBoundary(
                            boundaryRect,
                            textTypeData
                        )
                    ) SelectedDataType.TEXT_IMAGE else SelectedDataType.IMAGE_ONLY

                val ocrData = ArrayList<OcrResult.BlockInfo>()

                val textTypeClippedData = ArrayList<BaseClippedData>()
                // Text blocks fully inside the boundary are kept whole and partly covered blocks
                // are cut down. The results are then wrapped again as text items to build the OCR
                // result.
                getConvertedOcrDataFromBoundaryRect(
                    textClippedDataList,
                    Rect().also { boundaryRect.roundOut(it) },
                    ocrData
                )
                for (item in ocrData) {
                    textTypeClippedData.add(TextTypeClippedData(item))
                }
                val ocrResult: OcrResult? = textExtractionDataExtractor.getSelectedOcrResult(
                    textTypeClippedData,
                    boundaryRect,
                    barcodeDataExtractor.getBarcodeList(),
                    forceOnTranslate
                )

                setCapsuleLayout(
                    cropBoundaryRectController.drawingBoundaryRect,
                    selectedDataType,
                    ocrResult,
                    textClippedDataList
                )

                // Text extraction data is released only after the capsules have been built from
                // it.
                textExtractionDataExtractor.releaseData()
            }
        }

    /**
     * While translating, smartSelectState is 5. In that state clearCapsuleLayout keeps the
     * capsules and onTouchEvent skips the next lift; toggleOff sets the state back to 2.
     */
    private val translateButtonClickListener =
        object : TranslateButtonClickInterface {
            override fun toggleOn() {
                log.info("TranslateButton toggle On")
                textExtractionDataExtractor.isTranslating = true
                textExtractionDataExtractor.isTranslationMode = true
                cropBoundaryRectController.hideCropHandlerView()
                smartSelectState = 5
            }

            override fun toggleOff() {
                log.info("TranslateButton toggle off")
                longPressState = 0
                textExtractionDataExtractor.isTranslating = false
                textExtractionDataExtractor.isTranslationMode = false
                smartSelectState = 2
            }

            // Clears only the in-progress flag. Translation mode stays on until toggleOff.
            override fun toggleTranslating() {
                log.info("TranslateButton bitmap is translated")
                textExtractionDataExtractor.isTranslating = false
            }
        }

    private val capsuleExecuteCallback: (List<CapsuleAction>) -> Unit = AiAssistSmartSelectActivityCapsuleExecuteCallbackClosure
    /**
     * Down times of gestures that began while lazy text extraction was preparing. onTouchEvent
     * swallows every later event with one of these down times, and removes the entry on its up or
     * cancel.
     */
    private val ignoredTouchIdList = ArrayList<Long>()

    /**
     * The three handlers use the looper of the thread that constructs the activity.
     * cancelLongPress clears all pending callbacks on all three.
     */
    internal val longPressObjectHandler = Handler()
    internal var longPressObjectRunnable: (() -> Unit) = AiAssistSmartSelectActivityLongPressObjectRunnableClosure

    internal val longPressTextHandler = Handler()
    internal var longPressTextRunnable: (() -> Unit) = AiAssistSmartSelectActivityLongPressTextRunnableClosure

    internal val indicatorHandler = Handler()
    internal var indicatorRunnable: (() -> Unit) = AiAssistSmartSelectActivityIndicatorRunnableClosure

    private val selectGestureListener: GestureDetector.OnGestureListener =
        AiAssistSmartSelectActivitySelectGestureListenerClosure(this)
    private val gestureDetector =
        GestureDetector(baseContext, selectGestureListener)

    /**
     * A close broadcast finishes the selection and passes its flag through as needToShowToast.
     */
    private val smartSelectCloseReceiver = SmartSelectCloseReceiver({ isFinish: Boolean ->
        finishSmartSelect(isFinish)
    })

    /**
     * A fold change finishes the selection only if tent mode or lid state differs from what
     * displayStateManager recorded. A fold that changes neither keeps the selection open.
     */
    private val mFoldStateListener = object : SemWindowManager.FoldStateListener {
        override fun onFoldStateChanged(isFolded: Boolean) {

            val isCurrentTentMode = TentStateManager.getInstance(baseContext).isTentMode()
            val currentLidState = DeviceUtils.getLidState(baseContext)
            if (displayStateManager.isPreviousTentMode != isCurrentTentMode || displayStateManager.previousLidState != currentLidState) {
                log.debug("AiAssistSmartSelectActivity", "mFoldStateListener: stop ai assist")
                finishSmartSelect(true)
            }
        }

        override fun onTableModeChanged(isTabled: Boolean) {}

    }

    /**
     * Runs on the main looper. Only message what 7 is handled: its obj must be a package name
     * String, and the reply carries a uri to the saved selection image.
     */
    @SuppressLint("HandlerLeak")
    private val activityHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                7 -> {
                    updateImageUriToBixbyService(msg.obj as String)
                }
            }
        }
    }
    /**
     * Sent as replyTo when the service connects, so the service can send messages back to
     * activityHandler.
     */
    private val activityMessenger: Messenger = Messenger(activityHandler)

    private val bixbyResponseServiceConnection = object : ServiceConnection {
        // On connect, message what 5 registers activityMessenger with the service.
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            log.debug("AiAssistSmartSelectActivity", "bixbyResponseService connected")
            serviceMessenger = Messenger(service)

            // Register Activity handler to the bixbyResponseService
            val msg: Message = Message.obtain(null, 5)
            msg.replyTo = activityMessenger
            serviceMessenger?.send(msg)
        }

        // Message what 6 is sent through the existing serviceMessenger, which is not cleared here.
        override fun onServiceDisconnected(className: ComponentName?) {
            log.debug("AiAssistSmartSelectActivity", "bixbyResponseService disconnected")

            // Unregister Activity handler from the bixbyResponseService
            val msg: Message = Message.obtain(null, 6)
            serviceMessenger?.send(msg)
        }
    }
    //endregion

    private val closingServiceCallback: (Boolean) -> Unit = { finishSmartSelect(it) }


    fun setOverlayView(overlayView: OverlayView) {
        this.overlayView = overlayView
    }


    /**
     * Runs object capture over the whole screenshot. Results are added to the collector only when
     * the object capture preference, which defaults to true, is on.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun extractObjectDataFromScreenshot(startAt: Long) {
        TraceUtils.beginSection("objectCaptureInit")
        if (objectCaptureDataExtractor.isSupported()) {
            objectCaptureDataExtractor.prepareExtractor(screenshot)
            val objectData =
                objectCaptureDataExtractor.convertResultAsDataType()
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
     * Entity info is computed on the default dispatcher and OverlayOcrResultStep receives it on
     * the main thread. The overlay's selection rect is replaced for every mode except the five
     * resize, move and delayed capsule modes, which keep the rect already drawn. Text highlighting
     * is refreshed in every case.
     */
    private fun setOverlayView(
        selectedOcrResult: OcrResult?,
        boundaryRect: RectF,
        drawingBoundaryRect: RectF,
        includedDataList: ArrayList<BaseClippedData>,
        selectionMethod: SelectionMethod
    ) {
        overlayView?.let { overlayViewInternal ->
            selectedOcrResult?.let { ocrResult ->
                CoroutineSwitcher.newChain().onDefault {
                    textExtractionDataExtractor.extractEntityInfo(boundaryRect.toRect(), ocrResult)
                }.onMain(OverlayOcrResultStep(overlayViewInternal)).start()
            }
            if (selectionMethod != SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER &&
                selectionMethod != SelectionMethod.SELECTION_METHOD_RESIZE_LINE &&
                selectionMethod != SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER &&
                selectionMethod != SelectionMethod.SELECTION_METHOD_MOVE &&
                selectionMethod != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE
            ) {
                overlayViewInternal.selectNewRect(drawingBoundaryRect)
            }
            highlightText(includedDataList, boundaryRect)
        }
    }


    /**
     * Long-press object capture at the touch point, limited to the valid boundary. On success it
     * switches the screen to object mode and returns true; when nothing is captured it shows a
     * toast and sets longPressState to 1. In the supported path, cropScreen is recycled before
     * returning, so callers must not use it afterwards.
     */
    private fun extractObjectDataFromScreenshot(
        startAt: Long,
        cropScreen: Bitmap,
        event: MotionEvent
    ): Boolean {
        var isObjectFound = false

        if (!objectCaptureDataExtractor.isSupported()) {
            log.info("Object capture is not supported")
            return false
        }

        TraceUtils.beginSection("objectCaptureInit")
        objectCaptureDataExtractor.findObject(
            screenshot,
            cropBoundaryRectController.validBoundaryRect,
            event
        )
        val objectData = objectCaptureDataExtractor.convertResultAsDataType()
        // When the preference is off, no capsule or toast appears, the result is false and
        // longPressState is left unchanged.
        if (appSharedPreferences.getBoolean(
                "key_ai_select_use_object_capture",
                true
            )
        ) {
            val objectDataList = objectData.filterIsInstance<ObjectTypeClippedData>()
            // Only the first object item is checked, and only it is shown and passed on.
            if (objectDataList.isNotEmpty() && objectDataList[0].objectResult.isCaptured) {
                isObjectFound = true
                overlayView?.useDimLayer()
                cropBoundaryRectController.hideCropHandlerView()
                runObjectCapture(objectDataList)

                // The old capsules are cleared before new ones are placed around the drawing
                // boundary, and the layout is brought above the dim layer that useDimLayer just
                // added.
                capsuleController?.apply {
                    // Clear previous CapsuleLayout
                    clearCapsuleLayout()

                    // Initialize New Capsule
                    initCapsuleLayout(cropBoundaryRectController.drawingBoundaryRect)

                    setPositionSelector(SelectedDataType.OBJECT_CAPTURE)
                    bringToFrontCapsuleLayout()
                }

                val selectedType = SelectedDataType.getSelectedDataType(
                    objectDataList,
                    cropBoundaryRectController.validBoundaryRect,
                    longPressState
                )

                val objectList: ArrayList<BaseClippedData> = ArrayList()
                objectDataList.toCollection(objectList)

                addCapsuleInternal(
                    objectList,
                    cropBoundaryRectController.drawingBoundaryRect,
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
                longPressState = LONG_PRESS_STATE_OBJECT_CAPTURE_FAILED
            }
        }
        // The indicator is hidden whether or not capture succeeded.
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


    /**
     * Adds the AI-feature capsules in a fixed order: wallpaper, generative edit, drawing, wine,
     * then writing assist. Each is gated by the selected type, the boundary size and the text
     * mode.
     */
    private fun addAiFunctionCapsule(
        includedDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        ocrResult: OcrResult?,
        selectedDataType: SelectedDataType,
    ) {
        log.info("selected info: selectedDataType = $selectedDataType")
        val capsuleCreator = AiFeatureCapsuleCreator(
            this,
            screenshot,
            boundaryRect,
            includedDataList,
            closingServiceCallback,
            ocrResult,
            textExtractionDataExtractor,
            objectCaptureDataExtractor,
            selectedDataType,
            this,
        )

        // The same five image-like types as in addBasicCapsule. TEXT_ONLY, OBJECT_CAPTURE and the
        // other types never get the wallpaper, generative edit or drawing capsules.
        val supportedDataTypeList = setOf(
            SelectedDataType.IMAGE_ONLY,
            SelectedDataType.TEXT_IMAGE,
            SelectedDataType.LAZY_TEXT_ONLY,
            SelectedDataType.LAZY_TEXT_WITH_IMAGE,
            SelectedDataType.SEGMENTATION,
        ).contains(selectedDataType)

        capsuleController?.apply {
            if (supportedDataTypeList && Rune.SUPPORT_SET_AS_WALLPAPER_ON) {
                val userId = SepWrapper.UserHandle.semGetMyUserId()

                // For example, on a 1080 by 2340 screen the selection must be at least 216 by 468
                // pixels. The capsule is also skipped for secured or Knox users, while the text
                // button is on, and in ultra power saving mode.
                if (boundaryRect.width() >= screenSize.x * 0.2f && boundaryRect.height() >= screenSize.y * 0.2f &&
                    !DeviceUtils.isSecuredUser(userId) && !DeviceUtils.isKnoxUserId(userId) &&
                    !textButtonManager.isTextButtonOn() &&
                    !DeviceUtils.isUltraPowerSavingMode(this@AiAssistSmartSelectActivity)
                ) {
                    addCapsule(capsuleCreator.getDecoratePhoneCapsule())
                } else {
                    val minWidth = screenSize.x * 0.2f
                    val currWidth = boundaryRect.width()
                    val minHeight = screenSize.y * 0.2f
                    val currHeight = boundaryRect.height()
                    val isSecuredUser = DeviceUtils.isSecuredUser(SepWrapper.UserHandle.semGetMyUserId())
                    val isTextSelectionMode = textButtonManager.isTextButtonOn()
                    log.info("Skip add wallpaper capsule : minWidth=$minWidth,currWidth=$currWidth,minHeight=$minHeight,currHeight=$currHeight,isSecuredUser=$isSecuredUser,isTextSelectionOn =$isTextSelectionMode")
                }
            }
        }

        // Generative and drawing capsules are added only outside text selection mode. Generative
        // edit also needs the photo retouching package to be installed.
        if (supportedDataTypeList && !textExtractionDataExtractor.isTextSelectionMode) {
            // add generative edit capsule
            if (Rune.SUPPORT_GENERATIVE_FUNCTION_ON && CommonUtil.isGenerativeCapsuleMinSize(
                    boundaryRect,
                ) && PackageUtils.isPackageInstalled(applicationContext, "com.sec.android.mimage.photoretouching")
            ) {
                capsuleController?.addCapsule(capsuleCreator.getGenerativeEditCapsule { uri ->
                    temporaryFileUri = uri
                })
            }

            // add create drawing capsule
            if (isValidDataForAiDrawing(boundaryRect, includedDataList)) {
                AiDrawingUtil.run {
                    if (isSupportAiSketchBook()) {
                        capsuleController?.addCapsule(capsuleCreator.getDrawingAssistCapsule())
                    } else if (isSupportAiDrawing()) {
                        capsuleController?.addCapsule(capsuleCreator.getSketchToImageCapsule())
                    }
                }
            }
        }

        // add wine capsule
        capsuleController?.addCapsule(capsuleCreator.getWineCapsule())

        // add writing assist capsule
        if (Rune.SUPPORT_WRITING_ASSIST) {
            // Writing assist appears only in text selection mode for TEXT_ONLY or TEXT_IMAGE
            // selections that contain at least LARGE_SELECTION_TEXT_WORD_COUNT text items.
            if (textExtractionDataExtractor.isTextSelectionMode && (selectedDataType == SelectedDataType.TEXT_ONLY || selectedDataType == SelectedDataType.TEXT_IMAGE)) {
                val textDataList = includedDataList.filterIsInstance<TextTypeClippedData>()
                val largeTextSelected = RectSelectionUtils.getTextCountInItemBoundary(
                    cropBoundaryRectController.validBoundaryRect,
                    textDataList,
                ) >= LARGE_SELECTION_TEXT_WORD_COUNT
                if (largeTextSelected) {
                    capsuleController?.addCapsule(capsuleCreator.getWritingAssistCapsule())
                }
            }
        }
    }


    /**
     * Adds the edit, GIF, sticker, barcode, wallet and copy-all capsules, then requests entity
     * capsules asynchronously. onAddingCapsuleFinished runs once the entity result arrives, or at
     * once when no request is made.
     */
    private fun addBasicCapsule(
        includedDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        ocrResult: OcrResult?,
        selectedDataType: SelectedDataType,
        onAddingCapsuleFinished: () -> Unit = AiAssistSmartSelectActivityAddBasicCapsuleClosure,
    ) {
        // A new stamp for every call, so an entity result from an earlier call fails the
        // comparison in the callback below.
        timeStampForDrawingCapsule = System.currentTimeMillis()

        log.info("selected info: s`electedDataType = $selectedDataType")
        val capsuleCreator = BasicCapsuleCreator(
            this,
            screenshot,
            boundaryRect,
            includedDataList,
            closingServiceCallback,
            ocrResult,
            textExtractionDataExtractor,
            objectCaptureDataExtractor,
            selectedDataType,
            this,
        )

        var requestEntityCapsule = false

        val supportedDataTypeList = setOf(
            SelectedDataType.IMAGE_ONLY,
            SelectedDataType.TEXT_IMAGE,
            SelectedDataType.LAZY_TEXT_ONLY,
            SelectedDataType.LAZY_TEXT_WITH_IMAGE,
            SelectedDataType.SEGMENTATION,
        ).contains(selectedDataType)

        capsuleController?.apply {
            if (supportedDataTypeList) {
                // add edit capsule
                if (!Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                    addCapsule(capsuleCreator.getEditCapsule())
                }

                // add gif capsule
                if (shouldShowGifCapsule(boundaryRect)) {
                    addCapsule(capsuleCreator.getGifCapsule())
                }
            }
        }

        // add object sticker capsule
        if (selectedDataType == SelectedDataType.OBJECT_CAPTURE) {
            // getMakeStickerCapsule can return null, in which case no sticker capsule is added.
            capsuleCreator.getMakeStickerCapsule()?.let { stickerCapsule ->
                capsuleController?.addCapsule(stickerCapsule)
            }
        }

        // add barcode capsule
        val barcodeTypeDataList: List<BarcodeTypeClippedData> =
            includedDataList.filterIsInstance<BarcodeTypeClippedData>()
        if (barcodeTypeDataList.isNotEmpty()) {
            // The barcode capsule receives every collected barcode on the screen, together with
            // the first barcode inside this selection.
            val allBarcodeTypeDataList =
                dataCollector.dataList.filterIsInstance<BarcodeTypeClippedData>()
            val lastSelectedData = barcodeTypeDataList.first()
            capsuleController?.addCapsule(
                capsuleCreator.getBarcodeCapsule(
                    list = allBarcodeTypeDataList,
                    select = lastSelectedData,
                ),
            )
        }

        // add Add to wallet capsule
        val screenCategoryTypeDataList =
            includedDataList.filterIsInstance<ScreenCategoryClippedData>()
        if (screenCategoryTypeDataList.isNotEmpty()) {
            capsuleController?.addCapsule(capsuleCreator.getAddToWalletCapsule(screenCategoryTypeDataList))
        }

        if (ocrResult != null) {
            // Copy all is offered for up to 10 OCR blocks; a result with 11 or more blocks gets no
            // copy-all capsule.
            if (ocrResult.blockInfoList.size <= 10) {
                capsuleController?.addCapsule(capsuleCreator.getCopyAllCapsule())
            }
            if (ocrResult.blockInfoList.isNotEmpty()) {
                if (entityCapsuleConverter == null) {
                    entityCapsuleConverter = EntityCapsuleConverter(applicationContext)
                }
                // Hash of the block texts joined by newlines. It is used only in the logs, to pair
                // each entity request with its result.
                val textHash = ocrResult.blockInfoList.joinToString(
                    separator = "\n",
                    transform = OcrBlockTextTransform,
                ).hashCode()
                log.info(
                    "AiAssistSmartSelectActivity",
                    "addBasicCapsule, request entity capsule textHash: $textHash",
                )
                // The value is whether an entity request started; a null converter yields false.
                // When it is true the callback runs onAddingCapsuleFinished, and when it is false
                // the check below does.
                requestEntityCapsule = entityCapsuleConverter?.createEntityCapsule(ocrResult, timeStampForDrawingCapsule) { capsuleList, timestamp ->
                    if (timeStampForDrawingCapsule != timestamp) {
                        log.warning("timestamp is mismatched!! expected : $timestamp, actual : $timeStampForDrawingCapsule")
                    } else {
                        log.info("timestamp is correct, expected : $timestamp, actual : $timeStampForDrawingCapsule")
                        log.info(
                            "AiAssistSmartSelectActivity",
                            "addBasicCapsule, created capsule, textHash: $textHash, actionTypes: ${
                                capsuleList.map { it.capsuleActionType }.distinct()
                            }",
                        )
                        capsuleList.forEach {
                            capsuleController?.addCapsule(it)
                        }
                    }
                    onAddingCapsuleFinished()
                } ?: false
            }
        }

        // Also true when ocrResult is null or has no blocks, so the layout is still shown.
        if (!requestEntityCapsule) {
            log.info("AiAssistSmartSelectActivity", "entity capsule is not exist, so drawing capsule " + "immediately")
            onAddingCapsuleFinished()
        }
    }


    /**
     * Central capsule entry used by every selection path: toolbar first, then AI-function and
     * basic capsules, then the layout is shown.
     */
    private fun addCapsuleInternal(
        includedDataList: ArrayList<BaseClippedData>,
        boundaryRect: RectF,
        ocrResult: OcrResult?,
        selectedDataType: SelectedDataType,
        selectionMode: SelectionMethod? = null,
    ) {
        // Delayed capsule selections keep their existing toolbar, so only the other capsules are
        // rebuilt.
        if (selectionMode != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE) {
            addToolbarCapsule(selectedDataType, boundaryRect, includedDataList, ocrResult)
        }
        // Fast selection stops here, leaving only the toolbar capsule on screen.
        if (isFastSelectionEnabled) {
            log.warning("Ignore to add capsule operation due to fast selection")
            capsuleController?.showCapsuleLayout()
            return
        }

        addAiFunctionCapsule(includedDataList, boundaryRect, ocrResult, selectedDataType)
        // The layout is shown only after the basic and entity capsules are in place. The toolbar
        // animation is skipped for delayed capsule selections.
        addBasicCapsule(includedDataList, boundaryRect, ocrResult, selectedDataType) {
            capsuleController?.showCapsuleLayout(animateToolbar = selectionMode != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE)
            capsuleController?.showGlowAnimation()
        }
    }


    /**
     * Builds the toolbar from the current text extraction state, longPressState and webData. The
     * new layout takes it as a separate toolbar; otherwise it is added as an ordinary capsule.
     */
    private fun addToolbarCapsule(
        selectedDataType: SelectedDataType,
        boundaryRect: RectF,
        includedDataList: ArrayList<BaseClippedData>,
        ocrResult: OcrResult?,
    ) {
        val capsuleCreator = ToolbarCapsuleCreator(
            context = this,
            screenshot = screenshot,
            boundaryRect = boundaryRect,
            includedDataList = includedDataList,
            closingCallback = closingServiceCallback,
            ocrResult = ocrResult,
            textExtractionDataExtractor = textExtractionDataExtractor,
            objectCaptureDataExtractor = objectCaptureDataExtractor,
            selectedDataType = selectedDataType,
            visibilityCallback = this,
        )
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            capsuleController?.addToolbarLayout(
                capsuleCreator.getToolbarCapsule(
                    textExtractionDataExtractor,
                    longPressState,
                    webData,
                    selectedDataType,
                ),
            )
        } else {
            capsuleController?.addCapsule(
                capsuleCreator.getToolbarCapsule(
                    textExtractionDataExtractor,
                    longPressState,
                    webData,
                    selectedDataType,
                ),
            )
        }
    }


    /**
     * Binds the response service as the focused user, so the connection callbacks above can
     * exchange messengers.
     */
    private fun bindServiceForBixbyResponse() {
        val focusedUserHandle = DeviceUtils.createUserHandle(
            DeviceUtils.getFocusedUserId(this.applicationContext))
        val intent = Intent(this, BixbyResponseService::class.java)
        SemContext.semBindServiceAsUser(this, intent, bixbyResponseServiceConnection, BIND_AUTO_CREATE, focusedUserHandle)
    }


    /**
     * Removes all pending long-press text, long-press object and indicator callbacks, hides any
     * indicator and resets longPressState to idle.
     */
    internal fun cancelLongPress() {
        longPressTextHandler.removeCallbacksAndMessages(null)
        longPressObjectHandler.removeCallbacksAndMessages(null)
        indicatorHandler.removeCallbacksAndMessages(null)
        objectCaptureDataExtractor.hideIndicator()
        longPressState = 0
    }


    /**
     * Captures the full screen including the navigation bar into [screenshot].
     */
    private fun captureScreenWithNavigationBar(): Boolean {
        // Returns false after any capture failure. initAiSelectHandler then stops setup before
        // instance or any other module is set.
        var isSucess = true
        try {
            // Any exception shows a policy toast and closes through closingServiceCallback(false).
            screenshot = CaptureUtils.captureFullScreen(this, 1)
        } catch (exception: Exception) {
            log.error("captureScreenWithNavigationBar failed by ${exception.message}")
            Toast.makeText(
                this, if (Rune.SUPPORT_AI_SELECT_STRING) R.string.ai_select_blocked_security_policy else R.string.policy_not_allowed,
                Toast.LENGTH_SHORT).show()
            closingServiceCallback(false)
            isSucess = false
        }
        return isSucess
    }


    /**
     * Treats a cancel or pointer-up that carries FLAG_CANCELED as unintended input. It returns the
     * state to idle (1) and stops the draw renderer, so the stroke is not turned into a selection.
     */
    private fun checkInvalidTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_CANCEL && (event.flags and MotionEvent.FLAG_CANCELED) == MotionEvent.FLAG_CANCELED) {
            log.info("cancle event was occured due to unintentional touch event (palm touch, grip device)")
            smartSelectState = 1
            overlayView?.stopDrawRenderer()
            return true
        } else if (event.action == MotionEvent.ACTION_POINTER_UP && (event.flags and MotionEvent.FLAG_CANCELED) == MotionEvent.FLAG_CANCELED) {
            log.info("cancle event was occured by multiple touch event")
            smartSelectState = 1
            overlayView?.stopDrawRenderer()
            return true
        }
        return false
    }


    /**
     * Finishes with a toast when DeviceUtils reports that the smart capture service is no longer
     * visible. onStop uses this as its default case.
     */
    private fun checkToFinishAiSelect() {
        if (DeviceUtils.checkSmartCaptureServiceInvisible(baseContext)) {
            log.debug(
                TAG,
                arrayOf("Ai select is finished because foreground app was changed")
            )
            finishSmartSelect(true)
        }
    }


    /**
     * Capsules are kept while smartSelectState is 5, during text or translate interaction.
     */
    internal fun clearCapsuleLayout() {
        if (smartSelectState != 5) {
            capsuleController?.clearCapsuleLayout()
        }
    }


    /**
     * Converts dp to whole pixels and returns that pixel value squared. For example, 10 dp at
     * density 3 gives 30 pixels and a return value of 900.
     */
    internal fun convertDpToPixels(dp: Float, context: Context): Int {
        val squareValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
        return squareValue * squareValue
    }


    /**
     * Delegates the touch event to the pending touch handler.
     */
    private fun delegatePendingTouchEvent(event: MotionEvent) {
        // Before extraction starts (state 0) the overlay always counts as touchable. After that it
        // counts as touchable only while the guide text is visible.
        val isOverlayViewTouchable = if (smartSelectState != 0) guideText?.visibility == View.VISIBLE else true
        pendingTouchHandler.onTouchEvent(event, isOverlayViewTouchable)
        return
    }


    /**
     * The detection runs through supplyAsync, but get() blocks the caller until it finishes. Its
     * arguments 300 and 60 match DETECT_ANIMATION_DELAY and SCREEN_CHECK_INTERVAL.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun detectAnimationOnScreen() {
        log.info(TAG, arrayOf("starting to detect animation on screen"))
        val animationDetector = AnimationDetector(this)
        val isAnimationDetected = CompletableFuture.supplyAsync {
            isAnimationPresentOnScreen =
                animationDetector.detectAnimation(this, 300, 60) != null
            log.debug("is animation present on screen : ${isAnimationPresentOnScreen}")
            return@supplyAsync isAnimationPresentOnScreen
        }.get()
        log.debug("detect animation result = $isAnimationDetected ")
    }


    /**
     * Crops the screenshot to the rect and asks text extraction whether that region contains text.
     */
    private fun detectTextFromSelectedArea(modifiedBoundaryRect: RectF): Boolean {
        val croppedImage = CommonUtil.getCroppedBitmap(screenshot, modifiedBoundaryRect)
        return textExtractionDataExtractor.checkTextData(croppedImage)
    }


    /**
     * Adds barcode items to the collector only on supported devices. The elapsed time is logged
     * either way.
     */
    internal fun extractBarcodeFromScreenshot(detectStartTime: Long) {
        TraceUtils.beginSection("getBarcodeScanner")
        if (barcodeDataExtractor.isSupported()) {
            barcodeDataExtractor.prepareExtractor(screenshot)
            val barcodeDataList: ArrayList<BaseClippedData> = barcodeDataExtractor.convertResultAsDataType()
            dataCollector.addDataList(barcodeDataList)
        }
        TraceUtils.endSection("getBarcodeScanner")
        AiSelectLogger.i(TAG, "Extractor(barcode) = ${System.currentTimeMillis() - detectStartTime}")
    }


    /**
     * A null result from the boundary extractor adds nothing to the collector.
     */
    internal fun extractBoundaryDataFromScreenshot(detectStartTime: Long) {
        if (boundaryDataExtractor.isSupported()) {
            TraceUtils.beginSection("boundaryDetectInit")
            boundaryDataExtractor.prepareExtractor(screenshot)
            val boundaryDataList: ArrayList<BaseClippedData>? =
                boundaryDataExtractor.convertResultAsDataType()
            if (boundaryDataList != null) {
                dataCollector.addDataList(boundaryDataList)
            }
            TraceUtils.endSection("boundaryDetectInit")
            AiSelectLogger.i(
                TAG,
                "Extractor(boundaryScope) = ${System.currentTimeMillis() - detectStartTime}"
            )
        }
    }


    /**
     * extract a HeroData from a screen capture image
     */
    private fun extractHeroDataFromScreenshot(detectStartTime: Long) {
        // When hero items are found, adds them, finds a probe point and simulates a tap there, so
        // that the first hero item becomes selected automatically. When none are found, or hero
        // extraction is unsupported, the guide view is shown instead.
        AiSelectLogger.i(TAG, "Run Extractor(HereScope)")
        if (autoSelectedDataExtractor.isSupported()) {
            autoSelectedDataExtractor.prepareExtractor(screenshot)
            val itemsFound: ArrayList<BaseClippedData> =
                autoSelectedDataExtractor.convertResultAsDataType()
            if (itemsFound.isNotEmpty()) {
                SALoggingHelper.sendHeroRectExecutionStatus(true)
                val heroData = itemsFound.first()
                dataCollector.addDataList(itemsFound)
                overlayView?.let {
                    dataCollector.addDebugData(it, appSharedPreferences)
                }

                // Move the tap point away from the hero rect until it hits only one data item
                var moveToDP = 1
                var startX: Int = heroData.getRect().left + moveToDP
                var startY: Int = heroData.getRect().top + moveToDP
                var rect: Rect = Rect(startX, startY, startX + moveToDP, startY + moveToDP)
                var intersectData = dataCollector.getIntersectData(rect)
                // The first probe sits one pixel inside the hero rect's top-left corner. While
                // exactly one item is hit, the probe moves diagonally from the rect centre by one
                // more pixel per round. For a hero rect of (100,200,300,400), the second probe
                // starts at (202,302). The loop stops at the first point that hits zero or several
                // items.
                while (intersectData.size == 1) {
                    moveToDP++
                    startX = heroData.getRect().centerX() + moveToDP
                    startY = heroData.getRect().centerY() + moveToDP
                    rect = Rect(startX, startY, startX + 1, startY + 1)
                    intersectData = dataCollector.getIntersectData(rect)
                }

                // A synthetic ACTION_UP at the final probe point. It is handled on the main thread
                // as a tap with a 200 ms outline fade and is flagged as an automatic selection.
                val motionEvent = MotionEvent.obtain(
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    MotionEvent.ACTION_UP,
                    startX.toFloat(),
                    startY.toFloat(),
                    0
                )
                CoroutineSwitcher.newChain().onMain {
                    handleCommonSelection(
                        motionEvent,
                        SelectionMethod.SELECTION_METHOD_TAP,
                        200,
                        true
                    )
                }.start()
            } else {
                showGuideView()
                SALoggingHelper.sendHeroRectExecutionStatus(false)
            }
            // Hero extraction is over in both branches, so auto highlight is switched off for any
            // listeners of the flow.
            processAutoHighlight.value = false
            overlayView?.let {
                AiSelectLogger.i(TAG, "Add heroObject to DebugData")
            }
        } else {
            showGuideView()
        }
        AiSelectLogger.i(
            TAG,
            "Extractor(heroScope) = ${System.currentTimeMillis() - detectStartTime}"
        )
    }


    /**
     * Skips unsupported devices. Otherwise a new extractor writes its results into the shared
     * collector and overlay.
     */
    internal suspend fun extractInstanceSegmentation(detectStartTime: Long) {
        if (!InstanceSegmentationDataExtractor.isSupported()) {
            log.warning("instant Segmentation is not supported")
            return
        }
        TraceUtils.beginSection("instanceSegmentationInit")
        InstanceSegmentationDataExtractor(this, overlayView, appSharedPreferences,
            dataCollector
        ).apply { extract(screenshot) }
        TraceUtils.endSection("instanceSegmentationInit")
        log.info("Extractor(Instance Segmentation) = ${System.currentTimeMillis() - detectStartTime}")
        return
    }


    /**
     * The category extractor is given textExtractionDataExtractor.preparedOcrResult as it is at
     * the moment of the call.
     */
    internal fun extractScreenCategoryFromScreenshot(detectStartTime: Long) {
        TraceUtils.beginSection("screenCategoryExecute")
        if (screenCategoryDataExtractor.isSupported()) {
            screenCategoryDataExtractor.setOcrResult(textExtractionDataExtractor.preparedOcrResult)
            screenCategoryDataExtractor.prepareExtractor(screenshot)
            val screenCategoryDataList: ArrayList<BaseClippedData> =
                screenCategoryDataExtractor.convertResultAsDataType()
            dataCollector.addDataList(screenCategoryDataList)
        }
        TraceUtils.endSection("screenCategoryExecute")
        AiSelectLogger.i(
            TAG,
            "Extractor(ScreenCategory) = ${System.currentTimeMillis() - detectStartTime}"
        )
    }


    /**
     * The text animation is posted to the overlay's thread, because this method runs from the
     * extraction scope.
     */
    internal fun extractTextDataFromScreenshot(detectStartTime: Long) {
        TraceUtils.beginSection("textExtractionInit")
        if (textExtractionDataExtractor.isSupported()) {
            textExtractionDataExtractor.prepareExtractor(screenshot)
            val textDataList: ArrayList<BaseClippedData> =
                textExtractionDataExtractor.convertResultAsDataType()
            dataCollector.addDataList(textDataList)
            overlayView?.post {
                overlayView?.startTextAnimation(screenshot, textDataList)
            }
        }
        TraceUtils.endSection("textExtractionInit")
        AiSelectLogger.i(TAG, "Extractor(teScope) = ${System.currentTimeMillis() - detectStartTime}")
    }


    /**
     * Rebuilds the input rect from the borders of the screen boundary singleton, from the status
     * bar height down to the bottom border. Web data is then extracted on a single background
     * thread using the decor view's window token.
     */
    internal fun extractWebDataInternal() {
        screenBoundaryInfo = ScreenBoundaryInfo.getInstance(this)
        val inputRect = Rect(
            screenBoundaryInfo.leftBorder.toInt(),
            screenBoundaryInfo.statusbarHeight,
            screenBoundaryInfo.rightBorder.toInt(),
            screenBoundaryInfo.bottomBorder.toInt()
        )

        SingleThreadCoroutineSwitcher.newChain().onBackground{
            log.info("web data extraction : start")
            webData =
            SmartClipDataExtractor.getWebData(
                baseContext,
                inputRect,
                window.decorView.applicationWindowToken
            )
            log.info("web data extraction : complete")
        }.start()
    }


    /**
     * Fades out the lighting outline over the given duration before selecting. If the outline is
     * already invisible, selection runs at once.
     */
    internal fun handleCommonSelection(
        event: MotionEvent,
        decidedSelectionMode: SelectionMethod = SelectionMethod.SELECTION_METHOD_DRAWING,
        duration: Long = OverlayConfigs.fadeDuration,
        isOperatedByAutoSelection: Boolean = false,
    ) {
        SALoggingHelper.setSelectedByHeroRect(isOperatedByAutoSelection)

        if (overlayView?.isLightingOutlineInvisible() == true) {
            handleCommonSelectionInternal(event, decidedSelectionMode)
        } else {
            overlayView?.hideLightingOutline(duration) {
                handleCommonSelectionInternal(event, decidedSelectionMode)
            }
        }
    }


    /**
     * Air command launches start from the right side. Edge panel launches read active_edge_area: 0
     * means the left side, and any other value, including the default of 1, means the right side.
     */
    private fun getStartingPoint(): StartingPoint {
        return if (intent.getBooleanExtra("fromAirCommand", false)) {
            AiSelectLogger.i("AiAssistSmartSelectActivity", "isStartingFromAirCommand")
            StartingPoint.RIGHT_SIDE
        } else {
            AiSelectLogger.i("AiAssistSmartSelectActivity", "starts from edge panel")
            val activeEdgeState = Settings.System.getInt(contentResolver, "active_edge_area", 1)
            if (activeEdgeState == 0) {
                StartingPoint.LEFT_SIDE
            } else {
                StartingPoint.RIGHT_SIDE
            }
        }
    }


    private fun getTextExtractionHandlerListener(): TextExtractionDrawHelper.OnSelectionHandlerListener {
        return if (Rune.SUPPORT_TEXT_EXPANSION) {
            object : TextExtractionDrawHelper.OnSelectionHandlerListener {
                override fun onHandleStop() {
                    isTextHandlerTouching = false
                    val downTime = System.currentTimeMillis()
                    val eventTime = System.currentTimeMillis()
                    // Synthetic ACTION_UP at the bottom-right corner of the current selection
                    val event = MotionEvent.obtain(
                        downTime,
                        eventTime,
                        MotionEvent.ACTION_UP,
                        cropBoundaryRectController.validBoundaryRect.left
                            + cropBoundaryRectController.validBoundaryRect.width(),
                        cropBoundaryRectController.validBoundaryRect.top
                            + cropBoundaryRectController.validBoundaryRect.height(),
                        0,
                    )
                    // Resizes the selection through the text handler path on the main thread,
                    // using the synthetic lift event built above.
                    CoroutineSwitcher.newChain()
                        .onMain(
                            TextHandleResizeSelectionStep(
                                this@AiAssistSmartSelectActivity,
                                event,
                            ),
                        )
                        .start()
                }

                override fun onHandleTouched() {
                    isTextHandlerTouching = true
                    capsuleController?.hideCapsuleLayout()
                }

                override fun onHandleMoving() {
                }
            }
        } else {
            // Without text expansion support, handle events are ignored.
            NoOpSelectionHandlerListener()
        }
    }


    /**
     * Adds a non-touchable base application window that shows the screenshot and uses the activity
     * window's cutout mode. The returned view must be removed from the window manager when the
     * activity is destroyed.
     */
    private fun getBackgroundImageWindow(): FrameLayout {
        log.debug("Add background window : Start")
        var backgroundView =
            LayoutInflater.from(baseContext)
                .inflate(R.layout.ai_select_main_background_layout, null) as FrameLayout
        val backgroundImageView =
            backgroundView.findViewById<ImageView>(R.id.background_view) as ImageView
        val bitmapBackground = BitmapDrawable(screenshot)
        backgroundImageView.setImageDrawable(bitmapBackground)
        val layoutParams = window.attributes
        layoutParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION
        val mParams =
            WindowManager.LayoutParams(
                layoutParams.type,
                layoutParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            )
        mParams.layoutInDisplayCutoutMode = layoutParams.layoutInDisplayCutoutMode
        window.windowManager.addView(backgroundView, mParams)
        log.debug("Add background window : Done")
        return backgroundView
    }


    private fun getConvertedOcrDataFromBoundaryRect(
        intersectedData: ArrayList<BaseClippedData>,
        boundaryRect: Rect,
        convertedDataList: MutableList<OcrResult.BlockInfo>,
    ) {
        // Non-text items are skipped. Each text block fully inside the boundary is added whole,
        // and a partly covered block contributes only its parts that intersect the boundary.
        for (data in intersectedData) {
            if (data is TextTypeClippedData) {
                val blockInfo = data.blockInfo
                if (boundaryRect.contains(CommonUtil.convertPolyToRect(blockInfo.poly))) {
                    convertedDataList.add(blockInfo)
                    continue
                }
                // Block only partly inside the boundary: keep its intersecting parts
                OcrConverterUtil.getIntersectedBlocks(blockInfo, boundaryRect, convertedDataList)
            }
        }
    }


    /**
     * Bounds of the stroke points, widened by half the stroke width on every side and clamped to
     * the screen borders. With a stroke width of 10 and points (100,200) and (300,150), the result
     * is (95,145,305,205) before clamping. The top is clamped to 0, not to the status bar.
     */
    private fun getRectFromTouchHistory(): RectF {
        var maxX = Float.MIN_VALUE
        var minX = Float.MAX_VALUE
        var maxY = Float.MIN_VALUE
        var minY = Float.MAX_VALUE
        val halfStroke = (OverlayConfigs.strokeWidth / 2)
        for (point in touchCoordinationList) {
            minX = min(minX, point.x - halfStroke)
            minY = min(minY, point.y - halfStroke)
            maxX = max(maxX, point.x + halfStroke)
            maxY = max(maxY, point.y + halfStroke)
        }
        val leftBorder = screenBoundaryInfo.leftBorder
        val rightBorder = screenBoundaryInfo.rightBorder
        val bottomBorder = screenBoundaryInfo.bottomBorder

        return RectF(
            if (minX < leftBorder) leftBorder else minX,
            if (minY < 0) 0.0f else minY,
            if (maxX > rightBorder) rightBorder else maxX,
            if (maxY > bottomBorder.toFloat()) bottomBorder else maxY,
        )
    }


    /**
     * Only DRAWING and TAP are refined further: a drawing can become a tap or a line, and a tap
     * becomes one of the tap outcomes. The other five methods pass through unchanged, and any
     * other value gives INVALID.
     */
    private fun getSelectionMode(
        mode: SelectionMethod,
        touchPointRect: Rect,
        intersectedDataList: ArrayList<BaseClippedData>,
        drawSelectedRect: RectF,
    ): SelectionMethod {
        return when (mode) {
            SELECTION_METHOD_RESIZE_HANDLER -> {
                SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER
            }

            SELECTION_METHOD_MOVE -> {
                SelectionMethod.SELECTION_METHOD_MOVE
            }

            SELECTION_METHOD_RESIZE_LINE -> {
                SelectionMethod.SELECTION_METHOD_RESIZE_LINE
            }

            SELECTION_METHOD_DRAWING -> {
                getDrawingSelectionMode(touchPointRect, intersectedDataList, drawSelectedRect)
            }

            SELECTION_METHOD_TAP -> {
                getTapSelectionMode(touchPointRect, intersectedDataList)
            }

            SELECTION_METHOD_RESIZE_TEXT_HANDLER -> {
                SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER
            }

            SELECTION_METHOD_DELAYED_CAPSULE -> {
                SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE
            }

            else -> {
                log.error("AiAssistSmartSelectActivity", "Invalid mode, ignore")
                SelectionMethod.SELECTION_METHOD_INVALID
            }
        }
    }


    /**
     * An empty boundary gives a bitmap of the whole screenshot. A boundary that reaches outside
     * the screenshot is sorted and clamped first: for example, (-10,50,200,300) becomes
     * (0,50,200,300), which gives a 200 by 250 crop.
     */
    private fun getTargetBitmap(): Bitmap {
        val rect = cropBoundaryRectController.validBoundaryRect
        if (rect.isEmpty) {
            return Bitmap.createBitmap(screenshot)
        }
        if (rect.left < 0F ||
            rect.top < 0F ||
            rect.left + rect.width() > screenshot.width ||
            rect.top + rect.height() > screenshot.height
        ) {
            log.error(
                "AiAssistSmartSelectActivity",
                "Invalid rect::" + rect + ", " + screenshot.width + ", " +
                    screenshot.height,
            )
            // Clamp the crop rect into the screenshot bounds
            val validRect = Rect(rect.toRect())
            // Sorting swaps reversed edges, so that width and height are never negative when the
            // crop is made.
            validRect.sort()
            validRect.left = if (validRect.left < 0) 0 else validRect.left
            validRect.top = if (validRect.top < 0) 0 else validRect.top
            validRect.right =
                if (validRect.right > screenshot.width) screenshot.width else validRect.right
            validRect.bottom =
                if (validRect.bottom > screenshot.height) screenshot.height else validRect.bottom

            val width = validRect.width()
            val height = validRect.height()
            log.warning(
                "AiAssistSmartSelectActivity",
                "modify rect size : " + validRect + ", " + screenshot.width + ", " +
                    screenshot.height,
            )
            return Bitmap.createBitmap(
                screenshot,
                validRect.left,
                validRect.top,
                width,
                height,
            )
        } else {
            return Bitmap.createBitmap(
                screenshot,
                rect.left.toInt(),
                rect.top.toInt(),
                rect.width().toInt(),
                rect.height().toInt(),
            )
        }
    }


    /**
     * A stroke whose bounds stay under moveThreshold both ways counts as a tap. Otherwise shape 0
     * from the analyzer means a line, unless the text button is on by default, in which case it
     * stays a drawing.
     */
    private fun getDrawingSelectionMode(
        touchPointRect: Rect,
        intersectedDataList: ArrayList<BaseClippedData>,
        drawSelectedRect: RectF,
    ): SelectionMethod {
        return if (isTapEvent(drawSelectedRect)) {
            getTapSelectionMode(touchPointRect, intersectedDataList)
        } else {
            val shape = shapeExtractor.getAnalyzedShape(touchCoordinationList)
            if (!Rune.SUPPORT_TEXT_BUTTON_DEFAULT_ON && shape == 0) {
                SelectionMethod.SELECTION_METHOD_DRAWING_AS_LINE
            } else {
                SelectionMethod.SELECTION_METHOD_DRAWING
            }
        }
    }


    /**
     * With lazy extraction, text items are ignored when deciding. No remaining items gives
     * TAP_EMPTY_AREA. A touch outside the current valid boundary gives TAP_OBJECT, and a touch
     * inside it gives TAP_NEXT.
     */
    private fun getTapSelectionMode(
        touchPointRect: Rect,
        intersectedDataList: ArrayList<BaseClippedData>,
    ): SelectionMethod {
        AiSelectLogger.i(
            "AiAssistSmartSelectActivity",
            "selectExtractObjectByTap intersectedDataList = $intersectedDataList",
        )
        aiCraftLoggingManager.putSelectedItems(intersectedDataList)

        val intersectedDataListWithoutTextData =
            if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) {
                ArrayList(
                    intersectedDataList.filter { baseClippedData ->
                        baseClippedData !is TextTypeClippedData
                    },
                )
            } else {
                intersectedDataList
            }
        if (intersectedDataListWithoutTextData.isEmpty()) {
            return SelectionMethod.SELECTION_METHOD_TAP_EMPTY_AREA
        }
        val validRect = Rect()
        cropBoundaryRectController.validBoundaryRect.roundOut(validRect)
        return if (!validRect.contains(touchPointRect)) {
            SelectionMethod.SELECTION_METHOD_TAP_OBJECT
        } else {
            SelectionMethod.SELECTION_METHOD_TAP_NEXT
        }
    }


    /**
     * In classic desktop mode the boundary singleton is rebuilt for the dual-view display and the
     * orientation is forced to landscape. Otherwise rotations 0, 90, 180 and 270 map to portrait,
     * landscape, reverse portrait and reverse landscape, and any other value maps to landscape.
     */
    private fun getActivityScreenOrientation(): Int {
        var screenOrientation: Int
        if (DexUtils.isSamsungDexMode(baseContext)) {
            if (DexUtils.isNewSamsungDexMode(baseContext)) {
                log.info("SmartSelect is working in New Dex mode")
            } else {
                val mDexContext = DexUtils.getDexDualViewDisplayContext(baseContext)
                val mDexDisplay = DexUtils.getDexDualViewDisplay(baseContext)
                log.info("SmartSelect is working in Classic Dex mode")

                // The singleton is released before it is recreated, so getInstance builds it from
                // the desktop display rather than returning the old one.
                ScreenBoundaryInfo.releaseInstance()
                screenBoundaryInfo =
                    ScreenBoundaryInfo.getInstance(mDexContext!!, mDexDisplay)
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                return screenOrientation
            }
        }

        val currentRotation = DeviceUtils.getCurrentRotation(baseContext)
        log.info("AiAssistSmartSelectActivity", "currentRotation is = $currentRotation")
        when (currentRotation) {
            Surface.ROTATION_0 -> {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            Surface.ROTATION_90 -> {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            Surface.ROTATION_270 -> {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }

            Surface.ROTATION_180 -> {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            }

            else -> {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        return screenOrientation
    }

    /**
     * Takes a touch, works out the selection mode and the selected data,
     * and updates the capsule, crop boundary and overlay views.
     */
    internal fun handleCommonSelectionInternal(event: MotionEvent, decidedSelectionMode: SelectionMethod) {
        resetRectForLogging()
        // Every selection marks the state as selected (2) before the mode is resolved. Later steps
        // may override it.
        smartSelectState = STATE_SMART_SELECT_ON
        // With fast selection, capsules are cleared straight away. Delayed capsule selections keep
        // theirs so that the toolbar can stay.
        if (Rune.SUPPORT_FAST_SELECTION) {
            if (decidedSelectionMode != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE) {
                capsuleController?.clearCapsuleLayout()
            }
        }
        // Resets the crop state before the new boundary is computed. Text selection UI is cleared
        // for every mode except the text handler resize.
        cropBoundaryRectController.setCropStateAsNone()
        // remove text selection ui when user changes boundary
        if (Rune.SUPPORT_TEXT_EXPANSION && decidedSelectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER) {
            textExtractionDataExtractor.clearSelection()
            textExtractionDataExtractor.hideTextExtractionView()
        }

        // handle the TouchEvent
        if (!textExtractionDataExtractor.isTextSelectionMode) {
            overlayView?.handleTouchEvent(event)
        }

        // A zero-size rect at the lift point. It finds only the items that contain that point.
        val touchRect = RectF(event.x, event.y, event.x, event.y).toRect()

        val intersectedData = dataCollector.getRawIntersectData(touchRect)
        val intersectedDataList = ArrayList<BaseClippedData>()
        intersectedData.toCollection(intersectedDataList)

        // Only drawing mode has a stroke rect. For every other mode an empty RectF is passed on.
        val drawSelectedRect = if (decidedSelectionMode == SelectionMethod.SELECTION_METHOD_DRAWING) getRectFromTouchHistory() else RectF()

        var selectionMode = getSelectionMode(
            decidedSelectionMode,
            touchRect,
            intersectedDataList,
            drawSelectedRect
        )

        log.info("Selected mode = ${selectionMode.name}")

        // Tap and draw selections send their type value; all other modes send null.
        SamsungAnalyticsUtils.sendSelectEventOnSmartSelect(
            if (
                selectionMode.type == SelectionMethodType.TAP ||
                selectionMode.type == SelectionMethodType.DRAW
            ) selectionMode.type.value else null
        )

        if (selectionMode.type == SelectionMethodType.RESIZE) {
            when (selectionMode) {
                SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER ->
                    SamsungAnalyticsUtils.sendResizeBoundaryOnSmartSelectSelected(SALogHandlerType.HANDLER.value)

                SelectionMethod.SELECTION_METHOD_RESIZE_LINE ->
                    SamsungAnalyticsUtils.sendResizeBoundaryOnSmartSelectSelected(SALogHandlerType.LINE.value)

                SelectionMethod.SELECTION_METHOD_MOVE ->
                    SamsungAnalyticsUtils.sendResizeBoundaryOnSmartSelectSelected(SALogHandlerType.MOVE.value)

                else -> {}
            }
        }


        // For SA log
        SALoggingHelper.boundarySelected()

        // Reset the text button state
        textButtonManager.toggleState = 0
        // Both text button states are reset to 0 here. Later branches set them again according to
        // the selected type.
        textButtonManager.defaultState = 0

        // The selection-type object receives all shared state through these assignments.
        // getSelectedDataInformation may call prepareTextSelection, which switches on text
        // selection mode.
        val selectionType = BaseSelectionTypeFactory.getSelectionType(selectionMode)

        selectionType.apply {
            this.intersectedDataList = intersectedDataList
            cropBoundaryRectController = this@AiAssistSmartSelectActivity.cropBoundaryRectController
            this.selectionMode = selectionMode
            this.drawSelectedRect = drawSelectedRect
            dataCollector = this@AiAssistSmartSelectActivity.dataCollector
            touchCoordinationList = this@AiAssistSmartSelectActivity.touchCoordinationList
            textExtractionDataExtractor = this@AiAssistSmartSelectActivity.textExtractionDataExtractor
            screenBoundaryInfo = this@AiAssistSmartSelectActivity.screenBoundaryInfo
        }

        val selectedDataInformation = selectionType.getSelectedDataInformation(event) { _, _ ->
            prepareTextSelection()
        }

        // No selected data stops the method before any crop, overlay or capsule change, so the
        // previous selection stays on screen.
        if (selectedDataInformation.isInvalid) {
            log.debug("Fail to get selected Data")
            // There are no data for selection
            return
        }

        log.debug(TAG, "Include Ocr Data = ${selectedDataInformation.includedDataList.filterIsInstance<TextTypeClippedData>().size}")
        log.debug(TAG, "Include Image Data = ${selectedDataInformation.includedDataList.filterNot { it is TextTypeClippedData }.size}")

        var selectedOcrResultForEntityCapsule: OcrResult? = null

        // When the selection type gives no OCR result, it is derived here: text blocks are clipped
        // to the modified boundary, selected barcodes are added, and the result is resolved
        // against all collected text.
        if (selectedDataInformation.includedDataList.isNotEmpty() && selectedDataInformation.selectedOcrResult == null) {
            val convertedDataList = ArrayList<OcrResult.BlockInfo>()
            val selectedOcrDataList = ArrayList<BaseClippedData>()
            val allOcrDataList = ArrayList<BaseClippedData>()

            getConvertedOcrDataFromBoundaryRect(
                selectedDataInformation.includedDataList,
                selectedDataInformation.modifiedBoundaryRect.toRect(),
                convertedDataList
            )

            for (data in convertedDataList) {
                selectedOcrDataList.add(TextTypeClippedData(data))
            }

            // add selected barcode data if it exists
            val selectedBarcodeList = selectedDataInformation.includedDataList.filterIsInstance<BarcodeTypeClippedData>()
            val baseClippedDataList = selectedBarcodeList.toCollection(ArrayList<BaseClippedData>())
            selectedOcrDataList.addAll(baseClippedDataList)

            // All Ocr Result
            allOcrDataList.addAll(
                dataCollector.dataList.filterIsInstance<TextTypeClippedData>().toCollection(ArrayList<BaseClippedData>())
            )

            selectedDataInformation.apply {
                // With text expansion, the result is computed by the handler-aware variant, which
                // also receives all OCR data and the selection method. A separate result made from
                // the same selected blocks feeds the entity capsules.
                selectedOcrResult = if (Rune.SUPPORT_TEXT_EXPANSION) {
                    textExtractionDataExtractor.getSelectedOcrResultByHandler(
                        allOcrDataList,
                        selectedOcrDataList,
                        modifiedBoundaryRect,
                        barcodeList = barcodeDataExtractor.getBarcodeList(),
                        touchCoordinationList = touchCoordinationList,
                        method = selectionMode
                    )
                } else {
                    textExtractionDataExtractor.getSelectedOcrResult(
                        selectedOcrDataList,
                        modifiedBoundaryRect,
                        barcodeList = barcodeDataExtractor.getBarcodeList(),
                        touchCoordinationList = touchCoordinationList
                    )
                }
                // for entity capsule
                selectedOcrResultForEntityCapsule = textExtractionDataExtractor.getSelectedOcrResultForEntityCapsule(
                    selectedOcrDataList
                )
            }
        }

        // Tells whether text exists for lazy extraction. When extraction is not prepared, the
        // selected region is checked now. When it is prepared, the answer is whether any text
        // items were selected.
        val lazyTextExtractionExists: Boolean = if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) {
            if (!textExtractionDataExtractor.isPrepared()) {
                val selectionSupplier = SelectionInfoSupplier(this, selectedDataInformation)
                // supplyAsync runs the check on a worker thread, but get() blocks this thread
                // until it returns. A successful check turns an IMAGE_ONLY selection into
                // LAZY_TEXT_WITH_IMAGE.
                val isTextExtractionSuccess = CompletableFuture.supplyAsync(selectionSupplier).get() as Boolean
                // the lazy text extraction runs in the background, then its result is checked here.
                if (isTextExtractionSuccess && selectedDataInformation.selectedDataType == SelectedDataType.IMAGE_ONLY) {
                    selectedDataInformation.selectedDataType = SelectedDataType.LAZY_TEXT_WITH_IMAGE
                }
                isTextExtractionSuccess
            } else if (textExtractionDataExtractor.isPrepared()) {
                val ocrBlockList = selectedDataInformation.includedDataList.filterIsInstance<TextTypeClippedData>()
                // if the result blockList does not contain any items, the textExtraction does not exist.
                ocrBlockList.isNotEmpty()
            } else {
                false
            }
        } else {
            false
        }

        // An undefined type is resolved from the items, the boundary and longPressState.
        // IMAGE_ONLY leaves text mode, and the lazy text types set toggle state 3 with default
        // state 2.
        if (selectedDataInformation.selectedDataType == SelectedDataType.UNDEFINED) {
            selectedDataInformation.selectedDataType = SelectedDataType.getSelectedDataType(
                selectedDataInformation.includedDataList,
                selectedDataInformation.boundaryRect,
                longPressState,
                lazyTextExtractionExists
            )
            // Both branches end with longPressState 0. Only the lazy text branch also sets up the
            // text button for deferred extraction.
            if (selectedDataInformation.selectedDataType == SelectedDataType.IMAGE_ONLY) {
                // reset text selection
                textExtractionDataExtractor.isTextSelectionMode = false
                longPressState = STATE_SINGLE_TAP
            } else if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION &&
                (
                    selectedDataInformation.selectedDataType == SelectedDataType.LAZY_TEXT_ONLY ||
                        selectedDataInformation.selectedDataType == SelectedDataType.LAZY_TEXT_WITH_IMAGE
                    )
            ) {
                textExtractionDataExtractor.isTextSelectionMode = false
                textButtonManager.toggleState = 3
                textButtonManager.defaultState = 2
                longPressState = STATE_SINGLE_TAP
            }
        } else if (
            Rune.SUPPORT_LAZY_TEXT_EXTRACTION &&
            (
                selectedDataInformation.selectedDataType == SelectedDataType.LAZY_TEXT_ONLY ||
                    selectedDataInformation.selectedDataType == SelectedDataType.LAZY_TEXT_WITH_IMAGE
                )
        ) {
            // reset text selection
            textExtractionDataExtractor.isTextSelectionMode = false
            textButtonManager.toggleState = 3
            textButtonManager.defaultState = 2
            longPressState = STATE_SINGLE_TAP
        } else if (
            selectedDataInformation.selectedDataType != SelectedDataType.IMAGE_ONLY &&
            selectedDataInformation.selectedOcrResult == null
        ) {
            // reset text selection
            textExtractionDataExtractor.isTextSelectionMode = false
            longPressState = STATE_SINGLE_TAP
        }

        // A move always leaves text mode, and toggle state 2 marks the text button for the moved
        // boundary.
        if (selectionMode == SelectionMethod.SELECTION_METHOD_MOVE) {
            // reset text selection
            textExtractionDataExtractor.isTextSelectionMode = false
            textButtonManager.toggleState = 2
        }

        SamsungAnalyticsUtils.sendSelectedDataTypeOnSmartSelect(selectedDataInformation.selectedDataType.value)

        // The boundary is stored for every mode. The second argument is false for the three resize
        // modes and delayed capsules, which keep their existing annotation area.
        cropBoundaryRectController.setCropBoundaryArea(
            selectedDataInformation.modifiedBoundaryRect,
            // we should not set Annotation area when resize the boundary
            selectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_HANDLER && selectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER &&
                selectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_LINE && selectionMode != SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE
        )

        val drawingBoundaryRect = cropBoundaryRectController.drawingBoundaryRect

        // In text selection mode, hide the crop handler.
        if (textExtractionDataExtractor.isTextSelectionMode && selectionMode != SelectionMethod.SELECTION_METHOD_RESIZE_TEXT_HANDLER) {
            cropBoundaryRectController.hideCropHandlerView()
        }

        // Handle Cancel event
        if (event.action != MotionEvent.ACTION_CANCEL) {
            // Draw the selected rect and text to screen, or set the capsule view
            if (selectionMode == SelectionMethod.SELECTION_METHOD_DRAWING && selectedDataInformation.selectedDataType == SelectedDataType.TEXT_IMAGE) {
                // A pending expanded text rect is merged with the drawing boundary, and the merged
                // rect drives the capsule, the overlay and the crop controller.
                val expandedRect = rectForExpandedText?.let { expandedTextRect ->
                    CommonUtil.run { expandedTextRect.expandWith(drawingBoundaryRect) }
                }
                rectForExpandedText = null
                if (expandedRect == null) {
                    setCapsuleLayout(
                        drawingBoundaryRect,
                        selectedDataInformation.selectedDataType,
                        selectedOcrResultForEntityCapsule,
                        selectedDataInformation.includedDataList,
                        selectionMode
                    )
                    setOverlayView(
                        selectedOcrResultForEntityCapsule,
                        selectedDataInformation.modifiedBoundaryRect,
                        cropBoundaryRectController.drawingBoundaryRect,
                        selectedDataInformation.includedDataList,
                        selectionMode
                    )
                } else {
                    setCapsuleLayout(
                        expandedRect,
                        selectedDataInformation.selectedDataType,
                        selectedOcrResultForEntityCapsule,
                        selectedDataInformation.includedDataList,
                        selectionMode
                    )
                    setOverlayView(
                        selectedOcrResultForEntityCapsule,
                        selectedDataInformation.modifiedBoundaryRect,
                        expandedRect,
                        selectedDataInformation.includedDataList,
                        selectionMode
                    )
                    // The controller is updated to the expanded rect without animation, so the
                    // crop boundary matches what the capsule and overlay were given.
                    cropBoundaryRectController.setCropBoundaryArea(
                        rect = expandedRect,
                        showAnimation = false
                    )
                }
            } else {
                setCapsuleLayout(
                    drawingBoundaryRect,
                    selectedDataInformation.selectedDataType,
                    selectedOcrResultForEntityCapsule,
                    selectedDataInformation.includedDataList,
                    selectionMode
                )
                setOverlayView(
                    selectedOcrResultForEntityCapsule,
                    selectedDataInformation.modifiedBoundaryRect,
                    cropBoundaryRectController.drawingBoundaryRect,
                    selectedDataInformation.includedDataList,
                    selectionMode
                )
            }
        } else {
            // A cancelled gesture clears the selection and the valid boundary instead of drawing
            // capsules.
            setOverlayViewNothingSelected()
            cropBoundaryRectController.validBoundaryRect = RectF()
        }
        // The stroke is cleared only after the selection is built from it, so the next drawing
        // starts empty.
        touchCoordinationList.clear()
        // The logged rect is the AI craft OCR rect when one exists, and the selection boundary
        // otherwise.
        if (selectedDataInformation.ocrRectForAiCraft.isEmpty()) {
            saveRectForLogging(selectedDataInformation.boundaryRect.toRect())
        } else {
            saveRectForLogging(selectedDataInformation.ocrRectForAiCraft.toRect())
        }
    }


    // region ---------- init & clean functions ----------
    private fun initCapsuleController() {
        // Capsule closes go through closingServiceCallback(false), which finishes without a toast.
        // The controller is then handed to text extraction, so it must be created after
        // textExtractionDataExtractor.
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
        textExtractionDataExtractor.capsuleController = capsuleController
    }

    // endregion

    // region ---------- Helper functions ----------


    internal fun hideGuideView() {
        // Hides the whole guide container along with the icon and text, and animates the close
        // button out.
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
        // When the intro animation ends with auto highlight enabled, the flag still true and not a
        // first use, a hero job waits for clip extraction and then runs. A second coroutine
        // collects processAutoHighlight with the hero job, so later changes to the flag reach it.
        // In all other cases the guide view is shown.
        when (event) {
            is ActivityEvent.FinishAnimation -> {
                hideGuideIcon()
                if (Rune.SUPPORT_AUTO_HIGHLIGHT && processAutoHighlight.value && !isFirstTimeUsage) {
                    val heroExtractionJob = extractorScope.launch {
                        extractionJob?.join()
                        extractHeroDataFromScreenshot(System.currentTimeMillis())
                    }
                    
                    extractorScope.launch {
                        processAutoHighlight.collect(HeroExtractionCancelCollector(this@AiAssistSmartSelectActivity, heroExtractionJob))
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


    /**
     * Text highlight is drawn only when every included item is a text item. Any image, barcode or
     * object item in the list leaves the highlight cleared.
     */
    internal fun highlightText(includedDataList: ArrayList<BaseClippedData>, boundaryRect: RectF) {
        overlayView?.clearTextHighLight()
        val textDataList = ArrayList<TextTypeClippedData>()
        includedDataList.forEach {
            if (it is TextTypeClippedData) {
                textDataList.add(it)
            }
        }

        if (textDataList.isNotEmpty() && textDataList.size == includedDataList.size) {
            overlayView?.drawTextHighlight(textDataList, boundaryRect)
        }
    }
    // endregion


    // region ----------Interface functions & Inner class ----------
    private fun initAiSelectHandler() {
        // Setup order matters: validation, storage and capture run first and can finish the
        // activity early. Singletons, orientation, window, background and content view follow,
        // then views, the crop controller, receivers and finally the extraction modules.
        log.info("AI Version : ${Rune.AI_VERSION}")
        toastManager = ToastManager.getInstance(applicationContext)

        if(Rune.SUPPORT_FAST_SELECTION) {
            isFastSelectionEnabled = true
        }

        LaunchValidator(this) { params ->
            finishSmartSelect(params.needToShowToast, params.message, params.needsToFinishAffinity)
        }.finishIfRequired()

        if (!FileUtils.checkAvailableStorage()) {
            log.error("AiAssistSmartSelectActivity", "Storage is full")
            smartSelectState = -1
            val message = resources.getString(R.string.not_enough_storage)
            finishSmartSelect(true, message)
            return
        }

        if (DeviceUtils.isSplitScreenMode() && DeviceUtils.isKeyboardVisible(baseContext)) {
            DeviceUtils.hideKeyboard(baseContext)
        }

        val initHandlerStart = System.currentTimeMillis()

        // On a capture failure the activity is already closing, and instance and the later fields
        // are never set.
        if (!captureScreenWithNavigationBar()) return
        instance = this // set instance

        initSingletonModule()

        requestedOrientation = getActivityScreenOrientation()
        screenSize = screenBoundaryInfo.screenSize


        // Broadcasts the edge handle state with isShow set to true at startup.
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

        initAiSelectProperties()
        // initFlexMode and initMainView need the content view just set, and the crop controller
        // needs rootView from initMainView.
        initFlexMode()
        initMainView()
        cropBoundaryRectController = CropBoundaryRectController(applicationContext, rootView, targetWindow)

        BroadcastReceiverUtil.registerReceiver(this, displayStateManager.displayListener, smartSelectCloseReceiver)
        SemWindowManager.getInstance().registerFoldStateListener(mFoldStateListener, null)

        isBroadcastUnregisted = false

        log.info("AiAssistSmartSelectActivity","Handler initHandler done = ${System.currentTimeMillis() - initHandlerStart}")

        // initModule reads views, overlayView and the crop controller, so it must follow them. It
        // also starts the clip extraction.
        initModule()
        initObserver()

        SALoggingHelper.init()
    }


    private fun initAiSelectProperties() {
        navigationBarSize = screenBoundaryInfo.getNavigationHeight()
        statusBarHeight = screenBoundaryInfo.statusbarHeight
        displayStateManager.init(this)

        val prefName = "${packageName}_preferences"
        // MODE_MULTI_PROCESS makes the preferences reload across processes. The first-use flag and
        // the move threshold are read from them.
        appSharedPreferences = getSharedPreferences(prefName, MODE_MULTI_PROCESS)

        isFirstTimeUsage = appSharedPreferences.getBoolean("is_first_time_usage", true)

        // The threshold is stored in dp and converted with dpToPx. The default of 20 dp becomes 60
        // pixels at density 3.
        moveThreshold = dpToPx(appSharedPreferences.getInt("key_ai_select_move_threshold", 20).toFloat())
    }
    // endregion

    private fun initFlexMode() {
        // While STARTED, WindowLayoutCollectionBlock collects window layout changes. Each STARTED
        // period restarts the collection.
        windowInfoTracker = WindowInfoTracker.getOrCreate(this)
        lifecycleScope.launch(Dispatchers.Main) {
            lifecycle.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                WindowLayoutCollectionBlock(this@AiAssistSmartSelectActivity)
            )
        }
    }


    /**
     * Binds rootView and the overlay. The new layout starts the screenshot background animation
     * and the guide icon, and the old layout sets the animation start side. The close button
     * finishes without a toast.
     */
    private fun initMainView() {
        rootView = findViewById(R.id.main_root_view)
        val newOverlayView = findViewById<OverlayView>(R.id.overlay_view)
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            // get screenshot and Set background image of overlay view
            val screenshot = this.screenshot
            newOverlayView.startBackgroundAnimation(screenshot)

            // show guide view
            showGuideIcon()
            if (DeviceUtils.isRemoveAnimationEnabled(newOverlayView.context)) {
                showGuideView()
            }
        } else {
            val starPoint = getStartingPoint()
            newOverlayView.setAnimationStartingPoint(starPoint)
        }
        overlayView = newOverlayView

        val newCloseButton = findViewById<LinearLayout>(R.id.close_button)
        newCloseButton.setOnClickListener {
            SALoggingHelper.setCloseReason("Close button")
            finishSmartSelect(false)
        }

        val navigationBarLocation = NavigationBarUtils.getNavigationBarLocation(newCloseButton.context)
        if (navigationBarLocation == 2) {
            // add end margin for the navigation bar in landscape
            val layoutParams = newCloseButton.layoutParams as FrameLayout.LayoutParams
            val rightMarginEnd = newCloseButton.resources.getDimension(R.dimen.ai_select_close_button_phone_landscape_margin_right)
            layoutParams.marginEnd = rightMarginEnd.toInt()
            newCloseButton.layoutParams = layoutParams
        }

        AiSelectAnimator.showFloatingBtnAnimation(newCloseButton)
        closeButton = newCloseButton
    }


    /* init modules */
    private fun initModule() {
        // Text extraction must come first: it creates the capsule controller and boundary data
        // that the later modules and parseClipDataFromModules use.
        shapeExtractor = ShapeAnalyzer.getInstance(applicationContext).also { it.initialize() }

        initTextExtractionModule()
        initObjectCaptureModule()

        if (Rune.SUPPORT_AUTO_HIGHLIGHT) {
            initHeroObjectExtractionModule()
        }

        barcodeDataExtractor = BarcodeDataExtractor(baseContext)
        screenCategoryDataExtractor = ScreenCategoryDataExtractor(baseContext)

        cropBoundaryRectController.initCropView()

        parseClipDataFromModules()
    }


    /**
     * autoSelectedDataExtractor stays uninitialized when overlayView is null or auto highlight is
     * off, so extractHeroDataFromScreenshot must only be reached under those same conditions.
     */
    private fun initHeroObjectExtractionModule() {
        if (Rune.SUPPORT_AUTO_HIGHLIGHT) {
            overlayView?.let {
                autoSelectedDataExtractor =
                    AutoSelectedDataExtractor(baseContext, it, dataCollector)
            }
        }
    }


    /**
     * The filter preference, default false, is passed to boundary detection. boundaryDataExtractor
     * is created only when overlayView exists.
     */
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
        val textExtractionOverlayView = overlayView!!
        val textExtractionCropBoundaryRectController = cropBoundaryRectController

        textExtractionDataExtractor =
            TextExtractionDataExtractor(
                this,
                textExtractionView,
                textExtractionOverlayView,
                textExtractionCropBoundaryRectController,
                onSelection@{ selectionInfo: SelectionInfo ->
                    if (Rune.SUPPORT_TEXT_EXPANSION) {
                        // With text expansion, selection changes are applied only while a text
                        // handle is being dragged.
                        if (!isTextHandlerTouching) {
                            return@onSelection
                        }
                        // With key_ai_select_allow_expansion_only, the merge starts from the
                        // current boundary, so it can only grow. Otherwise it starts from the
                        // first selected polygon and can shrink.
                        var textBoundary = if (appSharedPreferences.getBoolean("key_ai_select_allow_expansion_only", false)) {
                            cropBoundaryRectController.validBoundaryRect
                        } else {
                            null
                        }
                        // grow the boundary so that it covers every selected text polygon
                        for (points in selectionInfo.selectedPolyList) {
                            val newRect = RectF(CommonUtil.convertPolyToRect(points))
                            if (textBoundary == null) {
                                textBoundary = newRect
                                continue
                            }
                            CommonUtil.run { textBoundary.expandWith(newRect) }
                        }

                        // The grown boundary is applied without animation to the overlay and the
                        // crop controller, and only in text selection mode.
                        if (textExtractionDataExtractor.isTextSelectionMode && textBoundary != null) {
                            overlayView?.selectNewRect(textBoundary, true)
                            cropBoundaryRectController.setCropBoundaryArea(textBoundary, false)
                        }
                    }
                    // With writing assist, a shown IME receives the newly selected text through a
                    // private command.
                    if (Rune.SUPPORT_WRITING_ASSIST) {
                        val immManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        if (immManager != null && SepWrapper.InputMethodManager.semIsInputMethodShown(immManager)) {
                            log.info("Send AppPrivateCommand actionUpdateToolKitHbd")
                            val data = Bundle()
                            data.putString("newSelection", selectionInfo.selectedText)
                            immManager.sendAppPrivateCommand(window.decorView, "actionUpdateToolKitHbd", data)
                        }
                    }
                },
                getTextExtractionHandlerListener()
            )
        textExtractionDataExtractor.init()
        // A null textExtraction means no OCR library. Capsules still work without text data.
        if (textExtractionDataExtractor.textExtraction == null) {
            log.warning("This device didn't have MOCR library. So, show capsule only")
        }

        textExtractionDataExtractor.onClickToolbarCallback = Runnable { closingServiceCallback(false) }

        initCapsuleController()
    }


    private fun initObserver() {
        LifecycleUtils.repeatOnStarted(this) {
            // Overlay events are collected only while the activity is started, through
            // ActivityEventCollector.
            overlayView?.eventFlow?.collect(ActivityEventCollector(this@AiAssistSmartSelectActivity))
        }
    }


    /**
     * Releases the boundary singleton before getInstance, so its values come from the current
     * configuration.
     */
    private fun initSingletonModule() {
        ScreenBoundaryInfo.releaseInstance()
        screenBoundaryInfo = ScreenBoundaryInfo.getInstance(applicationContext)

        aiCraftLoggingManager = AiCraftLoggingManager.getInstance(applicationContext)
    }


    /**
     * requestWindowFeature must run before setContentView, which initAiSelectHandler calls after
     * this. The insets listener is attached to the decor view's root.
     */
    private fun initWindow(window: Window) {
        InitializeUtils.initializeSmartSelectWindow(window)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.rootView
            .let { rootView ->
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
                    onApplyWindowInsets(this, view, windowInsets)
                }
            }
    }


    /**
     * Both the width and the height must be under the threshold. With a threshold of 60, a 40 by
     * 50 stroke is a tap and a 40 by 70 stroke is not.
     */
    private fun isTapEvent(drawingRect: RectF): Boolean {
        return (drawingRect.width() < moveThreshold && drawingRect.height() < moveThreshold)
    }


    /**
     * Needs a non-empty list, the generative minimum size, and an object or boundary item covering
     * more than 98 percent of the boundary. For a 500 by 500 boundary, a largest item intersecting
     * it over 495 by 500 gives 0.99 and passes.
     */
    private fun isValidDataForAiDrawing(validBoundary: RectF, itemList: ArrayList<BaseClippedData>): Boolean {
        if (itemList.isEmpty()) return false

        if (!CommonUtil.isGenerativeCapsuleMinSize(validBoundary)) {
            return false
        }
        val dataList = itemList
            .filter { (it is ObjectTypeClippedData) || (it is BoundaryTypeClippedData) }
            .maxByOrNull { it.getRect().width() * it.getRect().height() }
        // check whether the data is equal to the cropped boundary data
        val areaRate = dataList?.let { data ->
            val intersectedRect = RectF(data.getRect()).apply {
                if (!intersect(validBoundary)) return@let 0f
            }
            intersectedRect.width() * intersectedRect.height() / (validBoundary.width() *
                    validBoundary.height())
        } ?: 0f

        return areaRate > 0.98
    }


    /**
     * In normal ringer mode the shutter sound plays. In vibrate or silent mode it plays only when
     * forced by the camera shutter sound feature; otherwise vibrate mode vibrates and silent mode
     * does nothing.
     */
    private fun playCaptureSoundOrVibrate() {
        // play shutter sound or vibrate
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_VIBRATE -> {
                if (FeatureUtils.isForceShutterSoundFeatureEnabledOnCameraMode(applicationContext)) {
                    captureSound.playCaptureSound(0, true)
                } else {
                    // Vibrate instead of the shutter sound when ringer mode is vibrate
                    val attr = VibrationAttributes.Builder()
                        .semAddTag("ALLOWED_IN_BACKGROUND_PROCESS")
                        .build()
                    HapticFeedbackUtils.playVibration(
                        this@AiAssistSmartSelectActivity,
                        SemVibrationEffect.SemMagnitudeType.TYPE_MAX, 4, attr
                    )
                }
            }
            AudioManager.RINGER_MODE_SILENT -> {
                if (FeatureUtils.isForceShutterSoundFeatureEnabledOnCameraMode(applicationContext)) {
                    captureSound.playCaptureSound(0, true)
                }
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                captureSound.playCaptureSound(0, true)
            }
        }
    }


    /**
     * Switches on text selection mode. Prepared extraction gives long-press text state 3 with
     * default state 1; unprepared extraction gives state 0 with default 2.
     */
    private fun prepareTextSelection() {
        smartSelectState = 2
        textExtractionDataExtractor.isTextSelectionMode = true
        if (textExtractionDataExtractor.isPrepared()) {
            textButtonManager.defaultState = 1
            longPressState = 3
        } else {
            textButtonManager.defaultState = 2
            longPressState = 0
        }
        cropBoundaryRectController.hideCropHandlerView()
    }



    /**
     * Ignores palm touches and touches on the crop handles. Object capture runs only when the
     * gesture's down point lies inside the valid boundary, and pending indicator callbacks are
     * cleared either way.
     */
    internal fun processObjectLongPress(event: MotionEvent) {
        //if palm touch, don't handle long press operation
        if (TouchEventUtils.isPalmTouched(event)) {
            log.error("We don't handle long press operation about object capture when touch was palm touch")
            return
        }
        //if long press was occupied by cropBoundaryRectController (mainly handler view), don't handle long press operation
        if (cropBoundaryRectController.checkTouchedCropView(event) != TouchedHandlerView.NONE) {
            return
        }
        val touchPosition = Rect(event.x.toInt(), event.y.toInt(), event.x.toInt(), event.y.toInt())
        val intersectData = dataCollector.getIntersectData(touchPosition)
        val objectDataList = intersectData.filterIsInstance<ObjectTypeClippedData>()
        overlayView?.stopDrawRenderer()
        val validBoundary = cropBoundaryRectController.validBoundaryRect
        if (validBoundary.contains(downPoint.x, downPoint.y)) {
            runObjectCaptureWithLongPress(objectDataList, event)
        }
        indicatorHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Ignores palm touches and touches on the crop handles, then starts long-press text selection
     * at the down point.
     */
    internal fun processTextLongPress(event: MotionEvent) {
        //if palm touch, don't handle long press operation
        if (TouchEventUtils.isPalmTouched(event)) {
            log.error("We don't handle long press operation about text extraction when touch was palm touch")
            return
        }
        //if long press was occupied by cropBoundaryRectController (mainly handler view), don't handle long press operation
        if (cropBoundaryRectController.checkTouchedCropView(event) != TouchedHandlerView.NONE) {
            return
        }
        runTextSelectionWithLongPress()
    }


    /**
     * Gives a gesture to text extraction only in text selection mode, and only when the gesture
     * starts inside the text extraction view or has already been claimed. Events are shifted into
     * the view's coordinates: with the view at (100,300), a touch at (250,500) becomes (150,200).
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun processTextSelection(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            isTouchConsumedByTextExtraction = false
        }
        if (!textExtractionDataExtractor.isTextSelectionMode) {
            log.debug("process text selection : mode is not text selection")
            return false
        }
        val hasSelectedText = (longPressState == 3).also {
            if (it)
                log.debug("process text selection : is long press mode")
        }
        val textExtractionRect = textExtractionDataExtractor.textExtractionRect
        val boundary = cropBoundaryRectController.validBoundaryRect

        if (!isTouchConsumedByTextExtraction && !(event.action == MotionEvent.ACTION_DOWN && textExtractionRect.contains(
                event.x,
                event.y
            ))
        ) {
            // A gesture not claimed by text extraction keeps text mode only in long-press text
            // state (3); otherwise text mode is switched off.
            textExtractionDataExtractor.isTextSelectionMode = hasSelectedText
            isTouchConsumedByTextExtraction = false
            return false
        }
        val modifiedEvent = MotionEvent.obtain(
            event.downTime, event.eventTime, event.action,
            event.x - textExtractionRect.left, event.y - textExtractionRect.top, event.metaState
        )
        // Outside the crop boundary the event is still sent, and that result is returned without
        // changing smartSelectState.
        if (!boundary.contains(event.x, event.y)) {
            return sendConvertedEventToTextExtraction(modifiedEvent)
        }
        // Inside the boundary, state 5 makes the next lift in onTouchEvent be skipped instead of
        // starting a new selection.
        smartSelectState = 5
        sendConvertedEventToTextExtraction(modifiedEvent)
        isTouchConsumedByTextExtraction = true
        return true
    }


    /**
     * Each call stamps a new time. Unchanged selected text skips the request, and otherwise the
     * entity capsules are replaced with the new result.
     */
    private fun redrawEntityCapsules() {
        timeStampForDrawingCapsule = System.currentTimeMillis()
        if (textExtractionDataExtractor.isSelectedTextUnChanged()) {
            log.info("AiAssistSmartSelectActivity", "redrawEntityCapsules : selected text unchanged")
            return
        }
        val selectedText = textExtractionDataExtractor.selectedText
        val converter = entityCapsuleConverter
            ?: EntityCapsuleConverter(applicationContext).also { entityCapsuleConverter = it }
        converter.createEntityCapsule(
            selectedText,
            timeStampForDrawingCapsule
        ) { entityCapsuleList, queriedTimeStamp ->
            log.info(
                "AiAssistSmartSelectActivity", "addEntityCapsule, created capsule, actionTypes: " +
                        "${entityCapsuleList.map { it.capsuleActionType }}, " +
                        "queried timeStamp: $queriedTimeStamp, " +
                        "latest timeStamp: $timeStampForDrawingCapsule"
            )
            capsuleController?.also { controller ->
                controller.removeEntityCapsules()
                controller.redrawEntityCapsules(entityCapsuleList)
            }
        }
    }


    /**
     * Calling disable and disable2 with 0 clears all status bar disable flags for this caller.
     */
    private fun releaseStatusBarFlag() {
        log.info("AiAssistSmartSelectActivity", "complete statusbar service to release flags")
        val manager = applicationContext.getSystemService("sem_statusbar")
                as SemStatusBarManager
        manager.disable(0)
        manager.disable2(0)
    }


    /**
     * Only in on-device test mode, the stored rect file is reset to an empty rect before each
     * selection.
     */
    private fun resetRectForLogging() {
        if (FeatureUtils.isAiSelectOnDeviceTestEnabled()) {
            log.info("AiAssistSmartSelectActivity", "Test mode is enabled ! reset test file")
            AiSelectUtils.saveRectInfoToFile(Rect(0, 0, 0, 0))
        }
    }



    /**
     * Marks object capture success (2) and selected (2), shows the first object, and frees text
     * and boundary data.
     */
    private fun runObjectCapture(objectDataList: List<ObjectTypeClippedData>) {
        longPressState = 2
        smartSelectState = 2
        objectCaptureDataExtractor.showObjectImage(objectDataList[0])
        textExtractionDataExtractor.releaseData()
        boundaryDataExtractor.releaseData()
    }



    @SuppressLint("ClickableViewAccessibility")
    private fun runObjectCaptureWithLongPress(objectDataList: List<ObjectTypeClippedData>,
                                              event: MotionEvent) {
        val currentTimeMillis = System.currentTimeMillis()

        // getTargetBitmap returns a non-null Bitmap, so the let block always runs.
        val cropScreenBitmap = getTargetBitmap()
        cropScreenBitmap?.let {
            extractObjectDataFromScreenshot(currentTimeMillis, it, event)
        }

        overlayView?.let { dataCollector.addDebugData(it, appSharedPreferences) }
    }


    private fun runTextSelectionWithLongPress() {
        log.info("process long press: text selection with long press")

        longPressState = 3
        smartSelectState = 2
        val newEvent = MotionEvent.obtain(downTime, System.currentTimeMillis(),
            MotionEvent.ACTION_UP, downPoint.x, downPoint.y, 0)
        textExtractionDataExtractor.isTextSelectionMode = true
        val boundary = cropBoundaryRectController.validBoundaryRect
        // The boundary is used only when it is non-empty and contains the down point. Otherwise
        // null makes selectExtractedObjectWithLongPress fall back to the text under the touch.
        val validBoundary = if (boundary != null && !boundary.isEmpty &&
            boundary.contains(downPoint.x, downPoint.y)
        ) boundary else null
        selectExtractedObjectWithLongPress(newEvent, validBoundary)

        capsuleController?.turnTextButton(true)
        cropBoundaryRectController.hideCropHandlerView()
        overlayView?.clearTextHighLight()
    }


    // region : Long Click
    private fun saveRectForLogging(rect: Rect?) {
        // The rect always goes to AI craft logging, and to the test file only in on-device test
        // mode.
        aiCraftLoggingManager.putSelectedObjectRect(rect)
        if (FeatureUtils.isAiSelectOnDeviceTestEnabled()) {
            log.info(TAG, "Test mode is enabled ! save rect info")
            AiSelectUtils.saveRectInfoToFile(rect)
        }
    }


    /**
     * Builds capsules for a long-press result. In object state (2) it selects the touched object;
     * otherwise it selects text, either from the boundary or, when the touch lies outside it and
     * no target is given, from the text under the touch.
     */
    fun selectExtractedObjectWithLongPress(event: MotionEvent, targetBoundary: RectF? = null) {
        resetRectForLogging()
        val overlayView = this.overlayView ?: run {
            log.debug(TAG, "overlayView is not exist. So, ignore")
            return
        }

        val touchRect = RectF(event.x, event.y, event.x, event.y)
        var convertedCropBoundaryRect = cropBoundaryRectController.validBoundaryRect
        var ocrResult: OcrResult? = null
        val intersectedData = ArrayList<BaseClippedData>()
        intersectedData.addAll(dataCollector.getRawIntersectData(convertedCropBoundaryRect.toRect()))
        val includedDataList = ArrayList<BaseClippedData>()
        val convertedOcrData = ArrayList<OcrResult.BlockInfo>()

        var isNeedToDrawBorderOnOverlay = false
        // In object state the text and boundary data are freed and the overlay cleared. The rect
        // becomes the first object under the touch, if there is one.
        if (longPressState == 2) {
            textExtractionDataExtractor.releaseData()
            boundaryDataExtractor.releaseData()
            setOverlayViewNothingSelected()
            dataCollector.getIntersectData(touchRect.toRect()).filterIsInstance<ObjectTypeClippedData>()
                .firstOrNull()?.let { selectedObject ->
                    includedDataList.add(selectedObject)
                    convertedCropBoundaryRect = RectF(selectedObject.getRect())
                }
            isNeedToDrawBorderOnOverlay = true
        } else {
            // Each text block under the touch overwrites the rect, so the last block's rect
            // remains as the selection.
            if (!convertedCropBoundaryRect.contains(touchRect) && targetBoundary == null) {
                val rawIntersectedTextData =
                    dataCollector.getRawIntersectData(touchRect.toRect()).filterIsInstance<TextTypeClippedData>()
                rawIntersectedTextData.forEach {
                    convertedOcrData.add(it.blockInfo)
                    convertedCropBoundaryRect.set(it.getRect())
                }
                isNeedToDrawBorderOnOverlay = true
            } else {
                getConvertedOcrDataFromBoundaryRect(
                    intersectedData,
                    convertedCropBoundaryRect.toRect(),
                    convertedOcrData,
                )
            }

            convertedOcrData.forEach { blockInfo ->
                includedDataList.add(TextTypeClippedData(blockInfo))
            }
            // The selected OCR result is computed with the rect clamped to the screen borders. The
            // capsule OCR result comes from the included text blocks.
            if (Rune.SUPPORT_TEXT_EXPANSION) {
                val textData =
                    ArrayList(dataCollector.dataList.filterIsInstance<TextTypeClippedData>())
                val availableTextData = ArrayList<BaseClippedData>()
                availableTextData.addAll(textData)
                textExtractionDataExtractor.getSelectedOcrResultByHandler(
                    availableTextData,
                    includedDataList,
                    CropBoundaryRectUtils.checkBoundaryRectInBorder(
                        convertedCropBoundaryRect,
                        screenBoundaryInfo,
                    ),
                    barcodeDataExtractor.getBarcodeList(),
                    method = SelectionMethod.SELECTION_METHOD_TAP,
                )
            } else {
                textExtractionDataExtractor.getSelectedOcrResult(
                    intersectedDataList = includedDataList,
                    boundaryRect = CropBoundaryRectUtils.checkBoundaryRectInBorder(
                        convertedCropBoundaryRect,
                        screenBoundaryInfo,
                    ),
                    barcodeList = barcodeDataExtractor.getBarcodeList(),
                )
            }
            ocrResult = textExtractionDataExtractor.getSelectedOcrResultForEntityCapsule(includedDataList)
        }

        // reset Capsule layout
        capsuleController?.let { controller ->
            controller.clearCapsuleLayout()

            val drawingBoundaryRect = cropBoundaryRectController.drawingBoundaryRect
            controller.initCapsuleLayout(drawingBoundaryRect)

            // Capsules are positioned for TEXT_ONLY in text state (3) and for TEXT_IMAGE
            // otherwise. The capsule content type comes from getSelectedDataType.
            val selectedDataType =
                if (longPressState == 3) SelectedDataType.TEXT_ONLY else SelectedDataType.TEXT_IMAGE
            controller.setPositionSelector(selectedDataType)
            controller.bringToFrontCapsuleLayout()
        }

        // Get ocr result for text popup capsule
        ocrResult?.let {
            capsuleController?.getCapsuleInformationByOcrResult(it)
        }
        addCapsuleInternal(
            includedDataList,
            convertedCropBoundaryRect,
            ocrResult,
            SelectedDataType.getSelectedDataType(includedDataList, convertedCropBoundaryRect, longPressState),
        )

        // draw border on overlayView when selecting object
        if (longPressState == 3) {
            if (isNeedToDrawBorderOnOverlay) {
                overlayView.selectNewRect(convertedCropBoundaryRect)
            }
            cropBoundaryRectController.setCropBoundaryArea(convertedCropBoundaryRect)
        }

        // Save rect info by text extraction's predicted boundary rect
        saveRectForLogging(convertedCropBoundaryRect.toRect())
    }
    // endregion


    /* Passes the converted MotionEvent to text extraction and recycles it afterwards. */
    private fun sendConvertedEventToTextExtraction(convertedEvent: MotionEvent): Boolean {
        // The event is recycled in finally on every path, so callers must not reuse it. An
        // exception from text extraction returns false.
        try {
            if (!textExtractionDataExtractor.handleTouchEvent(convertedEvent)) return false

            // Down records the prior selection, move dismisses any capsule dialog, and up
            // refreshes the entity capsules for the new text.
            when (convertedEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    textExtractionDataExtractor.setPreviouslySelectedText()
                }
                MotionEvent.ACTION_MOVE -> {
                    capsuleController?.dismissCapsuleDialog()
                }
                MotionEvent.ACTION_UP -> {
                    redrawEntityCapsules()
                }
                else -> {}
            }
            isTouchConsumedByTextExtraction = true
        } catch (e: Exception) {
            log.warning(e.toString())
            return false
        } finally {
            convertedEvent.recycle()
        }
        return true
    }


    /**
     *  Shows a popup highlighting the relevant information based on the extracted text.
     */
    private fun setCapsuleLayout(
        boundaryRect: RectF,
        selectedDataType: SelectedDataType,
        selectedOcrResult: OcrResult?,
        includedDataList: ArrayList<BaseClippedData>,
        selectionMode: SelectionMethod? = null,
    ) {
        // While the keyboard is visible no capsules are built. With writing assist outside text
        // mode, the keyboard is hidden instead.
        if (!DeviceUtils.isKeyboardVisible(this)) {
            capsuleController?.let { controller ->
                if (selectionMode == SelectionMethod.SELECTION_METHOD_DELAYED_CAPSULE) {
                    controller.clearCapsuleLayout(false /*isEntityCapsuleDeleted*/)
                } else {
                    controller.clearCapsuleLayout()
                }
                controller.refreshCapsuleLayout(boundaryRect)
                controller.setPositionSelector(selectedDataType)

                if (selectedOcrResult != null) {
                    controller.getCapsuleInformationByOcrResult(selectedOcrResult)
                }
            }
            addCapsuleInternal(
                includedDataList,
                cropBoundaryRectController.validBoundaryRect,
                selectedOcrResult,
                selectedDataType,
                selectionMode,
            )
        } else if (Rune.SUPPORT_WRITING_ASSIST && !textExtractionDataExtractor.isTextSelectionMode) {
            DeviceUtils.hideKeyboard(this)
        }
    }


    /**
     * GIF needs image mode, animation detected on screen, and a boundary at least as large as the
     * GIF minimum width and height dimensions.
     */
    private fun shouldShowGifCapsule(boundaryRect: RectF): Boolean {
        val result: Boolean
        when {
            textExtractionDataExtractor.isTextSelectionMode -> {
                log.error(TAG, "Skip add Gif capsule : mode is text selection")
                result = false
            }
            !isAnimationPresentOnScreen -> {
                log.error(TAG, "Skip add Gif capsule : Animation is not present on screen")
                result = false
            }
            boundaryRect.width() < resources.getDimension(R.dimen.gif_min_crop_size_width) ||
                boundaryRect.height() < resources.getDimension(R.dimen.gif_min_crop_size_height) -> {
                log.error(TAG, "Skip add Gif capsule : Gif rect size is lesser than the minimum size")
                result = false
            }
            else -> {
                result = true
            }
        }
        return result
    }


    private fun showGuideIcon() {
        val guideIcon = rootView.findViewById<LottieAnimationView>(R.id.ai_select_guide_icon)
        guideIcon.apply {
            alpha = 0f
            visibility = View.VISIBLE
        }
        AiSelectAnimator.showGuideIconAnimation(guideIcon)
        this.guideIcon = guideIcon
    }


    /**
     * Runs on main, then on IO. The guide text is set up first, and then the first-use flag is
     * written as false, so only the first display shows the first-time text and margins.
     */
    private fun showGuideView() {
        TraceUtils.beginSection("showGuideTextView")
        CoroutineSwitcher.newChain().onMain {
            val guideTextView = rootView.findViewById<GuideTextView>(R.id.ai_select_guide_text).apply {
                alpha = 0f
                visibility = View.VISIBLE
            }
            // First time usage when the flag was never stored or is still set
            val isFirstTimeUsage = !appSharedPreferences.contains("is_first_time_usage") ||
                appSharedPreferences.getBoolean("is_first_time_usage", false)
            guideTextView.text = if (isFirstTimeUsage) {
                guideTextView.context.getString(R.string.ai_select_guide_text_first_time)
            } else {
                guideTextView.context.getString(R.string.ai_select_guide_text_normal)
            }
            val marginStartEnd = if (isFirstTimeUsage) {
                guideTextView.context.resources
                    .getDimensionPixelSize(R.dimen.ai_select_first_guide_text_margin_start_end)
            } else {
                guideTextView.context.resources
                    .getDimensionPixelSize(R.dimen.ai_select_guide_text_margin_start_end)
            }

            guideTextView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                marginStart = marginStartEnd
                marginEnd = marginStartEnd
            }
            AiSelectAnimator.showTextViewAnimation(guideTextView)
            guideText = guideTextView
        }.onIO {
            // apply() writes asynchronously. The in-memory value is false straight away for later
            // reads.
            appSharedPreferences.edit().apply {
                putBoolean("is_first_time_usage", false)
                apply()
            }
        }.start()
    }


    /**
     * Ignores palm touches and touches on the crop handles. The indicator is shown only when the
     * down point lies inside the valid boundary.
     */
    fun showIndicator(event: MotionEvent) {
        // When the user touches with the palm, we should stop the indicator operation
        if (TouchEventUtils.isPalmTouched(event)) {
            log.error("We don't handle indicator operation when touch was palm touch")
            return
        }

        // Ignore touches on the crop boundary view
        val touchedCropView = cropBoundaryRectController.checkTouchedCropView(event)
        if (touchedCropView != TouchedHandlerView.NONE) return

        // Data under the touched point
        val touchedData = dataCollector.getIntersectData(
            Rect(event.x.toInt(), event.y.toInt(), event.x.toInt(), event.y.toInt())
        )
        val objectDataList = touchedData.filterIsInstance<ObjectTypeClippedData>()
        val textDataList = touchedData.filterIsInstance<TextTypeClippedData>()
        val cropBoundaryRect = cropBoundaryRectController.validBoundaryRect
        if (cropBoundaryRect.contains(downPoint.x, downPoint.y)) {
            log.info("show indicator")
            objectCaptureDataExtractor.showIndicator(event)
        }
    }

    /**
     * Only the first display feature is used, cast to FoldingFeature. A vertical fold is ignored,
     * and a half-opened horizontal fold tells the guide text to adjust its layout.
     */
    internal fun updateGuideTextCoordination(layoutInfo: WindowLayoutInfo) {
        val displayFeatures = layoutInfo.displayFeatures
        if (displayFeatures.isNotEmpty()) {
            val foldingFeature = displayFeatures[0] as FoldingFeature
            if (foldingFeature.orientation == FoldingFeature.Orientation.VERTICAL) {
                log.debug("AiAssistSmartSelectActivity", arrayOf("Folding as vertical cannot set as flex mode."))
                return
            }
            guideText = rootView.findViewById(R.id.ai_select_guide_text)
            guideText?.updateLayoutInfo(foldingFeature.state == FoldingFeature.State.HALF_OPENED)
            return
        }
        log.debug("AiAssistSmartSelectActivity", arrayOf("This is one logic / physical display"))
    }


    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Acts on the key's up event and finishes without a toast. The event is still passed to
        // super.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            log.info("AiAssistSmartSelectActivity", arrayOf("dispatchKeyEvent : back key pressed!!"))
            SALoggingHelper.setCloseReason("Back key")
            finishSmartSelect(false)
        }
        return super.dispatchKeyEvent(event)
    }


    /**
     * The unregister block runs only once because of the flag. The temporary file is deleted, the
     * toast is shown only if its manager exists, status bar flags are released, and the singletons
     * and instance are cleared before finish or finishAffinity.
     */
    fun finishSmartSelect(needToShowToast: Boolean, message: String = "", needsToFinishAffinity: Boolean = false) {
        if (!isBroadcastUnregisted) {
            if (DeviceUtils.isSupportFoldableDualDisplay()) {
                val displayManager = baseContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                displayManager.unregisterDisplayListener(displayStateManager.displayListener)
            }
            try {
                baseContext.unregisterReceiver(smartSelectCloseReceiver)
            } catch (e: IllegalArgumentException) {
                log.info("AiAssistSmartSelectActivity", arrayOf("IllegalArgumentException is occurred during unregister broadcast receiver."))
            }
            SemWindowManager.getInstance().unregisterFoldStateListener(mFoldStateListener)
            isBroadcastUnregisted = true
        }

        if (temporaryFileUri != Uri.EMPTY) {
            contentResolver.delete(temporaryFileUri, null)
        }

        if (::toastManager.isInitialized) {
            toastManager.showSmartSelectClosedToast(this, needToShowToast, message)
        } else {
            log.error("Toast manage didn't initialized.")
        }

        releaseStatusBarFlag()

        ScreenBoundaryInfo.releaseInstance()
        ToastManager.releaseInstance()

        instance = null

        if (needsToFinishAffinity) {
            finishAffinity()
        } else {
            finish()
        }
    }


    // Callback function for ActionCompleteInterface
    override fun onShareCompleted(isSharedBitmapSaved: Boolean) {
        // A saved share stores the cropped image and closes with the saved-in-gallery toast.
        // Otherwise it closes silently.
        if (isSharedBitmapSaved) {
            saveCroppedImage()
            finishSmartSelect(needToShowToast = true, message = resources.getString(R.string.save_in_gallery_noti_ticker) ?: "")
        } else {
            finishSmartSelect(needToShowToast = false)
        }
    }


    // Functions related to capsule active/inactive
    override fun onCapsuleHide() {
        capsuleController?.hideCapsuleLayout()
    }

    override fun onCapsuleRecover() {
        capsuleController?.recoverCapsuleLayout()
    }


    /**
     * The sound is loaded before setup. The login activity may be started, but setup continues
     * here regardless, then the service is bound, and camera preview launches play the shutter
     * feedback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        log.info("AiAssistSmartSelectActivity", arrayOf("onCreate()"))
        super.onCreate(savedInstanceState)

        captureSound = ScreenshotCaptureSound(this).apply { load(0) }
        isAnimationPresentOnScreen = true
        if (Rune.SUPPORT_INTELLIGENT_SETTINGS_AND_SAMSUNG_ACCOUNT) {
            AiSelectSATokenManager.onCreate()
            AiSelectSATokenManager.updateChildAccountInfo()
            // Login is requested when there is no account, the instruction page is not confirmed,
            // or the child block case applies.
            if (!AiSelectSATokenManager.isSamsungAccountLoggedIn(this)
                || !AiSelectSettingUtils.isAiInstructionPageConfirmed(this)
                || AiSelectSATokenManager.isChildBlockCase()
            ) {
                val newIntent = Intent(this, AiSelectSALoginActivity::class.java)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(newIntent)
            }
        }

        initAiSelectHandler()
        bindServiceForBixbyResponse()
        if (intent.getBooleanExtra("camera_preview_mode", false)) {
            playCaptureSoundOrVibrate()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A non-empty reason from the display state manager finishes the selection with a toast.
        val reason = displayStateManager.checkConfigurationChanged(newConfig)
        if (reason.isNotEmpty()) {
            log.info("AiAssistSmartSelectActivity", reason)
            finishSmartSelect(true)
        }
    }


    override fun onDestroy() {
        log.info("AiAssistSmartSelectActivity", arrayOf("onDestroy()"))
        overlayView?.onDestroy()
        overlayView = null
        // Removes the extra background window right away, before the activity's own window goes.
        backgroundView?.let { window.windowManager.removeViewImmediate(it) }
        instance = null
        ScreenBoundaryInfo.releaseInstance()
        ToastManager.releaseInstance()

        captureSound.release()
        // Skips unbinding after the storage-full failure state (-1).
        if (smartSelectState != -1) {
            unbindService(bixbyResponseServiceConnection)
        }
        SALoggingHelper.sendLogAndClear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A uri set by the generative edit capsule closes the selection on return, and
        // finishSmartSelect then deletes that file.
        if (temporaryFileUri != Uri.EMPTY) {
            closingServiceCallback(false)
        }
    }


    /**
     * Saves the selected region and replies with message what 4 carrying a uri for the given
     * package. getTargetBitmap is non-null, so the null branch does not run.
     */
    private fun updateImageUriToBixbyService(packageName: String) {
        val message = Message.obtain(null, 4)
        val targetBitmap = getTargetBitmap()
        targetBitmap?.let {
            CommonUtil.saveImageFile(this, it, ImageFileManager.PrepareListener { _, path, _ ->
                val file = File(path)
                message.obj = MediaUtils.getUriForBixbyResponse(this, file, packageName)
                serviceMessenger?.send(message)
            })
        } ?: run {
            log.info("AiAssistSmartSelectActivity", arrayOf("Skip Add image to note because of null bitmap."))
            message.obj = null
            serviceMessenger?.send(message)
        }
    }


    override fun onStop() {
        log.info(TAG, "onStop()")
        super.onStop()
        CoroutineSwitcher
            .newChain()
            .onDefault(AiAssistSmartSelectActivityOnStopClosure())
            .onMain {
                // Stays open while finishing or while the photo editor is on top. The wallpaper
                // edit screen closes without a toast, and anything else defers to
                // checkToFinishAiSelect.
                if (isFinishing) {
                    log.debug(TAG, "Ai selection activity is already finishing.")
                } else if (DeviceUtils.getClassNameOfTopActivity(baseContext)?.contains("photoretouching") == true) {
                    log.debug(TAG, "Don't terminate AiSelection due to operate Photo Editor")
                } else if (DeviceUtils.getClassNameOfTopActivity(baseContext)?.contains("com.samsung.android.app.dressroom.presentation.preview.activity.EditMainActivity") == true) {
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
        // Any touch ends pending auto highlight, so listeners stop the hero selection.
        if (Rune.SUPPORT_AUTO_HIGHLIGHT && processAutoHighlight.value) {
            processAutoHighlight.value = false
        }

        // Palm touches are consumed. A palm lift outside a scroll restores the crop handles if
        // they are hidden.
        if (TouchEventUtils.isPalmTouched(event)) {
            if (event.action == MotionEvent.ACTION_UP && !isScrollStarted) {
                if (!cropBoundaryRectController.isCropHandlerViewDisplayed) {
                    log.info("Display crop handler view if palm touch was operated")
                    cropBoundaryRectController.showCropHandlerView()
                }
            }
            return true
        }

        if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION) {
            // While lazy extraction is preparing, the state becomes 7 and all touches are
            // swallowed. Down times are recorded so the rest of those gestures is swallowed too.
            if (textExtractionDataExtractor.isPreparing() && smartSelectState != 7) {
                smartSelectState = 7
            }

            if (smartSelectState == 7) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ignoredTouchIdList.add(event.downTime)
                }
                return true
            } else if (ignoredTouchIdList.isNotEmpty()) {
                // Events of a recorded gesture are dropped, and its entry is removed on up or
                // cancel.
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
        // During initial extraction (state 0), touches go only to the pending handler.
        if (smartSelectState == 0) {
            return true
        }

        val isOnBottomHandler =
            longPressState == 2 && cropBoundaryRectController.validBoundaryRect.contains(
                event.x,
                event.y
            )

        // Text selection and touches inside a captured object's boundary consume the event here.
        if (processTextSelection(event) || isOnBottomHandler) {
            return true
        }
        // Only a lift or cancel that the gesture detector did not consume turns into a selection.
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


            // After a failed capture (1) the lift reapplies the boundary. Text state (3) consumes
            // the lift unchanged.
            if (longPressState == 1) {
                cropBoundaryRectController.setCropBoundaryArea(cropBoundaryRectController.validBoundaryRect)
                //touch up after showing crop handler view
                return true
            } else if (longPressState == 3) {
                return true
            }

            cancelLongPress()

            // A lift after text-area interaction (5) only returns the state to 2 and keeps the
            // capsules.
            if (smartSelectState == 5) {
                log.debug("Ignore touch down event because move is started in text selection area .")
                smartSelectState = 2
                return true
            }

            clearCapsuleLayout()
            // States 3, 4 and 6 map to handler resize, move and line resize. Every other state is
            // treated as a new drawing.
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
            if (smartSelectState != 5) {
                textExtractionDataExtractor.clearSelection()
            }
            overlayView?.hideLightingOutline()
        }
        return true
    }


    /**
     * Sets the state to 0, so onTouchEvent passes touches only to the pending handler until the
     * state changes. It then posts SmartSelectRunnable and launches clip extraction, keeping the
     * job for the hero extraction to join.
     */
    fun parseClipDataFromModules() {
        val startTime = System.currentTimeMillis()
        smartSelectState = 0

        overlayView?.post(SmartSelectRunnable(this, 1))

        if (Rune.SUPPORT_FAST_SELECTION) {
            overlayView?.setOnTouchListener(
                TouchListener(this, 1)
            )
        }
        extractionJob = extractorScope.launch(
            block = ClipDataExtractionBlock(this, startTime)
        )
    }


    /**
     * Saves the screenshot cropped to the drawing boundary, with no listener.
     */
    fun saveCroppedImage() {
        CommonUtil.saveImageFile(this,
            CommonUtil.getCroppedBitmap(screenshot, cropBoundaryRectController.drawingBoundaryRect), null)
    }


    /**
     * Hides the crop handles and clears the overlay's selection. The valid boundary is left as it
     * is.
     */
    fun setOverlayViewNothingSelected() {
        cropBoundaryRectController.hideCropHandlerView()
        overlayView?.setNothingSelected()
    }

}

enum class ImageSharingException {
    NONE,
    UNKWON,
    MISSING_PARAM,
    TIMEOUT,
    NO_EXTRACT
}

