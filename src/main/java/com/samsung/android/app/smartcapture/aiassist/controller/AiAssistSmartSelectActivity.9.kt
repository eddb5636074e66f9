package com.samsung.android.app.smartcapture.aiassist.controller

import android.annotation.SuppressLint
import android.app.SemStatusBarManager
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets

import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.TextButtonManager
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.EntityCapsuleConverter
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.TouchedHandlerView
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectUtils
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.util.TouchEventUtils
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.device.HapticFeedbackUtils
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface,
    CapsuleVisibilityCallback {
    val log: Logger = logger()

    // View & Controllers & Managers
    var capsuleController: CapsuleController? = null
    lateinit var cropBoundaryRectController: CropBoundaryRectController

    // Managers

    private val textButtonManager: TextButtonManager

    //indicator
    private val indicatorHandler = Handler(Looper.getMainLooper())

    // State & Condition
    private var isTouchConsumedByTextExtraction = false
    lateinit var screenBoundaryInfo: ScreenBoundaryInfo
    private var overlayView: OverlayView? = null
    private val downPoint = PointF()
    private var downTime: Long = 0
    private var timeStampForDrawingCapsule: Long = 0L
    private val dataCollector: DataCollector
    var longPressState = 0
    private var smartSelectState = 0

    //settings
    private var moveThreshold: Float = 0f

    //capsule
    private var entityCapsuleConverter: EntityCapsuleConverter? = null

    private fun isTapEvent(drawingRect: RectF): Boolean {
        // Both sides must stay under the threshold. A long thin stroke is not a tap even if one
        // side is tiny.
        return (drawingRect.width() < moveThreshold && drawingRect.height() < moveThreshold)
    }

    private fun isValidDataForAiDrawing(validBoundary: RectF, itemList: ArrayList<BaseClippedData>): Boolean {
        // An empty list means there is nothing to compare the crop against, so AI drawing is
        // rejected before any size check.
        if (itemList.isEmpty()) return false

        // Crops below the generative capsule minimum size are rejected without looking at the
        // items.
        if (!CommonUtil.isGenerativeCapsuleMinSize(validBoundary)) {
            return false
        }
        // Only object and boundary items are compared, and only the one with the largest area.
        // Other item types never count toward the match.
        val dataList = itemList
            .filter { (it is ObjectTypeClippedData) || (it is BoundaryTypeClippedData) }
            .maxByOrNull { it.rect.width() * it.rect.height() }
        // check whether the data is equal to the cropped boundary data
        val areaRate = dataList?.let { data ->
            val intersectedRect = RectF(data.rect).apply {
                // A non-overlapping item contributes a rate of 0, so the result is false rather
                // than a division over an empty intersection.
                if (!intersect(validBoundary)) return@let 0f
            }
            // Fraction of the valid boundary covered by the largest object or boundary item.
            // Example: an intersection of 100x98 over a 100x100 boundary gives 0.98, which does
            // not pass the strict check below.
            intersectedRect.width() * intersectedRect.height() / (validBoundary.width() *
                    validBoundary.height())
        } ?: 0f

        // Above 98% coverage, the crop is treated as already matching one detected item.
        return areaRate > 0.98
    }

    private fun playCaptureSoundOrVibrate() {
        // play shutter sound or vibrate
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Ringer modes not listed here do nothing, so neither sound nor vibration is played.
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_VIBRATE -> {
                // With the forced shutter sound feature on, the sound plays even in vibrate mode,
                // and no vibration happens.
                if (FeatureUtils.isForceShutterSoundFeatureEnabledOnCameraMode(applicationContext)) {
                    captureSound.playCaptureSound(uptimeMillis = 0, anotherShutterSound = true)
                } else {
                    // Vibrate instead of the shutter sound when ringer mode is vibrate
                    val attr = VibrationAttributes.Builder()
                        .semAddTag("ALLOWED_IN_BACKGROUND_PROCESS")
                        .build()
                    // The tag on the attributes lets the vibration run while the process is in the
                    // background.
                    HapticFeedbackUtils.playVibration(
                        this@AiAssistSmartSelectActivity,
                        VibrationEffect.SemMagnitudeType.TYPE_MAX, 4, attr
                    )
                }
            }
            AudioManager.RINGER_MODE_SILENT -> {
                // In silent mode there is no vibration fallback. The sound plays only when the
                // feature forces it.
                if (FeatureUtils.isForceShutterSoundFeatureEnabledOnCameraMode(applicationContext)) {
                    captureSound.playCaptureSound(uptimeMillis = 0, anotherShutterSound = true)
                }
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                captureSound.playCaptureSound(uptimeMillis = 0, anotherShutterSound = true)
            }
        }
    }

    private fun prepareTextSelection() {
        smartSelectState = 2
        textExtractionDataExtractor.setTextSelectionMode(true)
        // If extraction data is not ready yet, the long press state drops to 0 instead of 3. This
        // keeps processTextSelection from treating the touch as having selected text.
        if (textExtractionDataExtractor.isPrepared()) {
            textButtonManager.setDefaultState(1)
            longPressState = 3
        } else {
            textButtonManager.setDefaultState(2)
            longPressState = 0
        }
        // The crop handles are hidden so their touches do not compete with text selection.
        cropBoundaryRectController.hideCropHandlerView()
    }


    private fun processObjectLongPress(event: MotionEvent) {
        //if palm touch, don't handle long press operation
        if (TouchEventUtils.isPalmTouched(event)) {
            log.error("We don't handle long press operation about object capture when touch was palm touch")
            return
        }
        //if long press was occupied by cropBoundaryRectController (mainly handler view), don't handle long press operation
        if (cropBoundaryRectController.checkTouchedCropView(event) != TouchedHandlerView.NONE) {
            return
        }
        // A zero-size rect at the touch point lets the collector return only the items under that
        // point.
        val touchPosition = Rect(event.x.toInt(), event.y.toInt(), event.x.toInt(), event.y.toInt())
        val intersectData = dataCollector.getIntersectData(touchPosition)
        val objectDataList = intersectData.filterIsInstance<ObjectTypeClippedData>()
        overlayView?.stopDrawRenderer()
        val validBoundary = cropBoundaryRectController.validBoundaryRect
        // The check uses the original down point, not the current event, so a finger that drifted
        // still captures only when the press began inside the boundary.
        if (validBoundary.contains(downPoint.x, downPoint.y)) {
            runObjectCaptureWithLongPress(objectDataList, event)
        }
        // Any pending indicator callbacks are dropped whether or not capture ran.
        indicatorHandler.removeCallbacksAndMessages(null)
    }

    private fun processTextLongPress(event: MotionEvent) {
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

    @SuppressLint("ClickableViewAccessibility")
    private fun processTextSelection(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts unclaimed. Later moves are forwarded only if the down
            // claimed the gesture.
            isTouchConsumedByTextExtraction = false
        }
        if (!textExtractionDataExtractor.isTextSelectionMode) {
            log.debug("process text selection : mode is not text selection")
            return false
        }
        // State 3 is set only by the long-press text paths. It decides whether selection mode
        // survives when a touch falls outside the text.
        val hasSelectedText = (longPressState == 3).also {
            if (it)
                log.debug("process text selection : is long press mode")
        }
        val textExtractionRect = textExtractionDataExtractor.textExtractionRect
        val boundary = cropBoundaryRectController.validBoundaryRect

        // The touch passes through only if this gesture was already claimed or is a down inside
        // the text extraction rect. Otherwise selection mode stays on only when text was already
        // selected by long press.
        if (!isTouchConsumedByTextExtraction && !(event.action == MotionEvent.ACTION_DOWN && textExtractionRect.contains(
                event.x,
                event.y
            ))
        ) {
            textExtractionDataExtractor.setTextSelectionMode(hasSelectedText)
            isTouchConsumedByTextExtraction = false
            return false
        }
        // Coordinates are shifted into the extraction rect's local space, because the extractor
        // works relative to its own origin.
        val modifiedEvent = MotionEvent.obtain(
            event.downTime, event.eventTime, event.action,
            event.x - textExtractionRect.left, event.y - textExtractionRect.top, event.metaState
        )
        // Touches outside the crop boundary are still forwarded, but they do not claim the gesture
        // or change the state.
        if (!boundary.contains(event.x, event.y)) {
            return sendConvertedEventToTextExtraction(modifiedEvent)
        }
        smartSelectState = 5
        sendConvertedEventToTextExtraction(modifiedEvent)
        isTouchConsumedByTextExtraction = true
        return true
    }

    private fun redrawEntityCapsules() {
        // The timestamp is set before the async request, so the callback can log which query it
        // answers next to the latest one.
        timeStampForDrawingCapsule = System.currentTimeMillis()
        // If the selection is unchanged, the existing capsules stay and no new query is made.
        if (textExtractionDataExtractor.isSelectedTextUnChanged()) {
            log.info("AiAssistSmartSelectActivity", "redrawEntityCapsules : selected text unchanged")
            return
        }
        val selectedText = textExtractionDataExtractor.getSelectedText()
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

    private fun releaseStatusBarFlag() {
        log.info("AiAssistSmartSelectActivity", "complete statusbar service to release flags")
        val manager = applicationContext.getSystemService("sem_statusbar")
                as SemStatusBarManager
        // Passing 0 to both disable calls clears every status bar disable flag set earlier.
        manager.disable(0)
        manager.disable2(0)
    }

    private fun resetRectForLogging() {
        if (FeatureUtils.isAiSelectOnDeviceTestEnabled()) {
            log.info("AiAssistSmartSelectActivity", "Test mode is enabled ! reset test file")
            // An empty rect is saved so that the on-device test file starts blank for each run.
            AiSelectUtils.saveRectInfoToFile(Rect(0, 0, 0, 0))
        }
    }


    private fun runObjectCapture(objectDataList: List<ObjectTypeClippedData>) {
        longPressState = 2
        smartSelectState = 2
        // This reads index 0, so the list must not be empty.
        objectCaptureDataExtractor.showObjectImage(objectDataList[0])
        // Text and boundary data are released so that only the object selection stays active.
        textExtractionDataExtractor.releaseData()
        boundaryDataExtractor.releaseData()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun runObjectCaptureWithLongPress(objectDataList: List<ObjectTypeClippedData>,
                                              event: MotionEvent) {
        val currentTimeMillis = System.currentTimeMillis()

        val cropScreenBitmap = getTargetBitmap()
        // With no target bitmap, extraction is skipped, but debug data is still added below.
        cropScreenBitmap?.let {
            extractObjectDataFromScreenshot(currentTimeMillis, it, event)
        }

        overlayView?.let { dataCollector.addDebugData(it, appSharedPreferences) }
    }

    private fun runTextSelectionWithLongPress() {
        log.info("process long press: text selection with long press")

        longPressState = 3
        smartSelectState = 2
        // A synthetic up at the original down point ends the selection where the long press began,
        // using the saved down time.
        val newEvent = MotionEvent.obtain(downTime, System.currentTimeMillis(),
            MotionEvent.ACTION_UP, downPoint.x, downPoint.y, 0)
        textExtractionDataExtractor.setTextSelectionMode(true)
        val boundary = cropBoundaryRectController.validBoundaryRect
        // The boundary is passed only when it is non-empty and contains the down point. Otherwise
        // selection runs with null, meaning no bound.
        val validBoundary = if (boundary != null && !boundary.isEmpty &&
            boundary.contains(downPoint.x, downPoint.y)
        ) boundary else null
        selectExtractedObjectWithLongPress(newEvent, validBoundary)

        capsuleController?.turnTextButton(true)
        cropBoundaryRectController.hideCropHandlerView()
        overlayView?.clearTextHighLight()
    }

    companion object {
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
            val defaultInputMethod = Settings.Secure.getString(
                activity.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // Only this writing toolkit keyboard hides the capsules. Any other IME, or no IME,
            // restores them.
            if (isImeVisible && defaultInputMethod.equals(
                    "com.samsung.android.honeyboard/com.samsung.android.writingtoolkit.service.FakeHoneyBoardService"
                )
            ) {
                activity.capsuleController?.hideCapsuleLayout()
            } else {
                activity.capsuleController?.recoverCapsuleLayout()
            }

            val platformInsets = windowInsets.toWindowInsets()
            // toWindowInsets can return null, and in that case the stored insets stay unchanged.
            if (platformInsets != null) {
                activity.screenBoundaryInfo.setInsets(
                    platformInsets.getInsets(
                        WindowInsets.Type.navigationBars() or WindowInsets.Type.systemBars()
                    )
                )
            }
            // The insets are consumed so that child views do not apply them again.
            return WindowInsetsCompat.CONSUMED
        }

        /**
         * Forwards overlay touches to the activity's touch handling
         */
        fun dispatchOverlayTouch(
            activity: AiAssistSmartSelectActivity,
            view: View,
            event: MotionEvent): Boolean {
            return activity.onTouchEvent(event)
        }

        private fun showOverlayWithScreenshot(activity: AiAssistSmartSelectActivity) {
            activity.overlayView?.setBackgroundDrawable(BitmapDrawable(activity.screenshot))
            activity.overlayView?.visibility = View.VISIBLE
        }
    }
}
