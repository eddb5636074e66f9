/*
 * Finds icon and image regions on a screenshot with a boundary model and exposes them as clipped
 * data. prepareExtractor picks a model, initializes it, runs it on the bitmap and deinitializes
 * it. It then stores the icon rects followed by the image rects, narrowed by filterRect when
 * useFilter is set. convertResultAsDataType wraps each stored rect in BoundaryTypeClippedData.
 * releaseData clears only the overlay view, so the stored rects stay until the next
 * prepareExtractor.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils
import com.samsung.android.app.smartcapture.solution.solutionadapter.scs.SerAiModel
import com.samsung.android.app.smartcapture.solution.solutionadapter.scs.SerBasicModel
import com.samsung.android.app.smartcapture.solution.solutionadapter.scs.SerModel

import java.lang.ref.WeakReference

class BoundaryDataExtractor(
    context: Context,
    overlayView: OverlayView,
    private val useFilter: Boolean
) : DataExtractor {
    private val weakContext = WeakReference(context)
    private val weakView = WeakReference(overlayView)
    /**
     * This is null before the first prepareExtractor, and conversion then returns an empty list.
     */
    private var imageRectList: List<Rect>? = null

    override fun prepareExtractor(targetScreenshot: Bitmap) {
        val serModel = getSerModel()

        TraceUtils.beginSection("boundaryDetectModelInit")
        // init has to run before getResult, and deInit comes only after the result has been read.
        serModel.init(weakContext.get())
        TraceUtils.endSection("boundaryDetectModelInit")

        TraceUtils.beginSection("boundaryDetectModelGetResult")
        val serModelResult = serModel.getResult(targetScreenshot)
        TraceUtils.endSection("boundaryDetectModelGetResult")

        serModel.deInit()
        // With useFilter, a rect that encloses another is dropped: for (0,0,100,100) around
        // (10,10,50,50), only the inner rect remains.
        imageRectList = ArrayList<Rect>().apply {
            addAll(serModelResult.arrayList_icons)
            addAll(serModelResult.arrayList_images)
        }.run { if (useFilter) filterRect(this) else this }
    }

    private fun getSerModel(): SerModel {
        // Each call builds a new model: SerBasicModel when the 8MB flag is set, otherwise
        // SerAiModel.
        return if (Rune.SUPPORT_BOUNDARY_DETECTOR_8MB) {
            SerBasicModel()
        } else {
            SerAiModel()
        }
    }

    override fun isSupported(): Boolean {
        return Rune.SUPPORT_BOUNDARY_DETECTOR
    }

    override fun releaseData() {
        weakView.get()?.clearView()
    }

    override fun convertResultAsDataType(): ArrayList<BaseClippedData> {
        val imageList = mutableListOf<BoundaryTypeClippedData>()
        val resultDataList = arrayListOf<BaseClippedData>()
        imageRectList?.forEach { rect ->
            imageList.add(BoundaryTypeClippedData(rect))
        }
        resultDataList.addAll(imageList)
        return resultDataList
    }

    // Keeps only rects that do not contain another rect of the list
    private fun filterRect(resultRectLIst: List<Rect>?): List<Rect> {
        return ArrayList<Rect>().run {
            resultRectLIst?.forEach {
                // The hashCode check skips a rect's match with itself, because Rect hashes by its
                // edges; as a result, two equal rects both survive. A null input yields an empty
                // list.
                if (resultRectLIst.isEmpty() || resultRectLIst.none { it2 ->
                        it.contains(it2) && it.hashCode() != it2.hashCode()
                    }) {
                    this.add(it)
                }
            }
            this
        }
    }
}
