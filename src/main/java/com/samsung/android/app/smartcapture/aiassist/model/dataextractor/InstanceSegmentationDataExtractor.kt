/*
 * Runs on-device instance segmentation over the larger boundary regions already held by the
 * DataCollector, and adds a box for each object it finds back to the collector. extract builds a
 * queue of qualifying rectangles in imageList, largest first, and each one is cropped from the
 * stored screenshot. The head of the queue is segmented first under a two-second limit, and its
 * callback completes the shared deferred result. The remaining regions then run as a chain: each
 * callback records its results, drops the head and starts the next crop. Every callback reads
 * imageList.first() as the region its mask belongs to, so the head must stay in place while a
 * segmentation is in flight.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build

import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.InstanceTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.instanceseglib.InstanceSegManager

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout

/**
 * All per-run state lives in fields, so a second extract call overwrites imageList and screenshot
 * while callbacks from the first call still read them.
 */
class InstanceSegmentationDataExtractor(
    val context: Context,
    private val overlayView: OverlayView?,
    private val appSharedPreferences: SharedPreferences,
    private val dataCollector: DataCollector,
) {
    val log = Logger.getLogger("InstanceSegmentationDataExtractor")
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * A fresh deferred replaces this one at the start of each first-item analysis, so the
     * first-time callback completes the one that is currently awaited.
     */
    private var result = CompletableDeferred<Boolean>()
    private var imageList = mutableListOf<Rect>()
    private var screenshot: Bitmap? = null

    /**
     * A new instance is made for the first item and another for the remaining chain, and each
     * carries its own callback that decides whether to stop or continue.
     */
    private var instanceSegManager: InstanceSegManager? = null
    private val onFirstTimeCompleteCallback = object : InstanceSegManager.InstanceSegManagerCallback {
        override fun onResult(
            instanceNum: Int,
            instanceSegMask: IntArray?,
            labelData: IntArray?,
        ) {
            // The mask and labels describe the crop of the current queue head, which is still in
            // place here because analyzeFirstItem removes it only after the await.
            addInstanceSegmentItemInList(instanceNum, instanceSegMask!!, labelData!!)

            instanceSegManager?.release()
            result.complete(true)
        }
    }
    private val onCompleteCallback = object : InstanceSegManager.InstanceSegManagerCallback {
        override fun onResult(
            instanceNum: Int,
            instanceSegMask: IntArray?,
            labelData: IntArray?,
        ) {
            addInstanceSegmentItemInList(instanceNum, instanceSegMask!!, labelData!!)

            // The head is dropped before the emptiness check, so the next crop becomes the new
            // head, and the manager is released once the queue is drained.
            removeFirstImageItem()

            if (imageList.isEmpty()) {
                instanceSegManager?.release()
            } else {
                runNextItem()
            }
        }
    }

    companion object {
        /**
         * Width and height must both be strictly greater than this, so a 200 by 500 region is
         * skipped.
         */
        const val TARGET_ITEM_MIN_WIDTH_HEIGHT = 200

        private const val INSTANCE_SEGMENTATION_FIST_ITEM_ANALYZE_TIMEOUT = 2_000L // 2 sec

        private const val OBJECT_AREA_RATIO_THRESHOLD = 0.9F // target item cannot take more than 90% of the image area

        fun isSupported(): Boolean = Rune.SUPPORT_INSTANCE_SEGMENTATION
    }

    private fun addInstanceSegmentItemInList(
        instanceNum: Int,
        instanceSegMask: IntArray,
        labelData: IntArray,
    ) {
        // The queue head is the region whose crop was segmented, and its top-left corner shifts
        // every mask pixel back into screenshot coordinates.
        val rect = imageList.first()

        // There is one slot for each index from 0 through instanceNum inclusive, which is
        // instanceNum + 1 slots, and the blue channel of every mask pixel must fall in that range.
        val instanceObjectList = ArrayList<InstanceObject>()
        for (i in 0..instanceNum) {
            instanceObjectList.add(i, InstanceObject())
        }

        val left = rect.left
        val top = rect.top
        val imageWidth: Int = rect.width()
        val imageHeight: Int = rect.height()

        // 모든 픽셀에 대해 loop
        for (y in 0..<imageHeight) {
            for (x in 0..<imageWidth) {
                // This is a row-major index into the crop, so both arrays need at least width
                // times height entries; in a 300-wide crop, pixel x=5, y=2 reads index 2*300+5 =
                // 605.
                val index = (y * imageWidth) + x
                val instanceColor = instanceSegMask[index]
                val label = labelData[index]
                // The blue byte of the mask color carries the instance id, which picks the slot
                // this pixel extends.
                val colorIndex: Int = Color.blue(instanceColor)
                val instanceObject = instanceObjectList[colorIndex]
                // The label is overwritten for every pixel, so each slot keeps the label of its
                // last pixel in scan order.
                instanceObject.label = label - 1 // 0-base label

                // modify positions of instanceObject
                if (instanceObject.left > left + x) {
                    // The bounds grow to take in each pixel, so right and bottom end up as the
                    // inclusive coordinates of the outermost pixels, not one past them.
                    instanceObject.left = left + x
                }
                if (instanceObject.right < left + x) {
                    instanceObject.right = left + x
                }
                if (instanceObject.top > top + y) {
                    instanceObject.top = top + y
                }
                if (instanceObject.bottom < top + y) {
                    instanceObject.bottom = top + y
                }
            }
        }
        // A slot is kept only if its box is non-empty and lies inside the region, its label is
        // above 0, and its area is under 90% of the region.
        val validInstanceObjectList = instanceObjectList.filter {
            isValidInstanceObject(
                instanceObject = it,
                startX = left,
                width = imageWidth,
                startY = top,
                height = imageHeight,
            ) && isValidInstanceObjectLabel(
                instanceObject = it
            ) && isValidInstanceObjectArea(
                imageWidth = imageWidth,
                imageHeight = imageHeight,
                objectWidth = it.right - it.left,
                objectHeight = it.bottom - it.top,
            )
        }

        val instanceTypeClippedData = validInstanceObjectList.map { instanceObject ->
            InstanceTypeClippedData(
                rect = Rect(
                    instanceObject.left,
                    instanceObject.top,
                    instanceObject.right,
                    instanceObject.bottom
                ),
                label = instanceObject.label,
            )
        }.filterIsInstanceTo(ArrayList<BaseClippedData>())
        dataCollector.addDataList(instanceTypeClippedData)
        // Debug data is added only when an overlay view was supplied.
        overlayView?.let {
            dataCollector.addDebugData(it, appSharedPreferences)
        }
    }

    private suspend fun analyzeFirstItem() {
        val startTime = System.currentTimeMillis()
        runCatching {
            withTimeout(INSTANCE_SEGMENTATION_FIST_ITEM_ANALYZE_TIMEOUT) {
                result = CompletableDeferred()

                runFirstItem()
                // The await is inside withTimeout, so the 2 second limit covers both starting
                // segmentation and waiting for its result.
                result.await().also {
                    log.info("analysing first item, duration = ${System.currentTimeMillis() - startTime}")
                }
            }
        }.onFailure {
            // A timeout or any thrown error lands here. The head is rotated rather than dropped,
            // so [A, B, C] becomes [B, C, A] and A is tried again at the end of the remaining
            // chain.
            log.warning("analysing first item takes too long, or library is not exist")
            val item = imageList.first()
            removeFirstImageItem()
            imageList.add(item) // add first item in the last of list
        }.onSuccess {
            log.info("complete to get segmentation for first item")
            // On success [A, B, C] becomes [B, C], because the callback has already collected A's
            // results.
            removeFirstImageItem()
        }
    }

    private fun analyzeRemainedItem() {
        // A separate manager with the chaining callback handles the rest of the queue, and each
        // result starts the next crop.
        instanceSegManager = InstanceSegManager(context, onCompleteCallback)
        runNextItem()
    }

    private fun isValidInstanceObject(instanceObject: InstanceObject, startX: Int, width: Int, startY: Int, height: Int): Boolean {
        return instanceObject.let {
        it.right > it.left
                && it.bottom > it.top
                && it.left >= startX
                && it.right <= startX + width
                && it.top >= startY
                && it.bottom <= startY + height
    }
    }

    private fun isValidInstanceObjectArea(imageWidth: Int, imageHeight: Int, objectWidth: Int, objectHeight: Int) : Boolean {
        // The limit is 90% of the region area: a 400 by 500 region gives 180000, so a 390 by 470
        // box (183300) is rejected and a 300 by 400 box (120000) is kept.
        return objectWidth * objectHeight < imageWidth * OBJECT_AREA_RATIO_THRESHOLD * imageHeight
    }

    /**
     * A raw label of 1 or less becomes 0 or below after the shift, so it is rejected.
     */
    private fun isValidInstanceObjectLabel(instanceObject: InstanceObject): Boolean {
        // only positive 0-based labels count as objects
        return instanceObject.label > 0
    }

    private fun removeFirstImageItem() {
        // Both branches drop index 0, and removeAt(0) serves devices below API level 35, where the
        // Java runtime's List.removeFirst is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            imageList.removeFirst()
        } else {
            imageList.removeAt(0)
        }
    }

    private fun runFirstItem() {
        this.screenshot?.let { screenshot ->
            instanceSegManager = InstanceSegManager(context, onFirstTimeCompleteCallback)

            val item = imageList.first()

            // The crop is the queue head cut from the full screenshot, so the mask coordinates are
            // relative to that rectangle.
            val sourceBitmap = CommonUtil.getCroppedBitmap(screenshot, RectF(item))

            instanceSegManager?.segment(sourceBitmap)
        } ?: { result.complete(false) }
    }

    private fun runNextItem() {
        // Without a screenshot nothing is segmented and the chain stops.
        val screenshot = this.screenshot ?: return

        val item = imageList.first()
        val sourceBitmap = CommonUtil.getCroppedBitmap(
            screenshot,
            RectF(item)
        )

        instanceSegManager?.segment(sourceBitmap)
    }
    /**
     * The screenshot is stored before the null check so that later crops can read it. This call
     * returns after the first item completes or times out; the remaining items are driven by
     * callbacks and are not awaited here.
     */
    suspend fun extract(screenshot: Bitmap?) {
        this.screenshot = screenshot
        if (screenshot == null) {
            log.warning("screenshot is null")
            return
        }

        // Only boundary-type entries already in the collector seed the queue, so instance results
        // added during this run are not read back.
        val boundaryTypeClippedDataList =
            dataCollector.dataList.filterIsInstance<BoundaryTypeClippedData>()

        // The queue is ordered largest area first, so a 400 by 500 region (200000) is analysed
        // before a 300 by 300 one (90000).
        imageList =
            boundaryTypeClippedDataList.map { data -> data.getRect() } // sort list by size (larger first)
                .filter { boundary -> boundary.width() > TARGET_ITEM_MIN_WIDTH_HEIGHT && boundary.height() > TARGET_ITEM_MIN_WIDTH_HEIGHT }
                .sortedByDescending { boundary -> boundary.height() * boundary.width() }
                .toMutableList()

        if (imageList.isEmpty()) {
            log.warning("imageList is empty")
            return
        } else {
            analyzeFirstItem()
            // A successful first analysis may have emptied the queue, and in that case no second
            // manager is created.
            if (imageList.isNotEmpty()) {
                analyzeRemainedItem()
            }
        }
    }
}
