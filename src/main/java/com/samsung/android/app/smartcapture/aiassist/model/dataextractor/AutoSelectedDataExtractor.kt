/*
 * Picks hero candidates from a screenshot and from the items the DataCollector has already
 * gathered. prepareExtractor runs a new RuleBaseModel over the bitmap and dataCollector.dataList
 * and stores the HeroTypeData list it returns. convertResultAsDataType then hands that list out as
 * base clipped data. Support depends only on Rune.SUPPORT_AUTO_HIGHLIGHT, and releaseData clears
 * the overlay view through a weak reference.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.content.Context
import android.graphics.Bitmap

import com.samsung.android.app.smartcapture.aiassist.model.RuleBaseModel
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.DataCollector
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.HeroTypeData
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

import java.lang.ref.WeakReference

class AutoSelectedDataExtractor(
    context: Context,
    overlayView: OverlayView,
    val dataCollector: DataCollector,
) : DataExtractor {
    companion object {
        private const val TAG = "AutoSelect"
    }

    private val weakContext: WeakReference<Context> = WeakReference(context)
    private val weakView: WeakReference<OverlayView> = WeakReference(overlayView)
    /**
     * This list is empty until prepareExtractor runs, so converting before that yields an empty
     * list.
     */
    private var heroCandidate: List<HeroTypeData> = listOf()

    override fun prepareExtractor(targetScreenshot: Bitmap) {
        AiSelectLogger.i(TAG, "prepareExtractor")
        heroCandidate = RuleBaseModel().getResult(targetScreenshot, dataCollector.dataList)
    }

    override fun isSupported(): Boolean {
        return Rune.SUPPORT_AUTO_HIGHLIGHT
    }

    override fun releaseData() {
        weakView.get()?.clearView()
    }

    override fun convertResultAsDataType(): ArrayList<BaseClippedData> {
        if (heroCandidate.isNotEmpty()) {
            AiSelectLogger.i(TAG, "Sorted hero : $heroCandidate")
            // Copies the candidates into a new ArrayList in the model's order, so callers can
            // modify the result without touching heroCandidate.
            return heroCandidate.toCollection(ArrayList<BaseClippedData>())
        } else {
            AiSelectLogger.i(TAG, "No hero candidate")
            return arrayListOf()
        }
    }
}
