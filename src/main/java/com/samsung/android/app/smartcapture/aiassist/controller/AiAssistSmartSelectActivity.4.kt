package com.samsung.android.app.smartcapture.aiassist.controller

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.bixby.BixbyResponseService
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.event.PendingTouchHandler
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.InstanceSegmentationDataExtractor
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.view.GuideTextView
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.kotlin.SingleThreadCoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface,
    CapsuleVisibilityCallback {

    val log: Logger
    private val dataCollector: DataCollector
    private var overlayView: OverlayView? = null
    private lateinit var processAutoHighlight: MutableStateFlow<Boolean>
    private val pendingTouchHandler: PendingTouchHandler
    private var smartSelectState = 0
    private var isAnimationPresentOnScreen = false
    private var guideText: GuideTextView? = null
    private val closingServiceCallback: (Boolean) -> Unit
    private val bixbyResponseServiceConnection: ServiceConnection
    private val longPressTextHandler: Handler
    private val longPressObjectHandler: Handler
    private val indicatorHandler: Handler
    private var longPressState: Int = 0
    lateinit var screenshot: Bitmap
    private var capsuleController: CapsuleController? = null

    private fun bindServiceForBixbyResponse() {
        val focusedUserHandle = DeviceUtils.createUserHandle(
            DeviceUtils.getFocusedUserId(this.applicationContext))
        val intent = Intent(this, BixbyResponseService::class.java)
        // The service is bound as the focused user, not the calling process's user. This keeps the
        // response service in the same profile as the foreground app.
        this.semBindServiceAsUser(intent, bixbyResponseServiceConnection, BIND_AUTO_CREATE, focusedUserHandle)
    }

    private fun cancelLongPress() {
        // All pending long-press and indicator callbacks are cleared before the state is reset to
        // 0. This stops a delayed callback from firing after cancellation.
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
        // On failure the screenshot stays unset, so callers must check the return value before
        // touching it. A policy toast is shown and the service is told to close with false.
        var isSucess = true
        try {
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

    private fun checkInvalidTouchEvent(event: MotionEvent): Boolean {
        // A cancel or pointer-up carrying FLAG_CANCELED comes from an unintended contact rather
        // than a real gesture. The state is set to 1 and drawing stops, so the partial stroke is
        // not processed.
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

    private fun checkToFinishAiSelect() {
        // Selection ends once the smart capture service is no longer visible, because the captured
        // screen no longer matches the foreground app.
        if (DeviceUtils.checkSmartCaptureServiceInvisible(baseContext)) {
            log.debug(
                TAG,
                arrayOf("Ai select is finished because foreground app was changed")
            )
            finishSmartSelect(true)
        }
    }

    private fun clearCapsuleLayout() {
        // In state 5 the capsule layout is kept, so the capsule stays on screen.
        if (smartSelectState != 5) {
            capsuleController?.clearCapsuleLayout()
        }
    }

    private fun convertDpToPixels(dp: Float, context: Context): Int {
        val squareValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
        // The result is the pixel length squared, not a plain pixel count, so it can be compared
        // with squared distances without taking a square root. If 10dp maps to 27px, this returns
        // 729. The value is truncated to Int before it is squared.
        return squareValue * squareValue
    }

    /**
     * Delegates the touch event to the pending touch handler.
     */
    private fun delegatePendingTouchEvent(event: MotionEvent) {
        // Once smartSelectState leaves 0, the overlay takes touches only while the guide text is
        // visible. A null guide text counts as not touchable.
        val isOverlayViewTouchable = if (smartSelectState != 0) guideText?.visibility == View.VISIBLE else true
        pendingTouchHandler.onTouchEvent(event, isOverlayViewTouchable)
        return
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun detectAnimationOnScreen() {
        log.info(TAG, arrayOf("starting to detect animation on screen"))
        val animationDetector = AnimationDetector(this)
        // get() blocks the calling thread until detection finishes. Callers therefore must not run
        // this on the main thread. A failure in the supplier surfaces as ExecutionException.
        val isAnimationDetected = CompletableFuture.supplyAsync {
            isAnimationPresentOnScreen =
                animationDetector.detectAnimation(this, 300, 60) != null
            log.debug("is animation present on screen : ${isAnimationPresentOnScreen}")
            return@supplyAsync isAnimationPresentOnScreen
        }.get()
        log.debug("detect animation result = $isAnimationDetected ")
    }

    private fun detectTextFromSelectedArea(modifiedBoundaryRect: RectF): Boolean {
        val croppedImage = CommonUtil.getCroppedBitmap(screenshot, modifiedBoundaryRect)
        return textExtractionDataExtractor.checkTextData(croppedImage)
    }

    private fun extractBarcodeFromScreenshot(detectStartTime: Long) {
        TraceUtils.beginSection("getBarcodeScanner")
        if (barcodeDataExtractor.isSupported()) {
            barcodeDataExtractor.prepareExtractor(screenshot)
            val barcodeDataList: ArrayList<BaseClippedData> = barcodeDataExtractor.convertResultAsDataType()
            dataCollector.addDataList(barcodeDataList)
        }
        TraceUtils.endSection("getBarcodeScanner")
        AiSelectLogger.i(TAG, "Extractor(barcode) = ${System.currentTimeMillis() - detectStartTime}")
    }

    private fun extractBoundaryDataFromScreenshot(detectStartTime: Long) {
        if (boundaryDataExtractor.isSupported()) {
            TraceUtils.beginSection("boundaryDetectInit")
            boundaryDataExtractor.prepareExtractor(screenshot)
            val boundaryDataList: ArrayList<BaseClippedData>? =
                boundaryDataExtractor.convertResultAsDataType()
            // The boundary extractor may return null. In that case nothing is added.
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
                // The first probe is a square at the hero rect's top-left corner, inset by one
                // unit. Each probe after that is a 1x1 rect stepped off the center instead.
                var startX: Int = heroData.rect.left + moveToDP
                var startY: Int = heroData.rect.top + moveToDP
                var rect: Rect = Rect(startX, startY, startX + moveToDP, startY + moveToDP)
                var intersectData = dataCollector.getIntersectData(rect)
                // Each step moves the probe one unit diagonally from the hero rect's center, so
                // after n passes the point sits at center plus n on both axes. The loop ends at
                // the first point that intersects zero or several items, and that point becomes
                // the synthesized tap. If every such point keeps hitting exactly one item, the
                // loop never stops.
                while (intersectData.size == 1) {
                    moveToDP++
                    startX = heroData.rect.centerX() + moveToDP
                    startY = heroData.rect.centerY() + moveToDP
                    rect = Rect(startX, startY, startX + 1, startY + 1)
                    intersectData = dataCollector.getIntersectData(rect)
                }

                // This builds a synthetic ACTION_UP at the final probe point. It is replayed on
                // the main thread as a tap selection, which makes the auto-highlighted item act as
                // if the user had tapped it.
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
            // The flag is cleared on both the found and the not-found path, but only when the
            // extractor is supported. When it is unsupported, the flag keeps its current value.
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

    private suspend fun extractInstanceSegmentation(detectStartTime: Long) {
        // The support check is static, so no extractor is built on unsupported devices.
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

    private fun extractScreenCategoryFromScreenshot(detectStartTime: Long) {
        TraceUtils.beginSection("screenCategoryExecute")
        if (screenCategoryDataExtractor.isSupported()) {
            // The screen category step reuses the OCR result prepared by text extraction. Text
            // extraction has to run first, or the category step sees no text.
            screenCategoryDataExtractor.setOcrResult(textExtractionDataExtractor.getPreparedOcrResult())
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

    private fun extractTextDataFromScreenshot(detectStartTime: Long) {
        TraceUtils.beginSection("textExtractionInit")
        if (textExtractionDataExtractor.isSupported()) {
            textExtractionDataExtractor.prepareExtractor(screenshot)
            val textDataList: ArrayList<BaseClippedData> =
                textExtractionDataExtractor.convertResultAsDataType()
            dataCollector.addDataList(textDataList)
            // The animation is posted because this may run off the main thread, and view work must
            // happen on the UI thread. The overlay is read again inside the post because it can
            // become null before the post runs.
            overlayView?.post {
                overlayView?.startTextAnimation(screenshot, textDataList)
            }
        }
        TraceUtils.endSection("textExtractionInit")
        AiSelectLogger.i(TAG, "Extractor(teScope) = ${System.currentTimeMillis() - detectStartTime}")
    }

    private fun extractWebDataInternal() {
        screenBoundaryInfo = ScreenBoundaryInfo.getInstance(this)
        // The web extraction area starts below the status bar and spans the screen borders from
        // ScreenBoundaryInfo.
        val inputRect = Rect(
            screenBoundaryInfo.leftBorder.toInt(),
            screenBoundaryInfo.statusbarHeight,
            screenBoundaryInfo.rightBorder.toInt(),
            screenBoundaryInfo.bottomBorder.toInt()
        )

        // Extraction runs on a single background thread. webData is assigned asynchronously, so it
        // may still hold its earlier value right after this method returns.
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

    companion object {
        private const val TAG = "AiAssistSmartSelectActivity"

        /**
         * The setter is private, so only this class can publish or clear the shared instance.
         */
        var instance: ActionCompleteInterface? = null
            private set
    }
}
