package com.samsung.android.app.smartcapture.aiassist.controller

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ServiceConnection
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.TextButtonManager
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.TextButtonClickInterface
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.TranslateButtonClickInterface
import com.samsung.android.app.smartcapture.aiassist.controller.event.PendingTouchHandler
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.status.DisplayStateManager
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.receiver.SmartSelectCloseReceiver
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.device.TentStateManager
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.kotlin.SingleThreadCoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.view.SemWindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

class AiAssistSmartSelectActivity() : FragmentActivity(), ActionCompleteInterface, CapsuleVisibilityCallback {
    val log = Logger.getLogger(AiAssistSmartSelectActivity::class.java)
    var capsuleController: CapsuleController? = null
    private var temporaryFileUri: Uri = Uri.EMPTY
    lateinit var cropBoundaryRectController: CropBoundaryRectController
    val displayStateManager =
        DisplayStateManager()
    private var isBroadcastUnregisted = true
    private val extractorScope = CoroutineScope(Dispatchers.Default)
    val dataCollector =
        DataCollector()
    var downTime = 0L
    val downPoint = PointF()

    var longPressState = 0

    private val touchCoordinationList = mutableListOf<PointF>()

    private var moveThreshold = 20f

    val textButtonManager =
        TextButtonManager()

    var processAutoHighlight = MutableStateFlow(true)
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
                // The deferred extraction path runs only when lazy extraction is supported and the
                // toggle is in state 3. Every other case selects text right away in the else
                // branch.
                if (Rune.SUPPORT_LAZY_TEXT_EXTRACTION && textButtonManager.getToggleState() == 3) {
                    // lazy text extraction
                    capsuleController?.startAnimatedTextButton()
                    val boundaryRect = cropBoundaryRectController.getValidBoundaryRect()
                    // This copies the boundary into a new RectF before the background/main chain
                    // starts, so the main-thread step works on the rectangle as it was at toggle
                    // time.
                    val rect = RectF(boundaryRect)

                    SingleThreadCoroutineSwitcher.newChain()
                        .onBackground(
                            AiAssistSmartSelectActivityTextButtonClickListenerToggleOnClosure1x1(this@AiAssistSmartSelectActivity)
                        )
                        .onMain(
                            AiAssistSmartSelectActivityTextButtonClickListenerToggleOnClosure1x2(
                                this@AiAssistSmartSelectActivity,
                                rect,
                                event
                            )
                        )
                        .start()
                } else {
                    // Order matters here. The long-press state, smart-select state, text selection
                    // mode and toggle state are all set before the synthetic event is dispatched,
                    // so the selection sees text mode already active.
                    longPressState = 3
                    setSmartSelectState(2)
                    textExtractionDataExtractor.setTextSelectionMode(true)
                    textButtonManager.setToggleState(1)
                    selectExtractedObjectWithLongPress(
                        event,
                        cropBoundaryRectController.getValidBoundaryRect()
                    )
                    // Crop handles are hidden only after the selection has been made from the
                    // current boundary.
                    cropBoundaryRectController.hideCropHandlerView()
                }
            }

            override fun toggleOff(forceOnTranslate: Boolean) {
                log.info("TextButton toggle off")

                // Turning the toggle off resets the long-press state and leaves text selection
                // mode before the boundary is re-read. The capsule is then rebuilt from plain crop
                // data.
                longPressState = 0
                textExtractionDataExtractor.setTextSelectionMode(false)

                val boundaryRect = cropBoundaryRectController.getValidBoundaryRect()
                cropBoundaryRectController.setCropBoundaryArea(boundaryRect)
                // roundOut grows the float boundary to the smallest enclosing integer Rect. For
                // example, (1.2, 3.7, 10.1, 20.5) becomes (1, 3, 11, 21), so partly covered pixels
                // still count as intersecting.
                val extractedData =
                    dataCollector.getRawIntersectData(Rect().also { boundaryRect.roundOut(it) })

                val textClippedDataList = ArrayList<BaseClippedData>()
                extractedData.toCollection(textClippedDataList)
                val textTypeData = ArrayList<BaseClippedData>()
                // Only text-typed items decide the data type. Other clipped items are still passed
                // whole to the capsule layout.
                for (item in textClippedDataList) {
                    if (item is TextTypeClippedData) {
                        textTypeData.add(item)
                    }
                }
                // If any text falls inside the boundary, the selection is classed as TEXT_IMAGE.
                // With no text, or an empty list, it is IMAGE_ONLY.
                val selectedDataType =
                    if (RectSelectionUtils.hasTextInItemBoundary(
                            boundaryRect,
                            textTypeData
                        )
                    ) SelectedDataType.TEXT_IMAGE else SelectedDataType.IMAGE_ONLY

                val ocrData = ArrayList<OcrResult.BlockInfo>()

                val textTypeClippedData = ArrayList<TextTypeClippedData>()
                // This fills ocrData in place. Each converted block is wrapped back into a
                // TextTypeClippedData for the OCR lookup.
                getConvertedOcrDataFromBoundaryRect(
                    textClippedDataList,
                    Rect().also { boundaryRect.roundOut(it) },
                    ocrData
                )
                for (item in ocrData) {
                    textTypeClippedData.add(TextTypeClippedData(item))
                }
                // The result may be null. It is passed to the capsule layout unchanged, along with
                // the barcode list and the forced-translate flag.
                val ocrResult: OcrResult? = textExtractionDataExtractor.getSelectedOcrResult(
                    textTypeClippedData,
                    boundaryRect,
                    barcodeDataExtractor.barcodeList,
                    forceOnTranslate
                )

                setCapsuleLayout(
                    cropBoundaryRectController.getDrawingBoundaryRect(),
                    selectedDataType,
                    ocrResult,
                    textClippedDataList
                )

                // Extractor data is released only after the capsule layout has taken what it
                // needs.
                textExtractionDataExtractor.releaseData()
            }
        }

    private val translateButtonClickListener =
        object : TranslateButtonClickInterface {
            override fun toggleOn() {
                log.info("TranslateButton toggle On")
                textExtractionDataExtractor.setTranslating(true)
                textExtractionDataExtractor.setTranslationMode(true)
                cropBoundaryRectController.hideCropHandlerView()
                // Translation moves to smart-select state 5. Turning it off returns to state 2,
                // the same state the text toggle uses.
                setSmartSelectState(5)
            }

            override fun toggleOff() {
                log.info("TranslateButton toggle off")
                longPressState = 0
                textExtractionDataExtractor.setTranslating(false)
                textExtractionDataExtractor.setTranslationMode(false)
                setSmartSelectState(2)
            }

            // Only the in-progress flag is cleared here. Translation mode stays on until
            // toggleOff.
            override fun toggleTranslating() {
                log.info("TranslateButton bitmap is translated")
                // The bitmap has finished translating, so the in-progress flag drops while the
                // translated view remains.
                textExtractionDataExtractor.setTranslating(false)
            }
        }

    private val capsuleExecuteCallback: ((Any?) -> Unit) = AiAssistSmartSelectActivityCapsuleExecuteCallbackClosure
    private val ignoredTouchIdList = ArrayList<Long>()

    private val longPressObjectHandler = Handler()
    private var longPressObjectRunnable: (() -> Unit) = AiAssistSmartSelectActivityLongPressObjectRunnableClosure

    private val longPressTextHandler = Handler()
    private var longPressTextRunnable: (() -> Unit) = AiAssistSmartSelectActivityLongPressTextRunnableClosure

    private val indicatorHandler = Handler()
    private var indicatorRunnable: (() -> Unit) = AiAssistSmartSelectActivityIndicatorRunnableClosure

    private val selectGestureListener: GestureDetector.OnGestureListener =
        AiAssistSmartSelectActivitySelectGestureListenerClosure(this)
    private val gestureDetector =
        GestureDetector(baseContext, selectGestureListener)

    private val closingServiceCallback = { isClosedByHomeKeyPressed: Boolean ->
        finishSmartSelect(
            false,
            isClosedByHomeKeyPressed = isClosedByHomeKeyPressed
        )
    }
    private val smartSelectCloseReceiver = SmartSelectCloseReceiver({ isFinish: Boolean ->
        finishSmartSelect(isFinish)
    })

    private val mFoldStateListener = object : SemWindowManager.FoldStateListener {
        override fun onFoldStateChanged(isFolded: Boolean) {

            val isCurrentTentMode = TentStateManager.getInstance(baseContext).isTentMode()
            val currentLidState = DeviceUtils.getLidState(baseContext)
            // The session ends only when tent mode or lid state differs from the values recorded
            // in displayStateManager. A fold callback that changes neither is ignored.
            if (displayStateManager.isPreviousTentMode != isCurrentTentMode || displayStateManager.previousLidState != currentLidState) {
                log.debug("AiAssistSmartSelectActivity", "mFoldStateListener: stop ai assist")
                finishSmartSelect(true)
            }
        }

        // Table mode changes are deliberately a no-op.
        override fun onTableModeChanged(isTabled: Boolean) {}

    }

    /**
     * This handler runs on the main looper. Its replies come through activityMessenger from the
     * bound service.
     */
    @SuppressLint("HandlerLeak")
    private val activityHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 7 carries the image URI as a String in obj, and any other cast would
                // throw. All other message codes are dropped.
                7 -> {
                    updateImageUriToBixbyService(msg.obj as String)
                }
            }
        }
    }
    private val activityMessenger: Messenger = Messenger(activityHandler)

    //region For BixbyResponseService
    var serviceMessenger: Messenger? = null

    private val bixbyResponseServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            log.debug("AiAssistSmartSelectActivity", "bixbyResponseService connected")
            // The messenger is kept so later requests can reach the service. It stays null until
            // this callback runs.
            serviceMessenger = Messenger(service)

            // Register Activity handler to the bixbyResponseService
            val msg: Message = Message.obtain(null, 5)
            msg.replyTo = activityMessenger
            serviceMessenger?.send(msg)
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            log.debug("AiAssistSmartSelectActivity", "bixbyResponseService disconnected")

            // Unregister Activity handler from the bixbyResponseService
            val msg: Message = Message.obtain(null, 6)
            serviceMessenger?.send(msg)
        }
    }
    //endregion

}
