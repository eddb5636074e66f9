/*
 * Draws a layered selection overlay and turns touches into selection feedback. onDraw paints a
 * fixed stack of renderers: background, then the processing and lighting outline or the older
 * outline, the animated focus polygon, an optional dim layer, underlines, the freehand stroke,
 * debug rectangles and the text highlight. handleTouchEvent feeds each gesture to TouchTracker and
 * DrawingRenderer, and hides the polygon once a drag leaves the click radius. selectNewRect moves
 * currentBlock and drives focusBlockBoundsAnimator toward the new bounds, while emitting
 * StartNewSelection on eventFlow. Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT chooses between the
 * two outline paths in attach, layout, draw and the corner-radius logic.
 */
package com.samsung.android.app.smartcapture.aiassist.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.RoundedCorner
import android.view.View
import android.view.WindowInsets
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.controller.event.ActivityEvent
import com.samsung.android.app.smartcapture.aiassist.logging.PathData
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.model.StartingPoint
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.selectionrect.CropBoundaryRectData
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.vi.TouchTracker
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.BackgroundRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.DebugRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.DimLayerRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.DrawingRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.LightingOutlineRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.OutlineRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.PolygonRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.ProcessingRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.TextHighlightRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.renderer.UnderlineRenderer
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.ralviria.android.vi.circletosearch.focuslightoverlay.model.focusblock.FocusBlock
import com.ralviria.android.vi.circletosearch.focuslightoverlay.model.polygon.spring.PolygonSpringAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import spring.PolygonTargets

class OverlayView : View {
    /**
     * Records the gesture path; getPathDataForAiCraft reads it back and stopDrawRenderer clears
     * it.
     */
    private val touchTracker: TouchTracker = TouchTracker(context)

    /**
     * Position of the last ACTION_DOWN, kept only to measure how far later ACTION_MOVE events have
     * travelled.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f

    /**
     * True from ACTION_DOWN until the first move beyond MAX_CLICK_DISTANCE, so only that first
     * crossing hides the polygon and dim layer.
     */
    private var inClickDistance = false
    /**
     * Gates the dim layer in onDraw and is passed to polygonRenderer; only useDimLayer sets it,
     * while selectNewRect, setNothingSelected and a drag clear it.
     */
    private var useDimmedLayer = false

    /** polygon */
    private var currentBlock: FocusBlock = FocusBlock(RectF())
    /**
     * While false, handleTouchEvent consumes events without forwarding them; startDrawRenderer and
     * stopDrawRenderer toggle it.
     */
    private var shouldDrawRenderer = true

    // Renderers
    private val backgroundRenderer: BackgroundRenderer = BackgroundRenderer(this)
    /**
     * Drawn only when the layout flag is false, though setAnimationStartingPoint and onDestroy
     * call it either way.
     */
    private val outlineRenderer: OutlineRenderer = OutlineRenderer(this)
    private val lightingOutlineRenderer: LightingOutlineRenderer = LightingOutlineRenderer(this)
    private val processingRenderer: ProcessingRenderer = ProcessingRenderer(this)
    private val drawingRenderer: DrawingRenderer = DrawingRenderer(this)
    private val polygonRenderer: PolygonRenderer = PolygonRenderer(this)
    private val underlineRenderer: UnderlineRenderer = UnderlineRenderer(this)
    private val debugRenderer: DebugRenderer = DebugRenderer()
    private val textHighLightRenderer: TextHighlightRenderer = TextHighlightRenderer(this)
    private val dimLayerRenderer: DimLayerRenderer = DimLayerRenderer(this)

    /** screen boundary info */
    private val screenBoundaryInfo = ScreenBoundaryInfo.getInstance(context)

    /**
     * Takes the larger of the top-left and bottom-left window corner radii, treating a missing
     * corner as 0. One-handed mode overrides that value with 20dp. If the device radius is
     * non-zero, half the outline width is then added, so a radius of 100 with an outline width of
     * 8 gives 104.
     */
    private fun applyRoundedCornerPadding(windowInsets: WindowInsets) {
        val topLeft = windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)
        val bottomLeft = windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT)

        val maxRadius = maxOf(topLeft?.radius ?: 0, bottomLeft?.radius ?: 0).toFloat()

        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            lightingOutlineRenderer.cornerRadius = maxRadius
        } else {
            outlineRenderer.cornerRadius = maxRadius
        }

        if (DeviceUtils.isOneHandOperationMode(context)) {
            if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                lightingOutlineRenderer.cornerRadius = dpToPx(20f)
            } else {
                outlineRenderer.cornerRadius = dpToPx(20f)
            }
        }

        // Tests the device radius rather than the one-handed value, so with no rounded corners
        // one-handed mode stays at exactly 20dp.
        if (maxRadius != 0f) {
            if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                lightingOutlineRenderer.cornerRadius = lightingOutlineRenderer.cornerRadius + OverlayConfigs.boundaryOutlineWidth / 2
            } else {
                outlineRenderer.cornerRadius = outlineRenderer.cornerRadius + OverlayConfigs.boundaryOutlineWidth / 2
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun startOutlineAnimation(){
        lightingOutlineRenderer.startAnimation()
    }

    /**
     * A default MutableSharedFlow has no replay or buffer, so emit waits for current collectors
     * and is dropped when there are none. Callers therefore emit from a coroutine.
     */
    internal val _eventFlow = MutableSharedFlow<ActivityEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    fun animateLightBackground() {
        backgroundRenderer.animateLight()
    }

    fun clearBoundaryRectList() {
        debugRenderer.boundaryRectList.clear()
    }

    fun clearInstanceRectList() {
        debugRenderer.instanceRectList.clear()
    }

    fun clearObjectRectList() {
        debugRenderer.objectCaptureRectList.clear()
    }

    fun clearTextHighLight() {
        textHighLightRenderer.clearTextHighLight()
    }

    fun clearTextRectList() {
        debugRenderer.textRectList.clear()
    }

    /**
     * Clears no state itself; it only repaints from whatever the renderers currently hold.
     */
    fun clearView() {
        invalidate()
    }

    /**
     * Moves currentBlock to the crop's drawing rectangle and shows a polygon target built from its
     * points and clamped to the screen.
     */
    fun drawCropRect(cropBoundaryRect: CropBoundaryRectData) {
        currentBlock.updateBounds(cropBoundaryRect.drawingBoundaryRect)
        val target = PolygonTargets.createTarget(currentBlock.points).apply { clampToBorder(screenBoundaryInfo) }
        focusBlockBoundsAnimator.show(target)
        invalidate()
    }

    /**
     * buildPath is read from this animator on every frame in onDraw, so the polygon and dim layer
     * follow its current progress.
     */
    private val focusBlockBoundsAnimator =
        PolygonSpringAnimator(this, OverlayViewFocusBlockBoundsAnimatorClosure(this))

    fun drawTextHighlight(
        list: List<TextTypeClippedData>, boundary: RectF
    ) {
        // Intentionally draws nothing.
    }

    fun getCornerRadius() = lightingOutlineRenderer.cornerRadius

    fun getCurrentRect(): RectF = currentBlock.bounds

    fun getPathDataForAiCraft(): ArrayList<PathData>? {
        return touchTracker.getPathDataForAiCraft()
    }

    /**
     * Every event reaches the tracker and drawing renderer before being classified, and true is
     * always returned, even while drawing is stopped.
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        if (!shouldDrawRenderer) {
            return true
        }
        touchTracker.dispatchTouchEvent(event)
        drawingRenderer.dispatchTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                inClickDistance = true
            }

            MotionEvent.ACTION_MOVE -> {
                if (inClickDistance) {
                    val distance = CommonUtil.distance(touchStartX, touchStartY, event.x, event.y)
                    // The test is strictly greater, so a move of exactly 10 still counts as a
                    // click. Alphas are set directly, so the polygon and dim layer vanish without
                    // fading.
                    if (distance > MAX_CLICK_DISTANCE) {
                        inClickDistance = false
                        useDimmedLayer = false
                        polygonRenderer.alpha = 0.0f
                        dimLayerRenderer.alpha = 0.0f
                    }
                }
            }
        }
        return true
    }

    fun hideLightingOutline(
        duration: Long = OverlayConfigs.fadeDuration, finishCallback: Runnable = Runnable {}
    ) {
        // Callback and duration are set before the hide starts, so that hide animation uses them.
        lightingOutlineRenderer.setAlphaAnimatorFinishCallback(finishCallback)
        lightingOutlineRenderer.setAlphaAnimatorDuration(duration)
        lightingOutlineRenderer.hideLightingOutline()
    }

    fun isLightingOutlineInvisible(): Boolean {
        return lightingOutlineRenderer.isLightingOutlineHided()
    }

    /**
     * Starts the intro animations for whichever outline path the layout flag selects, then calls
     * super.
     */
    override fun onAttachedToWindow() {
        if(!Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT){
            outlineRenderer.animateBlurWidth()
            outlineRenderer.animateLineFill()
            backgroundRenderer.animateDimmed()
        }else{
            startOutlineAnimation()
        }
        super.onAttachedToWindow()
    }

    /**
     * Closes both outline renderers regardless of the layout flag, and drops polygon and dim alpha
     * to 0 at once.
     */
    fun onDestroy() {
        polygonRenderer.alpha = 0.0f
        dimLayerRenderer.alpha = 0.0f
        outlineRenderer.close()
        lightingOutlineRenderer.close()
        processingRenderer.close()
    }

    // Render
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(0)
        backgroundRenderer.draw(canvas)
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            processingRenderer.draw(canvas)
            lightingOutlineRenderer.draw(canvas)
        } else {
            outlineRenderer.draw(canvas)
        }
        // Receives two separately built paths for the current animation frame, plus the block
        // bounds and the dim flag.
        polygonRenderer.draw(
            canvas, focusBlockBoundsAnimator.buildPath(),
            focusBlockBoundsAnimator.buildPath(),
            getCurrentRect(), useDimmedLayer
        )
        if (useDimmedLayer) {
            // Uses the same animated path, so the dim cut-out follows the polygon.
            dimLayerRenderer.draw(canvas, focusBlockBoundsAnimator.buildPath())
        }
        underlineRenderer.draw(canvas, currentBlock)
        drawingRenderer.draw(canvas)
        debugRenderer.draw(canvas)
        textHighLightRenderer.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // rootWindowInsets is null when the view is not attached; the corner radius then keeps its
        // previous value.
        val windowInsets = rootWindowInsets
        if (windowInsets != null) {
            applyRoundedCornerPadding(windowInsets)
        }
        // Renderer layout runs after the corner radius is applied.
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            processingRenderer.onLayout()
            lightingOutlineRenderer.onLayout()
        } else {
            outlineRenderer.onLayout()
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    fun selectNewRect(
        bounds: RectF,
        skipCornerAnimation: Boolean = false
    ) {
        // A new Default-dispatcher scope is created on each call, so the event can arrive after
        // the rest of this method has run.
        CoroutineScope(Dispatchers.Default).launch {
            _eventFlow.emit(ActivityEvent.StartNewSelection(""))
        }
        AiSelectLogger.i(TAG, "selectNewRect starts")
        useDimmedLayer = false
        currentBlock.updateBounds(bounds)
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            lightingOutlineRenderer.hideLightingOutline()
        } else {
            outlineRenderer.animateAlpha(0.0f)
        }
        // Builds a smaller block from a copy of bounds passed through PaintUtil.scaleCenter with
        // 0.6, used as the polygon's starting shape.
        val innerRect60Block = FocusBlock(RectF())
        val innerRect60 = RectF(bounds)
        PaintUtil.scaleCenter(innerRect60, 0.6f)
        innerRect60Block.updateBounds(innerRect60)
        // Starts the corner radius at half the width, for example 100 for a 200-wide rectangle,
        // before it moves to blockCornerRadius.
        polygonRenderer.cornerRadius = bounds.width() / 2
        // An alpha of exactly 0 means the polygon is hidden after a drag, setNothingSelected or
        // onDestroy, so it is shown at the inner shape instead of animated from the old one.
        if (polygonRenderer.alpha == 0f) {
            focusBlockBoundsAnimator.show(PolygonTargets.createTarget(innerRect60Block.points).apply { clampToBorder(screenBoundaryInfo) })
        } else {
            focusBlockBoundsAnimator.animateTo(PolygonTargets.createTarget(innerRect60Block.points).apply { clampToBorder(screenBoundaryInfo) }, skipCornerAnimation)
        }

        processingRenderer.startFadeOutAnimation(backgroundRenderer)

        // Issued right after the inner target, so the polygon heads on to the full clamped block.
        focusBlockBoundsAnimator.animateTo(PolygonTargets.createTarget(currentBlock.points).apply { clampToBorder(screenBoundaryInfo) }, skipCornerAnimation)
        if (skipCornerAnimation) {
            polygonRenderer.cornerRadius = OverlayConfigs.blockCornerRadius
        } else {
            polygonRenderer.animateCornerR(OverlayConfigs.blockCornerRadius)
        }
        polygonRenderer.animateAlpha(1.0f)
        dimLayerRenderer.animateAlpha(OverlayConfigs.dimClipperAlpha)
        underlineRenderer.animateAlpha(1.0f)
        // The stroke is cleared only when either path holds something.
        if (!drawingRenderer.path.isEmpty() || !drawingRenderer.particlePath.isEmpty()) drawingRenderer.clear()
    }

    /**
     * Affects only the older outline renderer.
     */
    fun setAnimationStartingPoint(startingPoint: StartingPoint) {
        outlineRenderer.setAnimationFromRightSide(startingPoint)
    }

    /**
     * Each set*RectList replaces the debug list's contents and repaints, while the clear* methods
     * only empty the list and do not repaint.
     */
    fun setBoundaryRectList(list: java.util.ArrayList<BaseClippedData>) {
        debugRenderer.boundaryRectList.clear()
        debugRenderer.boundaryRectList.addAll(list)
        invalidate()
    }

    fun setInstanceRectList(list: java.util.ArrayList<BaseClippedData>) {
        debugRenderer.instanceRectList.clear()
        debugRenderer.instanceRectList.addAll(list)
        invalidate()
    }

    /**
     * Polygon and dim layer vanish at once while the underline fades. Bounds become an empty
     * RectF, and no repaint is requested here.
     */
    fun setNothingSelected() {
        polygonRenderer.alpha = 0.0f
        dimLayerRenderer.alpha = 0.0f
        underlineRenderer.animateAlpha(0.0f)
        currentBlock.updateBounds(RectF())
        clearTextHighLight()
        useDimmedLayer = false
    }

    fun setObjectRectList(list: java.util.ArrayList<BaseClippedData>) {
        debugRenderer.objectCaptureRectList.clear()
        debugRenderer.objectCaptureRectList.addAll(list)
        invalidate()
    }

    fun setOcrResult(ocrResult: OcrResult, boundaryRect: RectF) {
        // OCR entities are offset by the boundary's top-left corner.
        underlineRenderer.updateEntityRect(ocrResult, PointF(boundaryRect.left, boundaryRect.top))
    }

    fun setTextRectList(list: java.util.ArrayList<BaseClippedData>) {
        debugRenderer.textRectList.clear()
        debugRenderer.textRectList.addAll(list)
        invalidate()
    }

    fun startBackgroundAnimation(bitmap: Bitmap) {
        processingRenderer.updateBackground(bitmap)
        processingRenderer.startBackgroundAnimation(
            backgroundRenderer
        ) {
            // When the processing animation finishes, OverlayViewFinishAnimationBlock is launched
            // on a Default-dispatcher scope.
            CoroutineScope(Dispatchers.Default).launch(block = OverlayViewFinishAnimationBlock(this@OverlayView))
        }
    }

    fun startDrawRenderer() {
        shouldDrawRenderer = true
    }

    fun startTextAnimation(bitmap: Bitmap, list: List<BaseClippedData?>) {
        // The bitmap and text boundaries must be set before the animation starts.
        processingRenderer.updateTextBoundary(bitmap, list)
        processingRenderer.startTextAnimation()
    }

    /**
     * Drops the stroke and the tracked path, then repaints so the stroke disappears.
     */
    fun stopDrawRenderer() {
        shouldDrawRenderer = false
        drawingRenderer.clear()
        touchTracker.clearPath()
        invalidate()
    }

    fun stopProgress() {
        backgroundRenderer.stopProgress()
    }

    fun updateViewForFullscreenTranslate(isOn: Boolean) {
        // The background becomes fully transparent while fullscreen translate is on, and returns
        // to dimBaseAlpha otherwise.
        backgroundRenderer.alpha = if (isOn) 0.0f else OverlayConfigs.dimBaseAlpha
    }

    fun useDimLayer() {
        useDimmedLayer = true
        invalidate()
    }

    companion object {
        private const val TAG = "OverlayView"
        /**
         * Measured in the same pixel units as the MotionEvent coordinates.
         */
        const val MAX_CLICK_DISTANCE: Float = 10f
    }
}
