package com.samsung.android.app.smartcapture.aiassist.model

import android.graphics.Bitmap
import android.graphics.Rect

import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.HeroTypeData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ScreenCategoryClippedData
import com.samsung.android.app.smartcapture.baseutil.log.Logger

/**
 * Picks the boxes to offer as selection results from collected clipped data; scannable codes win
 * over boundary boxes, and every result carries a score of 0.0.
 */
class RuleBaseModel {
    private val log = Logger.getLogger(TAG)

    companion object {
        private const val TAG = "RuleBaseModel"

        /** MINIMUM_DISPLAY_AREA is the area limit used when leaving boxes out of the boundary candidates. */
        private const val MINIMUM_DISPLAY_AREA = 100 * 100

        /**
         * Minimum threshold is the minimum value of area for bounding boxes
         * We only consider the bounding boxes with higher area than the minimum threshold
         * We want to discard the very small bounding boxes
         */
        private const val DISPLAY_AREA_MINIMUM_THRESHOLD_RATIO = 0.3f

        /**
         * Maximum threshold is the maximum value of area for bounding boxes
         * We only consider the bounding boxes with lower area than the maximum threshold
         * We want to discard the very big bounding boxes
         */
        private const val DISPLAY_AREA_MAXIMUM_THRESHOLD_RATIO = 0.9f
    }

    /** Area of each bounding box */
    private fun getArea(rect: Rect): Int {
        // Width times height in pixels; an empty or inverted Rect gives zero or a negative value,
        // which never passes the minimum threshold.
        return rect.width() * rect.height()
    }

    /** Taking the boundary type boxes, or none when there are more than five */
    private fun getBoundaryTypeCandidate(
        dataList: List<BaseClippedData>,
    ): List<BaseClippedData> {
        val candidates = dataList
            .filterIsInstance<BoundaryTypeClippedData>()
        val result = mutableListOf<BaseClippedData>()
        for (candidate in candidates) {
            if (candidates.isNotEmpty()) {
                // A candidate is dropped when some boundary box with an equal hash code contains
                // it and covers less than 100 x 100 pixels; the candidate can match itself here.
                val outerBox = candidates
                    .find {
                        it.hashCode() == candidate.hashCode() &&
                                it.getRect().contains(candidate.getRect()) &&
                                getArea(it.getRect()) < MINIMUM_DISPLAY_AREA
                    }

                if (outerBox != null) {
                    continue
                }
            }
            result.add(candidate)
        }
        // More than five boundary boxes is treated as no usable result, so the caller gets an
        // empty list rather than a partial one.
        return if (result.size > 5) emptyList() else result
    }

    /**
     * Minimum area threshold, a ratio of the screenshot area.
     */
    private fun getMinimumAreaThreshold(screenshot: Bitmap): Float {
        // For a 1080 x 2400 screenshot this is 2,592,000 pixels, giving a minimum of 777,600.
        val displayArea = screenshot.width * screenshot.height
        return displayArea * DISPLAY_AREA_MINIMUM_THRESHOLD_RATIO
    }

    /**
     * Maximum area threshold, a ratio of the screenshot area.
     */
    private fun getMaximumThreshold(screenshot: Bitmap): Float {
        // For the same 1080 x 2400 screenshot the maximum is 2,332,800 pixels.
        val displayArea = screenshot.width * screenshot.height
        return displayArea * DISPLAY_AREA_MAXIMUM_THRESHOLD_RATIO
    }

    /** Taking the screen category and barcode boundary boxes */
    private fun getScannableCodeCandidate(
        dataList: List<BaseClippedData>,
    ): List<BaseClippedData> {
        // Screen category data and barcode data are both returned as scannable, screen category
        // entries first.
        val qrCodeCandidates = dataList.filterIsInstance<ScreenCategoryClippedData>()
        // Barcode bb
        val barcodeCandidates = dataList.filterIsInstance<BarcodeTypeClippedData>()
        val candidates = qrCodeCandidates + barcodeCandidates
        if (candidates.isNotEmpty()) {
            log.info(TAG, "Scannable candidate accessed")
        }
        return candidates
    }

    /**
     * Main execution function for finding boundary boxes based on the threshold
     * and output the results(boundary box list) which have rectangle area in between the threshold values.
     *
     * @param screenshot Bitmap of the screenshot.
     * @param baseClippedData List of clipped data from data collector.
     */
    fun getResult(screenshot: Bitmap, baseClippedData: List<BaseClippedData>): List<HeroTypeData> {

        // Any scannable code short-circuits the area filter, so those boxes are returned
        // unfiltered and in collection order.
        val scannableCandidate = getScannableCodeCandidate(baseClippedData)
        if (scannableCandidate.isNotEmpty()) {
            return scannableCandidate.map { HeroTypeData(it.getRect(), 0.0) }
        }

        val candidate = getBoundaryTypeCandidate(baseClippedData)
        val timeBeforeInference = System.currentTimeMillis()
        val minThreshold = getMinimumAreaThreshold(screenshot)
        log.info(TAG, "MIN threshold: $minThreshold")

        val maxThreshold = getMaximumThreshold(screenshot)
        log.info(TAG, "MAX threshold: $maxThreshold")

        val candidateList = candidate.map { it.getRect() }
        // Both bounds are strict: a box exactly at 30% or 90% of the screenshot area is rejected.
        val candidateInThreshold = candidateList.filter {
            val area = getArea(it)
            log.info(TAG, "candidate Area: $area")
            if (area > minThreshold) {
                val areaForMax = getArea(it)
                log.info(TAG, "candidate Area: $areaForMax")
                areaForMax < maxThreshold
            } else {
                false
            }
        }

        // An empty result returns before the timing is logged.
        if (candidateInThreshold.isEmpty()) {
            return emptyList()
        }
        val timeTaken = System.currentTimeMillis() - timeBeforeInference
        log.info(TAG, "Inference time taken: $timeTaken")

        // Largest box first; boxes with equal area keep their filtered order because the sort is
        // stable.
        return candidateInThreshold.sortedByDescending { rect ->
            getArea(rect) // sorted based on the area
        }.map { HeroTypeData(it, 0.0) }
    }
}
