/*
 * Finds wine labels and whole bottles in a bitmap with the VexFwk wine detector and returns their
 * bounding boxes, labels first. getWineRectList wraps each detection in init() and release(), so
 * the detector is created, configured, used and closed within one call. The mInitStatus flag is
 * set by init and cleared by release. findWineInternal checks it and skips detection when the
 * detector was unavailable or failed to configure. The companion object creates one shared
 * instance lazily.
 */
package com.samsung.android.app.smartcapture.solution.vivino

import android.graphics.Bitmap
import android.graphics.Rect
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.vexfwk.metadata.type.VexFwkWineBoxInfo
import com.samsung.android.vexfwk.metadata.type.VexFwkWineInfo
import com.samsung.android.vexfwk.sdk.winedetector.VexFwkWineDetector
import java.util.concurrent.CountDownLatch

class WineScanner {
    lateinit var wineDetector: VexFwkWineDetector
    val log: Logger = Logger.getLogger("WineScanner")
    private var mInitStatus = false
    private val mInitLatch = CountDownLatch(1)

    // Lower value sorts first: labels before whole bottles.
    private fun getPriority(tag: VexFwkWineBoxInfo.Tag): Int {
        return when (tag) {
            VexFwkWineBoxInfo.Tag.WINE_LABEL -> 0
            VexFwkWineBoxInfo.Tag.WINE -> 1
            else -> Int.MAX_VALUE
        }
    }

    private fun findWineInternal(bitmap: Bitmap): ArrayList<Rect> {
        // wineDetector is lateinit; if init() found the detector unavailable or failed, no
        // detection is attempted and an empty list is returned.
        if (!mInitStatus) return ArrayList()
        wineDetector.let { wineDetector ->
            val startTime = System.currentTimeMillis()
            // get() blocks the caller until the detector's future completes.
            val boxInfo: VexFwkWineInfo? = wineDetector.detectWine(bitmap).get()
            val endTime = System.currentTimeMillis()
            val operationTime = endTime - startTime
            log.info("operated wine time = $operationTime")
            if (boxInfo.isNullOrEmpty()) {
                log.error("wine detector doesn't detect anything.")
                return ArrayList()
            }

            val returnBarcodeInfoRegion = ArrayList<Rect>()

            // Only label and bottle boxes are kept, so getPriority only ever sees its two ranked
            // tags here.
            val filteredList = boxInfo.filter {
                it.tag == VexFwkWineBoxInfo.Tag.WINE_LABEL || it.tag == VexFwkWineBoxInfo.Tag.WINE
            }

            // sortedWith is stable, so boxes with the same tag keep the detector's order; for
            // example, tags [WINE, WINE_LABEL, WINE] sort to [WINE_LABEL, WINE, WINE].
            val sortedBoxInfo: List<VexFwkWineBoxInfo> =
                ArrayList(filteredList).sortedWith(Comparator { info1, info2 ->
                    return@Comparator compareValues(
                        getPriority(info1.tag),
                        getPriority(info2.tag)
                    )
                })

            for (info in sortedBoxInfo) {
                val left = info.left
                val top = info.top
                val right = info.right
                val bottom = info.bottom
                val barcodeRegion = Rect(left, top, right, bottom)
                log.info("wine is detected, info = ${info.tag} region = $barcodeRegion")
                val region = Rect(barcodeRegion)
                returnBarcodeInfoRegion.add(region)
            }
            return returnBarcodeInfoRegion
        }
    }

    fun getWineRectList(bitmap: Bitmap): ArrayList<Rect> {
        // Every call creates and configures a new detector.
        init()
        val list: ArrayList<Rect> = findWineInternal(bitmap)
        // The detector is closed after each call; if init never assigned wineDetector, the
        // lateinit access throws inside release and its catch block logs the exception.
        release()
        return list
    }

    fun init() {
        try {
            // When the detector is unavailable, nothing is assigned and mInitStatus keeps its
            // previous value.
            if (VexFwkWineDetector.isAvailable()) {
                wineDetector = VexFwkWineDetector()
                wineDetector.configure()
                // The flag is set only after configure() returns, so an exception from configure
                // leaves it false.
                mInitStatus = true
            }
        } catch (e: Exception) {
            val cause = e.cause
            e.printStackTrace()
            log.error("reason : $cause, ${Unit}")
        }
    }

    fun release() {
        try {
            mInitStatus = false
            wineDetector.close()
        } catch (e: Exception) {
            val cause = e.cause
            e.printStackTrace()
            log.error("reason : $cause, ${Unit}")
        }
    }

    companion object {
        const val WINE_LABEL: String = "WINE"
        var sInstance: WineScanner? = null

        val instance: WineScanner
            get() {
                // The first access creates and stores the instance, and later accesses return that
                // stored instance.
                return sInstance ?: WineScanner().also { sInstance = it }
            }
    }
}
