package com.samsung.android.app.smartcapture.aiassist.controller;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.emoji2.text.n;
import androidx.fragment.app.FragmentActivity;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.app.smartcapture.aiassist.R;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback;
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController;
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod;
import com.samsung.android.app.smartcapture.aiassist.controller.selectiontype.SelectionMethod.*;
import com.samsung.android.app.smartcapture.aiassist.logging.AiCraftLoggingManager;
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper;
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo;
import com.samsung.android.app.smartcapture.aiassist.model.StartingPoint;
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData;
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData;
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger;
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil;
import com.samsung.android.app.smartcapture.aiassist.util.OcrConverterUtil;
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs;
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher;
import com.samsung.android.app.smartcapture.baseutil.log.Logger;
import java.util.ArrayList;
import kotlin.math.max;
import kotlin.math.min;

class AiAssistSmartSelectActivity : FragmentActivity(), ActionCompleteInterface, CapsuleVisibilityCallback {
    private var overlayView: OverlayView? = null
    private val log: Logger = Logger.get()
    lateinit var aiCraftLoggingManager: AiCraftLoggingManager
    lateinit var cropBoundaryRectController: CropBoundaryRectController

    var capsuleController: CapsuleController? = null

    private val touchCoordinationList: MutableList<PointF> = ArrayList()

    private var isTextHandlerTouching = false

    private fun handleCommonSelection(
        event: MotionEvent,
        decidedSelectionMode: SelectionMethod = SelectionMethod.SELECTION_METHOD_DRAWING,
        duration: Long = OverlayConfigs.fadeDuration,
        isOperatedByAutoSelection: Boolean = false,
    ) {
        // The auto-selection flag is recorded before any selection work starts, including the
        // deferred path.
        SALoggingHelper.setSelectedByHeroRect(isOperatedByAutoSelection)

        // When the lighting outline is already hidden, selection runs at once. Otherwise it runs
        // only after hideLightingOutline finishes its fade of duration ms, so the selection never
        // starts while the outline is still visible.
        if (overlayView?.isLightingOutlineInvisible() == true) {
            handleCommonSelectionInternal(event, decidedSelectionMode)
        } else {
            overlayView?.hideLightingOutline(duration) {
                handleCommonSelectionInternal(event, decidedSelectionMode)
            }
        }
    }

    private fun getStartingPoint(): StartingPoint {
        return if (intent.getBooleanExtra("isAirCommand", false)) {
            AiSelectLogger.i("AiAssistSmartSelectActivity", "isStartingFromAirCommand")
            StartingPoint.RIGHT_SIDE
        } else {
            AiSelectLogger.i("AiAssistSmartSelectActivity", "starts from edge panel")
            // The setting defaults to 1 when it is absent, so only an explicit 0 starts from the
            // left side. An Air Command launch always starts from the right side, whatever the
            // setting.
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
                /**
                 * The end of a text handle drag is reported as an ACTION_UP at the bottom-right
                 * corner of validBoundaryRect. This lets it finish like a normal touch-up, which
                 * is then dispatched on the main thread.
                 */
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
                    CoroutineSwitcher.newChain()
                        .onMain(
                            AiAssistSmartSelectActivityGetTextExtractionHandlerListenerOnHandleStopClosure1x1(
                                this@AiAssistSmartSelectActivity,
                                event,
                            ),
                        )
                        .start()
                }

                /**
                 * The capsule is hidden while a text handle is held. isTextHandlerTouching stays
                 * true until onHandleStop.
                 */
                override fun onHandleTouched() {
                    isTextHandlerTouching = true
                    capsuleController?.hideCapsuleLayout()
                }

                override fun onHandleMoving() {
                }
            }
        } else {
            AiAssistSmartSelectActivityGetTextExtractionHandlerListenerClosure2()
        }
    }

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
        // The background window takes its type and flags from this activity's window, with
        // FLAG_NOT_TOUCHABLE added. Touches then pass through to the window below, and the cutout
        // mode is copied so the screenshot lines up with the display.
        layoutParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION
        val mParams =
            WindowManager.LayoutParams(
                layoutParams.type,
                layoutParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            )
        mParams.layoutInDisplayCutoutMode = layoutParams.layoutInDisplayCutoutMode
        // The view is added straight to the WindowManager, not to the activity's layout, so it has
        // to be removed through the WindowManager as well.
        window.windowManager.addView(backgroundView, mParams)
        log.debug("Add background window : Done")
        return backgroundView
    }

    private fun getConvertedOcrDataFromBoundaryRect(
        intersectedData: ArrayList<BaseClippedData>,
        boundaryRect: Rect,
        convertedDataList: MutableList<OcrResult.BlockInfo>,
    ) {
        for (data in intersectedData) {
            if (data is TextTypeClippedData) {
                val blockInfo = data.blockInfo
                // A block that lies wholly inside the boundary is added unchanged.
                if (boundaryRect.contains(CommonUtil.convertPolyToRect(blockInfo.poly))) {
                    convertedDataList.add(blockInfo)
                    continue
                }
                // Block only partly inside the boundary: keep its intersecting parts
                OcrConverterUtil.getIntersectedBlocks(blockInfo, boundaryRect, convertedDataList)
            }
        }
    }

    private fun getRectFromTouchHistory(): RectF {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one. maxX and maxY
        // therefore start just above zero. With an empty touch list the rect comes out inverted,
        // with left and top at Float.MAX_VALUE before clamping.
        var maxX = Float.MIN_VALUE
        var minX = Float.MAX_VALUE
        var maxY = Float.MIN_VALUE
        var minY = Float.MAX_VALUE
        // Half the stroke width is added on every side, so the rect covers the drawn line's full
        // thickness and not just its centre points.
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

        // Each bound is clamped separately: left to screenBoundaryInfo.leftBorder, top to 0, right
        // to rightBorder, bottom to bottomBorder. Stroke 10 and points (5,20),(50,60) give
        // (0,15,55,65) before clamping, or (2,15,55,65) if leftBorder is 2.
        return RectF(
            if (minX < leftBorder) leftBorder else minX,
            if (minY < 0) 0.0f else minY,
            if (maxX > rightBorder) rightBorder else maxX,
            if (maxY > bottomBorder.toFloat()) bottomBorder else maxY,
        )
    }

    private fun getSelectionMode(
        mode: SelectionMethod,
        touchPointRect: Rect,
        intersectedDataList: ArrayList<BaseClippedData>,
        drawSelectedRect: RectF,
    ): SelectionMethod {
        // Every mode not in the list, including the line variant, maps to
        // SELECTION_METHOD_INVALID.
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

    private fun getTargetBitmap(): Bitmap {
        val rect = cropBoundaryRectController.validBoundaryRect
        // An empty selection returns a copy of the whole screenshot, not a crop.
        if (rect.isEmpty) {
            return Bitmap.createBitmap(screenshot)
        }
        // The range check compares left + width and top + height against the screenshot size. A
        // rect that ends exactly on the edge still takes the direct crop path.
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
            val validRect = Rect(n.h(rect))
            // sort() makes left <= right and top <= bottom. The clamping below then yields a width
            // and height that are never negative.
            validRect.sort()
            validRect.left = if (validRect.left < 0) 0 else validRect.left
            validRect.top = if (validRect.top < 0) 0 else validRect.top
            validRect.right =
                if (validRect.right > screenshot.width) screenshot.width else validRect.right
            validRect.bottom =
                if (validRect.bottom > screenshot.height) screenshot.height else validRect.bottom

            // Width and height come from the clamped rect. A rect from -10 to 110 on a 100 px wide
            // screenshot is cropped from x = 0 with width 100.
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

    private fun getDrawingSelectionMode(
        touchPointRect: Rect,
        intersectedDataList: ArrayList<BaseClippedData>,
        drawSelectedRect: RectF,
    ): SelectionMethod {
        // A drawing that counts as a tap is resolved exactly like a tap.
        return if (isTapEvent(drawSelectedRect)) {
            getTapSelectionMode(touchPointRect, intersectedDataList)
        } else {
            val shape = shapeExtractor.getAnalyzedShape(touchCoordinationList)
            // Shape 0 is turned into a line selection only when the text button is not on by
            // default.
            if (!Rune.SUPPORT_TEXT_BUTTON_DEFAULT_ON && shape == 0) {
                SelectionMethod.SELECTION_METHOD_DRAWING_AS_LINE
            } else {
                SelectionMethod.SELECTION_METHOD_DRAWING
            }
        }
    }

    private fun getTapSelectionMode(
        touchPointRect: Rect,
        intersectedDataList: ArrayList<BaseClippedData>,
    ): SelectionMethod {
        AiSelectLogger.i(
            "AiAssistSmartSelectActivity",
            "selectExtractObjectByTap intersectedDataList = $intersectedDataList",
        )
        aiCraftLoggingManager.putSelectedItems(intersectedDataList)

        // With lazy text extraction, text blocks do not count as tapped objects. A tap that hits
        // only text is treated as a tap on an empty area.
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
        // roundOut expands the float rect to whole pixels, so edge touches are not lost to
        // truncation. A tap outside the current selection selects a new object, and a tap inside
        // it advances to the next one.
        val validRect = Rect()
        cropBoundaryRectController.getValidBoundaryRect().roundOut(validRect)
        return if (!validRect.contains(touchPointRect)) {
            SelectionMethod.SELECTION_METHOD_TAP_OBJECT
        } else {
            SelectionMethod.SELECTION_METHOD_TAP_NEXT
        }
    }

    private fun getActivityScreenOrientation(): Int {
        var screenOrientation: Int
        if (DexUtils.isSamsungDexMode(baseContext)) {
            if (DexUtils.isNewSamsungDexMode(baseContext)) {
                log.info("SmartSelect is working in New Dex mode")
            } else {
                val mDexContext = DexUtils.getDexDualViewDisplayContext(baseContext)
                val mDexDisplay = DexUtils.getDexDualViewDisplay(baseContext)
                log.info("SmartSelect is working in Classic Dex mode")

                // Classic DeX replaces the shared ScreenBoundaryInfo with one built for the
                // dual-view display, and the orientation is forced to landscape. New DeX mode
                // falls through to the rotation mapping below.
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
}
