/*
 * Runs object segmentation on a screenshot through an ObjectCaptureHandler bound to a frame
 * layout, keeps the latest ObjectResult, and turns it into clipped data or one combined sticker
 * image. init must run first: it creates the handler, wires it to the layout, and binds
 * PhotoEditorServiceManager only when clipped stickers are disabled. prepareExtractor and
 * findObject fill objectResult by blocking on a background extraction. findObject drops the result
 * when the touch point hits no object. canClearObjectCapture records whether a capture is on
 * screen, and clearObject, showObjectImage and releaseData read and reset it.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectResult
import com.samsung.android.app.sdk.deepsky.objectcapture.controller.PhotoEditorServiceManager
import com.samsung.android.app.sdk.deepsky.objectcapture.ui.StickerCallbackListener
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.util.StickerCenterManager
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.utils.ObjectCaptureFeature
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureFrameLayout
import com.samsung.android.app.smartcapture.toolbar.view.objectdetection.ObjectCaptureHandler

import java.lang.ref.WeakReference
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The context is held weakly. If it has been collected before init, both managers stay null and
 * operateStickerCenter ends up sending the image nowhere.
 */
class ObjectCaptureDataExtractor(context: Context, private val objectCaptureFrameLayout: ObjectCaptureFrameLayout, val closingServiceCallback: Runnable) : DataExtractor {
    val log = Logger.getLogger("ObjectCaptureDataExtractor")
    private val TAG = "ObjectCaptureDataExtractor"
    private val weakContext: WeakReference<Context> = WeakReference(context)
    private var objectResult: ObjectResult? = null
    private var objectCaptureHandler: ObjectCaptureHandler? = null
    /**
     * True only after showObjectImage has started a capture; clearObject and releaseData set it
     * back to false.
     */
    private var canClearObjectCapture: Boolean = false
    private var stickerCenterManager: StickerCenterManager? = null
    private var photoEditorServiceManager: PhotoEditorServiceManager? = null
    var OBJECT_CAPTURE_FILE_PROVIDER_AUTH = "com.samsung.android.app.smartcapture.fileprovider"

    fun init() {
        // The handler and layout are bound to each other here, before the layout is initialised
        // below.
        objectCaptureHandler = ObjectCaptureHandler(weakContext.get(), objectCaptureFrameLayout, true).apply {
            objectCaptureFrameLayout.bindObjectCaptureHandler(this)
        }
        objectCaptureFrameLayout.visibility = View.VISIBLE
        // make frame layout
        objectCaptureFrameLayout.initOcrIntoView(weakContext.get(),
                R.id.objectCaptureResultLayout, R.id.loading_icon)
        objectCaptureFrameLayout.initObjectCaptureHandler(weakContext.get(), true)

        objectCaptureHandler?.setBackgroundOperationMode(true)
        objectCaptureHandler?.setDialogAfterShare {
            Log.d(TAG, "Nothing Happened..")
        }

        stickerCenterManager = weakContext.get()?.let { StickerCenterManager(it, OBJECT_CAPTURE_FILE_PROVIDER_AUTH) }?.apply {
            init()
            // The photo editor is bound only when clipped stickers are off, which mirrors the
            // branch at the end of operateStickerCenter.
            if (!isClippedStickerEnabled()) {
                bindPhotoEditor()
            }
        }
    }

    private fun bindPhotoEditor() {
        photoEditorServiceManager = weakContext.get()?.let { PhotoEditorServiceManager(it) }?.apply {
            log.info("bind photoEditorServiceManager.")
            setAuthorities(OBJECT_CAPTURE_FILE_PROVIDER_AUTH, OBJECT_CAPTURE_FILE_PROVIDER_AUTH)
            setPhotoEditorCallbackListener(object : StickerCallbackListener {
                // Only success runs closingServiceCallback; error and fail just log.
                override fun success() {
                    log.error("PhotoEditorService returns Success")
                    closingServiceCallback.run()
                }
                override fun error() {
                    log.error("PhotoEditorService returns Error")
                }
                override fun fail() {
                    log.error("PhotoEditorService returns Failure")
                }
            })
            bindService()
        }
    }
    fun clearObject() {
        if (canClearObjectCapture) {
            objectCaptureHandler?.clearObjectCapture()
            canClearObjectCapture = false
        }
    }

    /**
     * Blocks the calling thread until extraction finishes. A failure inside the task surfaces from
     * get() as ExecutionException, and interruption as InterruptedException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun prepareExtractor(screenshot: Bitmap) {
        objectCaptureHandler?.setSourceImage(screenshot, screenshot.width, screenshot.height)
        // The whole screenshot is the source, so its origin is 0,0 at scale 1.
        objectCaptureHandler?.setSourceRect(PointF(0f, 0f), 1f)

        var objectCaptureSupplier = CompletableFuture.supplyAsync {
            objectCaptureHandler?.extractObjectCaptureResult()
            objectCaptureHandler?.objectCaptureResult
        }
        objectResult = objectCaptureSupplier.get()
    }

    override fun isSupported(): Boolean {
        return ObjectCaptureFeature.isObjectCaptureSupportedInSmartSelect(weakContext.get())
    }

    override fun convertResultAsDataType(): java.util.ArrayList<BaseClippedData> {
        return ArrayList<BaseClippedData>().apply {
            // Gives an empty list when nothing was extracted, otherwise a list with one item
            // wrapping the whole result.
            if (objectResult == null) {
                return this
            }
            addAll(listOf(ObjectTypeClippedData(objectResult!!)))
        }
    }

    override fun releaseData() {
        // Passes true exactly when no capture is currently shown.
        objectCaptureHandler?.releaseObjectCapture(!canClearObjectCapture)
        canClearObjectCapture = false
    }

    fun showObjectImage(intersectedData: ObjectTypeClippedData) {
        clearObject()
        if (!canClearObjectCapture) {
            // Takes the handler's return value, or true when there is no handler.
            canClearObjectCapture = objectCaptureHandler?.startObjectCaptureByResult(intersectedData.objectResult) ?: true
        }
    }

    fun hideIndicator() {
        // Posts to the main thread, so callers may be on any thread. Each call creates a new scope
        // that is never cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            objectCaptureFrameLayout.hideIndicator()
        }
    }

    fun showIndicator(event: MotionEvent) {
        CoroutineScope(Dispatchers.Main).launch {
            objectCaptureFrameLayout.showIndicator(PointF(event.x, event.y))
        }
    }

    fun findObject(screenshot: Bitmap, rectF: RectF, event: MotionEvent) {
        //prepare screenshot
        val rect = Rect()
        // Rounds outward, so (10.2, 20.7, 50.5, 60.1) becomes Rect(10, 20, 51, 61) and a 41x41
        // crop. createBitmap throws if this rect leaves the screenshot.
        rectF.roundOut(rect)
        val croppedImage: Bitmap = Bitmap.createBitmap(screenshot, rect.left, rect.top, rect.width(), rect.height())
        //prepare objectCaptureHandler
        objectCaptureHandler?.apply {
            setSourceImage(croppedImage, croppedImage.width, croppedImage.height)
            setBitmapRect(rectF)
            // Unlike prepareExtractor, the source origin is the crop's top-left corner.
            setSourceRect(PointF(rectF.left, rectF.top), 1f)
            updateImageBitmap(objectCaptureFrameLayout)
            setLastTouchPoint(event)
            setStatus(1)
        }
        val result = CompletableFuture.supplyAsync {
            objectCaptureHandler?.extractObjectCaptureResult()
            objectCaptureHandler?.objectCaptureResult
        }
        objectResult = result.get()
        // Converts the touch to crop-local coordinates. With event (30, 40) and crop left 10, top
        // 20, the lookup is (20, 20). An index of -1 means no object there, so the result is
        // discarded.
        val hitObjectIndex = objectResult?.findObjectIndexByPosition((event.x - rect.left).toInt(),
                (event.y - rect.top).toInt())
        if (hitObjectIndex != null && hitObjectIndex == -1) objectResult = null
    }

    /**
     * Shifts each object's bound rect in place from crop to screen coordinates by the rounded-out
     * left and top of rect. A second call shifts it again.
     */
    fun refineObjectCaptureLocation(rect: RectF) {
        objectResult?.objects?.forEach {
            it.boundRect.apply {
                val boundRect = it.boundRect
                val pointRect = Rect()
                rect.roundOut(pointRect)
                set(mergeRect(boundRect, pointRect))
            }
        }
    }

    /**
     * Offsets targetRect by cropRect's left and top only; cropRect's size is ignored. Target (5,
     * 5, 15, 25) with crop left 10, top 20 gives (15, 25, 25, 45).
     */
    fun mergeRect(targetRect: Rect, cropRect: Rect) : Rect {
        val Rect3 = Rect()
        Rect3.set(targetRect.left + cropRect.left,
                targetRect.top + cropRect.top,
                targetRect.right + cropRect.left,
                targetRect.bottom + cropRect.top)
        return Rect3
    }

    fun operateStickerCenter(parsedDataList: ArrayList<ObjectTypeClippedData>) {
        if (parsedDataList.isEmpty()) {
            Log.e(TAG, "Object type data is not exist. So, ignore!")
            return
        }
        // Starts inverted so the first item's edges always win. The loop then grows this rect to
        // the union of all item rects.
        val rect = Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE)
        parsedDataList.forEach {
            rect.left = min(rect.left, it.getRect().left)
            rect.top = min(rect.top, it.getRect().top)
            rect.right = max(rect.right, it.getRect().right)
            rect.bottom = max(rect.bottom, it.getRect().bottom)
        }
        // Rects (10, 10, 30, 30) and (20, 5, 40, 25) give the union (10, 5, 40, 30), so the bitmap
        // is 30x25.
        val newBitmap = Bitmap.createBitmap(rect.width(), rect.height(), ARGB_8888)
        val canvas = Canvas(newBitmap).apply {
            // Make Bitmap Transparent
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
        val referenceX = rect.left
        val referenceY = rect.top
        parsedDataList.forEach {
            // The output must be non-null, or the !! throws.
            val croppedBitmap = it.getBlockInfo().output!!.objBitmap
            // Each object bitmap is drawn at its offset from the union's top-left corner, so
            // objects keep their relative positions.
            canvas.drawBitmap(croppedBitmap, (it.getRect().left - referenceX).toFloat(), (it.getRect().top - referenceY).toFloat(), null)
        }

        // The sticker center path runs closingServiceCallback right away. The photo editor path
        // runs it only from its success callback.
        if (stickerCenterManager != null && stickerCenterManager!!.isClippedStickerEnabled()) {
            stickerCenterManager?.sendImageToStickerCenter(newBitmap, Rect(0, 0, newBitmap.width, newBitmap.height))
            closingServiceCallback.run()
        } else {
            photoEditorServiceManager?.insertClippedImageToDB(newBitmap)
        }
    }
}
