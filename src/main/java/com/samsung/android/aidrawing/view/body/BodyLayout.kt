/*
 * Hosts the drawing screen's body: a pen drawing view, a ViewPager2 of result images with an
 * indicator, and a footer holding the generate button and style spinner. It reads shared state
 * from stateFlow and publishes changes through stateEmitter and sharedEmitter, so other components
 * react to the page index, result image and footer rect set here. setBodyBinding must run before
 * any other call, because the binding, drawable area controller and indicator delegate are
 * late-initialised there; initViews then wires constraints, page callbacks and transformers. Page
 * 0 is the only page where the drawing view can show, and footer buttons follow the mode and page.
 * It also builds a mask bitmap from the marked rectangle, crops it to the result image's aspect
 * ratio and caches it as a JPEG.
 */
package com.samsung.android.aidrawing.view.body

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager2.widget.ViewPager2

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory.sharedEmitter
import com.samsung.android.aidrawing.common.flow.FlowFactory.stateEmitter
import com.samsung.android.aidrawing.common.flow.FlowFactory.stateFlow
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager.isDrawingMode
import com.samsung.android.aidrawing.common.state.ModeStateManager.isSketchGuidedEditResultMode
import com.samsung.android.aidrawing.common.state.ModeStateManager.isSketchToImage
import com.samsung.android.aidrawing.common.state.ModeStateManager.isSketchToImageResultMode
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.databinding.AiDrawingBodyLayoutBinding
import com.samsung.android.aidrawing.view.ImagePicker
import com.samsung.android.aidrawing.view.MaskView
import com.samsung.android.aidrawing.view.PenSettingView
import com.samsung.android.aidrawing.view.RootLayout
import com.samsung.android.aidrawing.view.SpenNoteDocSizeInfo
import com.samsung.android.aidrawing.view.adapter.ResultViewPagerAdapter
import com.samsung.android.aidrawing.view.anim.ButtonAnimator
import com.samsung.android.aidrawing.view.body.viewmodel.BodyLayoutViewModel
import com.samsung.android.aidrawing.view.indicator.IndicatorDelegate
import com.samsung.android.aidrawing.view.rootview.DrawableAreaController
import com.samsung.android.aidrawing.view.size.PageImageParams
import com.samsung.android.aidrawing.view.size.PageImageParamsFactory
import com.samsung.android.aidrawing.view.viewmodel.StylePopupViewModel
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class BodyLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val TAG = "RootDrawingView"
    private val log = Logger.getLogger(RootLayout::class.java)

    lateinit var binding: AiDrawingBodyLayoutBinding
    private val buttonAnimator = ButtonAnimator()
    private lateinit var drawableAreaController: DrawableAreaController
    /**
     * Page geometry for the current context; replaced in updateViewPagerSize, so anything derived
     * from it must be recomputed there too.
     */
    private var pageImageParams = PageImageParamsFactory.getPageImageParams(context)

    /**
     * Public spacing between pager pages, taken from the horizontal margin and refreshed together
     * with pageImageParams.
     */
    var offsetBetweenPages = pageImageParams.marginHorizontal

    private val imagePicker = ImagePicker(context)
    /**
     * Lazy so it is built only after setBodyBinding has assigned binding; touching it earlier
     * fails on the lateinit binding.
     */
    private val penSettingView by lazy { PenSettingView(this, binding.spenDrawingView) }
    private lateinit var indicatorDelegate: IndicatorDelegate

    /**
     * One-shot listener: updateFractionSize adds it, and on the next layout of the pager it
     * reapplies the transformer, forces a transform pass with the new size, then removes itself so
     * later layouts do not repeat the work.
     */
    private val viewPagerOnLayoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            setPageTransformer()
            binding.resultViewPager.requestTransform()
            removeViewPagerOnLayoutChangeListener()
        }

    /**
     * Normal transformer, given this layout so it can use its members such as offsetBetweenPages.
     */
    private val pageTransformer = BodyLayoutPageTransformerClosure(this)
    /**
     * In multi-window mode every page is left at its natural position by resetting translationX to
     * 0.
     */
    private val pageTransformerForMultiWindow: ViewPager2.PageTransformer =
        ViewPager2.PageTransformer { page, _ -> page.translationX = 0f }

    // Bounds
    private fun cropRect(rect: RectF, docSize: SpenNoteDocSizeInfo, viewsp: View): RectF {
        // The document is centred in the view, so half the spare height and width is the offset of
        // its top-left corner. Example: view 1080x2000 and doc 1000x1800 give top 100 and left 40.
        val top = (viewsp.getHeight() - docSize.height) / 2.0f
        val left = (viewsp.getWidth() - docSize.width) / 2.0f

        // Shifts the rect into document coordinates; with the offsets above, (140, 300, 540, 700)
        // becomes (100, 200, 500, 600).
        return RectF(rect.left - left, rect.top - top, rect.right - left, rect.bottom - top)
    }

    private fun getBitmap(uri: Uri): Bitmap? {
        // Decodes the full image from the content resolver, then rotates it by the EXIF angle so
        // it appears upright.
        return getRotatedBitmap(
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri),
            getOrientationOfImage(uri).toFloat()
        )
    }

    private fun getOrientationOfImage(uri: Uri?): Int {
        // A null uri, a stream the resolver cannot open, or an IOException while reading EXIF all
        // fall through to -1.
        uri?.let {
            context.contentResolver.openInputStream(it)?.let { inputStream ->
                try {
                    // use closes the stream once the EXIF data is read; ORIENTATION_NORMAL is the
                    // default when the tag is absent.
                    val exif = inputStream.use { stream -> ExifInterface(stream) }
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    if (orientation == -1) {
                        return 0
                    }
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        return 90
                    }
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        return 180
                    }
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        return 270
                    }
                    // Any other orientation, including flipped ones, is treated as no rotation.
                    return 0
                } catch (e: IOException) {
                    log.error("e : $e")
                }
            }
        }
        return -1
    }

    private fun getRotatedBitmap(bitmap: Bitmap?, degrees: Float): Bitmap? {
        if (bitmap == null) return null
        // No rotation needed, so the original bitmap is returned rather than a copy.
        if (degrees == 0F) return bitmap
        val m = Matrix()
        // Rotates about the centre of the bitmap; createBitmap with a matrix sizes the result to
        // the rotated bounds, so 90 and 270 degrees swap width and height, and filtering smooths
        // the resampled pixels.
        m.setRotate(degrees, bitmap.width.toFloat() / 2, bitmap.height.toFloat() / 2)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
    }

    private fun removeViewPagerOnLayoutChangeListener() {
        binding.resultViewPager.removeOnLayoutChangeListener(viewPagerOnLayoutChangeListener)
    }

    /**
     * Crops the document-sized mask to the aspect ratio of the result image, cutting equally from
     * both sides of the longer dimension, then caches and returns the crop.
     */
    private fun resizeMaskBitmap(
        maskBitmap: Bitmap,
        targetBitmap: Bitmap,
        docSize: SpenNoteDocSizeInfo
    ): Bitmap {
        val maskBitmapResized: Bitmap
        // Ratios are height over width; a smaller target ratio means the image is relatively wider
        // than the canvas, so height is trimmed.
        val targetRatio = targetBitmap.height.toFloat() / targetBitmap.width.toFloat()
        val canvasRatio = docSize.height.toFloat() / docSize.width.toFloat()

        if (targetRatio < canvasRatio) {
            // Example: doc 1000x1500 (ratio 1.5) and target 1024x1024 (ratio 1.0) give height
            // 1000, cropped from row (1500 - 1000) / 2 = 250 over the full mask width.
            val modifiedCanvasHeight =
                (docSize.width * (targetBitmap.height.toFloat() / targetBitmap.width.toFloat())).toInt()
            maskBitmapResized = Bitmap.createBitmap(
                maskBitmap,
                0,
                (docSize.height - modifiedCanvasHeight) / 2,
                maskBitmap.width,
                modifiedCanvasHeight
            )
        } else {
            // Example: doc 1000x1500 and target 512x1024 (ratio 2.0) give width 1500 x 0.5 = 750,
            // cropped from column (1000 - 750) / 2 = 125 over the full mask height.
            val modifiedCanvasWidth =
                (docSize.height * (targetBitmap.width.toFloat() / targetBitmap.height.toFloat())).toInt()
            maskBitmapResized = Bitmap.createBitmap(
                maskBitmap,
                (docSize.width - modifiedCanvasWidth) / 2,
                0,
                modifiedCanvasWidth,
                maskBitmap.height
            )
        }
        log.debug("mask size : ${maskBitmapResized.width}/${maskBitmapResized.height}")
        saveBitmapToCache(maskBitmapResized)
        return maskBitmapResized
    }

    /**
     * Writes the bitmap into the app cache under a fixed name, so each call overwrites the
     * previous mask file; failures are only logged.
     */
    private fun saveBitmapToCache(bitmap: Bitmap) {
        val cache = context.cacheDir
        try {
            val maskFile = File(cache, "sketch_to_image_maskBitmap.jpg")
            maskFile.createNewFile()
            val out = FileOutputStream(maskFile)
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
        } catch (e: FileNotFoundException) {
            log.error("saveBitmapToCache : $e")
        } catch (e: IOException) {
            log.error("saveBitmapToCache : $e")
        }
    }

    /**
     * Sketch-to-image mode fills the wrapper below a fixed top margin; the other mode sizes the
     * drawable area from the note document once both its dimensions are positive.
     */
    private fun setDrawingViewFractionSize() {
        if (isSketchToImage()) {
            binding.spenDrawingViewWrapper.layoutParams =
                FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    setMargins(0, pageImageParams.sketchToImageMarginTop, 0, 0)
                }
        } else {
            val noteDocSize = stateFlow.noteDocSize.value
            if ((noteDocSize.width > 0) && (noteDocSize.height > 0)) {
                drawableAreaController.updateSgeDrawableAreaSize(noteDocSize)
            } else {
                // size for SGE while the note doc size is not known yet
                binding.spenDrawingViewWrapper.layoutParams =
                    FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                        setMargins(0, pageImageParams.sgeMarginTop, 0, 0)
                    }
            }
        }
    }

    /**
     * Resets the pager to show only the given bitmap: an existing adapter has its list cleared and
     * refilled, otherwise a new adapter is created; a null bitmap leaves the list empty.
     */
    private fun setFistResultImage(bitmap: Bitmap?) {
        val adapter = binding.resultViewPager.adapter
        if (adapter != null) {
            (adapter as ResultViewPagerAdapter).run {
                resultBitmapList.run {
                    clear()
                    bitmap?.let { add(it) }
                }
                adapter.notifyDataSetChanged()
            }
        }

        if (adapter == null) {
            binding.resultViewPager.run {
                this.adapter =
                    ResultViewPagerAdapter(this@BodyLayout.context, bitmap?.let { mutableListOf(it) } ?: mutableListOf())
            }
        }
    }

    /**
     * Places the footer at bottom centre, lifted above the navigation bar: bottom margin is the
     * navigation height plus the footer dimension.
     */
    private fun setFooterLayoutMargin(navigationHeight: Int) {
        val finalMargin =
            navigationHeight + context.resources.getDimensionPixelSize(R.dimen.ai_drawing_footer_layout_bottom_margin)
        binding.footerLayout.layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply { setMargins(0, 0, 0, finalMargin) }
        // Cloning first copies the layout's current constraints so only the footer's own
        // connections change when applied.
        ConstraintSet().apply {
            clone(binding.aiDrawingMainLayout)
            connect(binding.footerLayout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(binding.footerLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(binding.footerLayout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            applyTo(binding.aiDrawingMainLayout)
        }
    }

    private fun setFractionSize() {
        setViewPagerFractionSize()
        setDrawingViewFractionSize()
    }

    private fun setGenerateButtonLayoutChangeListener() {
        // Hides the label whenever the button is laid out narrower than the footer button width
        // dimension, and restores it otherwise.
        binding.generateButton.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (v.width < resources.getDimensionPixelSize(R.dimen.ai_drawing_footer_button_width)) {
                binding.generateText.text = ""
            } else {
                binding.generateText.text =
                    resources.getText(R.string.ai_drawing_generate)
            }
        }
    }

    /**
     * Same approach as the footer: fixed indicator size, bottom-centred, with the navigation
     * height added to its bottom margin.
     */
    private fun setIndicatorMargin(navigationHeight: Int) {
        val finalMargin =
            navigationHeight + context.resources.getDimensionPixelSize(R.dimen.ai_drawing_indicator_bottom_margin)
        val indicatorWidth = context.resources.getDimensionPixelSize(R.dimen.ai_drawing_indicator_width)
        val indicatorHeight =
            context.resources.getDimensionPixelSize(R.dimen.ai_drawing_indicator_height)

        binding.resultViewPagerIndicator.layoutParams =
            LayoutParams(indicatorWidth, indicatorHeight)
                .apply { setMargins(0, 0, 0, finalMargin) }

        ConstraintSet().apply {
            clone(binding.aiDrawingMainLayout)
            connect(
                binding.resultViewPagerIndicator.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                binding.resultViewPagerIndicator.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            connect(
                binding.resultViewPagerIndicator.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            applyTo(binding.aiDrawingMainLayout)
        }
    }

    private fun setOnPageChangeCallback() {
        binding.resultViewPager.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Looks up the bitmap at the page position; entries in the list may be null.
                private fun getCurrentImage(position: Int): Bitmap? {
                    val adapter = binding.resultViewPager.adapter as ResultViewPagerAdapter
                    return adapter.resultBitmapList[position]
                }

                // A null bitmap on page 0 falls back to the preloaded image, while a null on other
                // pages emits nothing; an empty list emits nothing at all.
                private fun updateResultImage(adapter: ResultViewPagerAdapter, position: Int) {
                    if (adapter.resultBitmapList.isNotEmpty()) {
                        getCurrentImage(position)?.let {
                            stateEmitter.emitResultImageState(it)
                        } ?: run {
                            if (position == 0) {
                                stateEmitter.emitResultImageState(stateFlow.preloadImage.value)
                            }
                        }
                    }
                }

                // Publishes the selected image and index, syncs the style popup position only when
                // it differs, and switches between the drawing page (0) and result pages.
                override fun onPageSelected(position: Int) {
                    val adapter = binding.resultViewPager.adapter as ResultViewPagerAdapter
                    updateResultImage(adapter, position)

                    binding.stylePopupViewModel?.currentPosition?.let { currentPosition ->
                        if (position != currentPosition.get()) {
                            currentPosition.set(position)
                        }
                    }
                    // The previous index is read before emitting the new one, so returning from
                    // page 1 can be detected.
                    val preIndex = stateFlow.currentPageIndex.value
                    stateEmitter.emitCurrentPageIndex(position)
                    // Page 0 shows the pen buttons; any other page hides the drawing view and
                    // toolbar buttons. The footer is re-evaluated because its rules depend on the
                    // page index.
                    if (position == 0) {
                        if (preIndex == 1) {
                            binding.spenDrawingView.setVisibility(getDrawingViewVisibility())
                        }
                        sharedEmitter.emitEventFlow(FlowEvent.ShowToolbarPenButtons)
                    } else {
                        binding.spenDrawingView.setVisibility(View.INVISIBLE)
                        sharedEmitter.emitEventFlow(FlowEvent.HideToolbarButtons)
                    }
                    updateFooterViewVisibility()
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Once scrolling settles on page 0, the drawing view visibility is reapplied,
                    // covering arrivals from pages other than 1.
                    if ((state == ViewPager2.SCROLL_STATE_IDLE) && (stateFlow.currentPageIndex.value == 0)) {
                        binding.spenDrawingView.setVisibility(getDrawingViewVisibility())
                    }
                }
            })
        }
    }

    private fun setPageTransformer() {
        binding.resultViewPager.apply {
            // Keeps one neighbouring page attached on each side so the transformer can position
            // the adjacent pages.
            offscreenPageLimit = 1
            if (DisplayUtils.isMultiWindowMode()) {
                setPageTransformer(pageTransformerForMultiWindow)
            } else {
                setPageTransformer(pageTransformer)
            }
        }
    }

    /**
     * Pins the pager to the parent's start, end and top, and ends it at the top of the indicator,
     * so the indicator's margin also decides the pager's height.
     */
    private fun setViewPagerFractionSize() {
        ConstraintSet().apply {
            clone(binding.aiDrawingMainLayout)
            connect(binding.resultViewPager.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(binding.resultViewPager.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(binding.resultViewPager.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(
                binding.resultViewPager.id,
                ConstraintSet.BOTTOM,
                binding.resultViewPagerIndicator.id,
                ConstraintSet.TOP
            )

            applyTo(binding.aiDrawingMainLayout)
        }
    }

    /**
     * Animates a page's translationX from its current offset back to 0 over 100 ms.
     */
    fun startOriginPageAnimation(transPosition: Float, page: View) {
        ValueAnimator.ofFloat(transPosition, 0f).apply {
            duration = 100
            addUpdateListener {
                val animatorValue = it.animatedValue as Float
                page.translationX = animatorValue
            }
            start()
        }
    }

    /**
     * Replaces the adapter with the new list, then reattaches the indicator to the pager, since
     * the indicator is bound to the adapter being replaced.
     */
    private fun updateViewPagerInner(bitmapList: List<Bitmap?>) {
        // Read before the adapter swap, so the same page is restored afterwards without a smooth
        // scroll.
        val currentPageIndex = stateFlow.currentPageIndex.value
        binding.resultViewPager.run {
            adapter = ResultViewPagerAdapter(this@BodyLayout.context, bitmapList.toMutableList())
            indicatorDelegate.setMediator(binding.resultViewPager)
            indicatorDelegate.addTabSelectedListener()
            binding.resultViewPager.setCurrentItem(currentPageIndex, false)
            indicatorDelegate.updateBackground()
        }
    }
    fun clearDrawingView() {
        binding.spenDrawingView.clearPaper()
    }

    fun destroy() {
        binding.spenDrawingView.destroy()
    }

    /**
     * Draws the marked rectangle through MaskView onto a bitmap the size of the note document,
     * then emits the mask cropped to the result image's ratio. The document size must be positive
     * in both dimensions for createBitmap to succeed.
     */
    fun generateMaskingImage() {
        val markedRect = stateFlow.maskedRect.value
        val docSize = stateFlow.noteDocSize.value
        val maskBitmap = Bitmap.createBitmap(docSize.width, docSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(maskBitmap)
        val maskView = MaskView(
            context,
            markedRect,
            docSize.width.toFloat(),
            docSize.height.toFloat()
        )
        // In debug mode the overlay is given the same bitmap object that the mask is drawn into
        // next, shown at 30% opacity above other views.
        if (stateFlow.debugMode.value) {
            binding.maskImage.apply {
                layoutParams.width = docSize.width
                layoutParams.height = docSize.height
                setImageBitmap(maskBitmap)
                alpha = 0.3f
                visibility = View.VISIBLE
                elevation = 10.0f
            }
        }
        maskView.apply { draw(canvas) }

        val image = stateFlow.resultImage.value
        // Without a result image there is no ratio to crop against, so nothing is emitted.
        if (image == null) {
            log.warning("generateMaskingImage resultImage is null")
            return
        }
        stateEmitter.emitMaskedImageState(resizeMaskBitmap(maskBitmap, image, docSize))
    }

    /**
     * Drawing mode always shows the drawing view; in other modes it is visible only on page 0.
     */
    fun getDrawingViewVisibility() = if (isDrawingMode()) {
        View.VISIBLE
    } else {
        if (stateFlow.currentPageIndex.value != 0) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    fun hideFooterLayout() {
        buttonAnimator.hideButton(binding.styleSpinnerLayout)
        buttonAnimator.hideButton(binding.generateView)
    }

    fun hideGenerateOptionsView() {
        // Acts only when the options view is VISIBLE, so INVISIBLE is left unchanged.
        if (binding.generateOptionsRootLayout.visibility == View.VISIBLE) {
            binding.generateOptionsRootLayout.visibility = View.GONE
        }
    }

    /**
     * Requires setBodyBinding to have run first, since every step uses the binding or the drawable
     * area controller.
     */
    fun initViews() {
        setFractionSize()
        setOnPageChangeCallback()
        setPageTransformer()
        setGenerateButtonLayoutChangeListener()
    }

    fun selectImage() {
        imagePicker.selectPngSingleImage()
    }

    /**
     * Must be the first call: it stores the binding and builds the helpers that depend on it.
     */
    fun setBodyBinding(binding: AiDrawingBodyLayoutBinding) {
        this.binding = binding
        drawableAreaController = DrawableAreaController(context, this.binding, pageImageParams)
        indicatorDelegate = IndicatorDelegate(context, this.binding.resultViewPagerIndicator)
    }

    fun setGenerateOptionsViewVisibility() {
        // Toggles between VISIBLE and GONE; an INVISIBLE view counts as hidden and becomes
        // VISIBLE.
        if (binding.generateOptionsRootLayout.visibility == View.VISIBLE) {
            binding.generateOptionsRootLayout.visibility = View.GONE
        } else {
            binding.generateOptionsRootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only publishes the image and asks listeners to refresh the footer; the pager itself is not
     * touched.
     */
    fun setImage(bitmap: Bitmap?) {
        stateEmitter.emitResultImageState(bitmap)
        sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }

    /**
     * Unlike setImage, this decodes and rotates the picked image, makes the pager visible and
     * resets it to that single image before publishing.
     */
    fun setImageForActivity(data: Uri) {
        val bitmap = getBitmap(data)
        binding.resultViewPager.visibility = View.VISIBLE
        setFistResultImage(bitmap)
        stateEmitter.emitResultImageState(bitmap)
        sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }

    fun setPenSettingVisible() {
        // Flips the pen settings panel between shown and hidden.
        penSettingView.setSettingVisible(!penSettingView.isSettingVisible())
    }

    fun setRootLayoutViewModel(
        bodyLayoutViewModel: BodyLayoutViewModel,
        stylePopupViewModel: StylePopupViewModel
    ) {
        binding.bodyLayoutViewModel = bodyLayoutViewModel
        binding.stylePopupViewModel = stylePopupViewModel
    }

    fun updateAdaptiveColor() {
        log.info("updateAdaptiveColor()")
        indicatorDelegate.updateAdaptiveColor()
    }

    fun updateDrawableArea() {
        drawableAreaController.updateDrawableArea()
    }

    /**
     * Publishes the footer's bounds in screen coordinates, using its measured size; before the
     * first measure those sizes are 0.
     */
    fun updateFooterLayoutRect() {
        val location = IntArray(2)
        val view = binding.footerLayout
        view.getLocationOnScreen(location)
        val rect =
            Rect(
                location[0],
                location[1],
                location[0] + view.measuredWidth,
                location[1] + view.measuredHeight
            )
        stateEmitter.emitFooterLayoutRect(rect)
    }

    fun updateFooterViewVisibility() {
        log.info("updateFooterViewVisibility mode=${stateFlow.currentResultMode.value}")
        // Debug mode forces both footer controls visible and skips the mode rules.
        if (stateFlow.debugMode.value) {
            binding.generateView.visibility = VISIBLE
            binding.styleSpinnerLayout.visibility = VISIBLE
            return
        }
        val hideFooterByDrawing = stateFlow.hideFooterByDrawing.value
        when {
            // In drawing mode the generate button appears only once something is drawn; its show
            // callback republishes the footer rect. The style spinner shows only while no result
            // image exists.
            isDrawingMode() -> {
                if (binding.spenDrawingView.hasDrawing()) {
                    buttonAnimator.showButton(binding.generateView, hideFooterByDrawing) {
                        updateFooterLayoutRect()
                    }
                    if (stateFlow.resultImage.value != null) {
                        // hide style spinner if a result image exists
                        buttonAnimator.hideButton(binding.styleSpinnerLayout)
                    } else {
                        buttonAnimator.showButton(binding.styleSpinnerLayout, hideFooterByDrawing)
                    }
                } else {
                    buttonAnimator.hideButton(binding.generateView)
                    buttonAnimator.hideButton(binding.styleSpinnerLayout)
                }
            }

            // Sketch-to-image results show both controls on page 0 and hide them on result pages.
            isSketchToImageResultMode() -> {
                if (stateFlow.currentPageIndex.value == 0) {
                    buttonAnimator.showButton(binding.generateView, hideFooterByDrawing)
                    buttonAnimator.showButton(binding.styleSpinnerLayout, hideFooterByDrawing)
                } else {
                    buttonAnimator.hideButton(binding.generateView)
                    buttonAnimator.hideButton(binding.styleSpinnerLayout)
                }
            }

            // Sketch-guided-edit results never show the style spinner; the generate button follows
            // page 0.
            isSketchGuidedEditResultMode() -> {
                buttonAnimator.hideButton(binding.styleSpinnerLayout)
                if (stateFlow.currentPageIndex.value == 0) {
                    buttonAnimator.showButton(binding.generateView, hideFooterByDrawing)
                } else {
                    buttonAnimator.hideButton(binding.generateView)
                }
            }
        }
    }

    /**
     * Reapplies the size constraints, then arms the one-shot listener so the transformer is
     * reapplied after the pager's next layout, and rebinds the pages.
     */
    fun updateFractionSize() {
        setFractionSize()
        binding.resultViewPager.addOnLayoutChangeListener(viewPagerOnLayoutChangeListener)
        val adapter = binding.resultViewPager.adapter
        adapter?.notifyDataSetChanged()
    }

    fun updateIndicatorBackground() {
        indicatorDelegate.updateBackground()
    }

    fun updateViewPager() {
        val imageList = stateFlow.resultImageList.value
        // An empty list first runs the IO step in the chain, and the pager is rebuilt on the main
        // thread afterwards; a non-empty list is applied directly.
        if (imageList.isEmpty()) {
            CoroutineSwitcher.newChain()
                .onIO(BodyLayoutUpdateViewPagerClosure())
                .onMain {
                    updateViewPagerInner(imageList)
                }
                .start()
        } else {
            updateViewPagerInner(imageList)
        }
    }

    /**
     * Re-reads page geometry from the current context and updates the page spacing and constraints
     * to match.
     */
    fun updateViewPagerSize() {
        val changedContext = context
        pageImageParams = PageImageParamsFactory.getPageImageParams(changedContext)
        offsetBetweenPages = pageImageParams.marginHorizontal
        setFractionSize()
    }
}
