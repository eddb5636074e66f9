/*
 * Keeps one shared, public list of clipped items (boundary, instance, object and text types) and
 * answers rectangle queries against it. Callers clear it with init(), fill it with addDataList(),
 * and may call trim(), which runs four removal passes in a fixed order. Selection queries
 * (getIntersectData, getIncludedData) filter the current list and return fresh lists, so changing
 * a result does not touch dataList. addDebugData pushes per-type subsets to an OverlayView
 * according to three preference flags.
 */
package com.samsung.android.app.smartcapture.aiassist.model.datacollector

import android.content.SharedPreferences
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BoundaryTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.InstanceTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.util.RectSelectionUtils
import com.samsung.android.app.smartcapture.aiassist.view.OverlayView
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class DataCollector {
    /**
     * Insertion order matters: the stable sort in selectNextLargeRect keeps equal-area items in
     * this order.
     */
    var dataList = arrayListOf<BaseClippedData>()
    private val log = Logger.getLogger(DataCollector::class.java)

    companion object {
        const val TAG = "DataCollector"
        const val DEBUG_RESULTS = false
        // Both thresholds are percentages and are compared with a strict greater-than, so a ratio
        // of exactly 75 or 90 does not pass.
        const val THRESHOLD_BOUNDARY_IS_INTERSECTED_ON_TEXT = 75
        const val THRESHOLD_OBJECT_IS_INTERSECTED_ON_BOUNDARY = 90
    }

    fun init() {
        dataList.clear()
    }

    fun addDataList(clippedData: BaseClippedData) {
        dataList.add(clippedData)
    }

    fun addDataList(clippedData: ArrayList<BaseClippedData>) {
        for (data in clippedData) {
            this.dataList.add(data)
        }
    }

    /**
     * Takes every item touching the area, then drops large overlapping items that lie mostly
     * outside it (see removeInvalidRect).
     */
    fun getIntersectData(intersectRect: Rect): ArrayList<BaseClippedData> {
        val intersectDataInRect = getRawIntersectData(intersectRect)
        val retList = removeInvalidRect(intersectDataInRect, intersectRect)
        return ArrayList(retList)
    }

    /**
     * When the new area lies inside prevRect, for example a repeated tap inside the last
     * selection, a single item is picked by stepping to the next larger candidate; otherwise this
     * behaves like the one-argument overload.
     */
    fun getIntersectData(intersectRect: Rect, prevRect: Rect?): ArrayList<BaseClippedData> {
        val intersectDataInRect = getRawIntersectData(intersectRect)

        val retList: List<BaseClippedData> =
            if (prevRect != null && prevRect.contains(intersectRect)) {
                selectNextLargeRect(intersectDataInRect, prevRect)
            } else {
                removeInvalidRect(intersectDataInRect, intersectRect)
            }
        return ArrayList(retList)
    }

    private fun selectNextLargeRect(
        intersectDataInRect: List<BaseClippedData>,
        prevRect: Rect
    ): MutableList<BaseClippedData> {
        var retList: MutableList<BaseClippedData>? = null

        // sorted from the largest to the smallest area
        val sortedList = intersectDataInRect.sortedWith { o1, o2 ->
            compareValues(
                getRectSize(o2.getRect()),
                getRectSize(o1.getRect())
            )
        }
        if (sortedList.isEmpty()) {
            log.warning("sortedList is empty!")
            return mutableListOf()
        }

        // Finds the item whose rect equals prevRect and picks the one before it, which is the next
        // larger. Example: areas 900, 400, 100 with prevRect matching 400 gives 900; matching 900
        // (index 0) wraps around to 100.
        var index = -1
        for (i in sortedList.indices) {
            if (isSameSizeRect(prevRect, sortedList[i].getRect())) {
                index = if (i != 0) {
                    i - 1
                } else sortedList.indices.last
                break
            }
        }
        // When no item matches prevRect, the smallest item is returned. The list always holds
        // exactly one element here.
        retList = mutableListOf(sortedList[if (index != -1) index else sortedList.indices.last])
        return retList
    }

    /**
     * contains() demands the whole item rect lie inside; partial overlaps are excluded. The next
     * method differs only in its return type.
     */
    fun getIncludedData(rect: Rect): ArrayList<BaseClippedData> {
        val retList = dataList.filter { b -> rect.contains(b.getRect()) }
        return ArrayList(retList)
    }

    fun getIncludedMutableDataList(rect: Rect): MutableList<BaseClippedData> {
        val retList = dataList.filter { b -> rect.contains(b.getRect()) }
        return retList.toMutableList()
    }

    /**
     * Android's Rect.intersects uses strict comparisons, so items that only share an edge with the
     * area are not returned.
     */
    fun getRawIntersectData(intersectRect: Rect): List<BaseClippedData> {
        return dataList.filter { b ->
            b.getRect().intersects(intersectRect.left, intersectRect.top, intersectRect.right, intersectRect.bottom)
        }
    }

    /**
     * Each flag defaults to false, so a missing key clears that overlay. The boundary flag also
     * controls the instance rects.
     */
    fun addDebugData(view: OverlayView, sharedPreferences: SharedPreferences) {
        val keyBoundaryVisible =
            sharedPreferences.getBoolean("key_ai_select_show_boundary", false)
        val keyObjectVisible =
            sharedPreferences.getBoolean("key_ai_select_show_object_capture", false)
        val keyTextVisible =
            sharedPreferences.getBoolean("key_ai_select_show_text_extraction", false)

        if (keyBoundaryVisible) {
            val boundaryTypeData = dataList.filterIsInstance<BoundaryTypeClippedData>()
            view.setBoundaryRectList(ArrayList(boundaryTypeData))
            // set instance debug data info
            val instanceTypeData = dataList.filterIsInstance<InstanceTypeClippedData>()
            view.setInstanceRectList(ArrayList(instanceTypeData))
        } else {
            view.clearBoundaryRectList()
            view.clearInstanceRectList()
        }

        if (keyObjectVisible) {
            val objectTypeData = dataList.filterIsInstance<ObjectTypeClippedData>()
            view.setObjectRectList(ArrayList(objectTypeData))
        } else {
            view.clearObjectRectList()
        }
        if (keyTextVisible) {
            val textTypeData = dataList.filterIsInstance<TextTypeClippedData>()
            view.setTextRectList(ArrayList(textTypeData))
        } else {
            view.clearTextRectList()
        }
    }

    /**
     * Plain Int product of width and height; the callers compare these values or divide by them.
     */
    private fun getRectSize(rect: Rect): Int {
        return rect.width() * rect.height()
    }

    /**
     * Compares all four edges, so a rect of equal size at another position does not match.
     */
    private fun isSameSizeRect(src: Rect, dest: Rect): Boolean {
        return src.left == dest.left && src.top == dest.top
                && src.right == dest.right && src.bottom == dest.bottom
    }

    private fun removeInvalidRect(
        intersectDataInRect: List<BaseClippedData>,
        rect: Rect
    ): List<BaseClippedData> {
        var retList = intersectDataInRect
        val intersectRect = Rect()
        // An item is dropped only when, for some src, it is a different item, overlaps src, is
        // strictly larger than src, is not fully inside rect, and less than half of it lies inside
        // rect. Example: rect 100x100, src 50x50 inside it, item 400x400 with 100x100 inside rect:
        // 10000*2 < 160000, so the item is dropped. src runs over the unfiltered input, so an item
        // already dropped still prunes others.
        for (src in intersectDataInRect) {
            // keep data that is the source itself, does not collide with a larger item,
            // or lies inside (or at least half inside) the given area
            retList = retList.filter {
                // Identity is decided by hashCode, so two items with equal hash codes never prune
                // each other.
                val isSameData = src.hashCode() == it.hashCode()
                val isNotIntersected = !Rect.intersects(src.getRect(), it.getRect())
                val isNotLarger = getRectSize(src.getRect()) >= getRectSize(it.getRect())
                val isContained = rect.contains(it.getRect())
                // intersect() overwrites the scratch rect, so it is reset to the query area before
                // each test.
                intersectRect.set(rect)
                val isHalfInside = intersectRect.intersect(it.getRect()) && getRectSize(intersectRect) * 2 >= getRectSize(
                    it.getRect()
                )
                isSameData || isNotIntersected || isNotLarger || isContained || isHalfInside
            }
        }
        return retList
    }

    private fun checkBoundaryOnTextLineCase(
        lineOcrData: OcrResult.LineInfo,
        boundaryData: BoundaryTypeClippedData
    ): Boolean {
        // areaOfLineRect is computed from layoutRect, the boundary, so the ratio measures how much
        // of the boundary the text line covers. Example: boundary 100x20 (2000) with 1600 overlap
        // gives 80, above 75, so it returns true.
        val layoutSourceRect = Rect(lineOcrData.rect)
        val layoutRect = Rect(boundaryData.getRect())
        val resultRect = Rect(boundaryData.getRect())

        val areaOfLineRect = layoutRect.width() * layoutRect.height()
        if (!resultRect.intersect(layoutSourceRect)) {
            return false
        }
        // sort() orders the edges so width() and height() are not negative.
        resultRect.sort()

        val areaOfIntersectedRect = resultRect.width() * resultRect.height()
        val ratioAreaOfIntersectedRect: Int = areaOfIntersectedRect * 100 / areaOfLineRect
        if (ratioAreaOfIntersectedRect > THRESHOLD_BOUNDARY_IS_INTERSECTED_ON_TEXT) {
            return true
        }
        return false
    }

    private fun checkObjectWithParentBoundaryCase(
        parentBoundaryData: BoundaryTypeClippedData,
        objectData: ObjectTypeClippedData
    ): Boolean {
        // The ratio is taken against the object's own area. Example: object 100x100 with 9100
        // inside the boundary gives 91 and passes; 9000 gives 90 and fails.
        val objectRect = objectData.getRect()
        val resultRect = Rect(parentBoundaryData.getRect())

        if (!resultRect.intersect(objectRect)) {
            return false
        }

        val areaOfObjectRect = objectRect.width() * objectRect.height()
        val areaOfIntersectedRect = resultRect.width() * resultRect.height()
        val ratioAreaOfIntersectedRect: Int = areaOfIntersectedRect * 100 / areaOfObjectRect
        if (ratioAreaOfIntersectedRect > THRESHOLD_OBJECT_IS_INTERSECTED_ON_BOUNDARY) {
            return true
        }
        return false
    }

    /**
     * Duplicates go first, so later passes see each boundary rect once. Objects are checked
     * against boundaries before the text-line and IoU passes remove any, so an object can keep its
     * place through a boundary that is removed afterwards.
     */
    fun trim() {
        removeSameBoundaryData()
        removeObjectDataWithoutParentBoundaryArea()
        removeSmallBoundaryOnTextLine()
        removeInterestedOverUnionBoundaries()
    }

    private fun removeSameBoundaryData() {
        val allBoundaryList = dataList.filterIsInstance<BoundaryTypeClippedData>()
        log.debug("Before boundary size = ${allBoundaryList.size}")

        val dupList = mutableListOf<BoundaryTypeClippedData>()
        val removedBoundaryList = mutableListOf<BoundaryTypeClippedData>()
        // Rect equality compares all four edges; the first boundary with a given rect is kept and
        // every later one is marked for removal.
        for (boundary in allBoundaryList) {
            var isDuplicated = false
            if (dupList.isNotEmpty()) {
                for (dup in dupList) {
                    if (dup.getRect() == boundary.getRect()) {
                        isDuplicated = true
                        break
                    }
                }
            }
            if (isDuplicated) {
                removedBoundaryList.add(boundary)
            } else {
                dupList.add(boundary)
            }
        }
        log.debug("Duplicated boundary size = ${removedBoundaryList.size}")
        dataList.removeAll(removedBoundaryList)
    }

    // Removes boundaries that overlap (by IoU) any non-boundary data
    private fun removeInterestedOverUnionBoundaries() {
        val boundaryDataList = dataList.filterIsInstance<BoundaryTypeClippedData>()
        log.debug("IOU case - Before boundary size = ${boundaryDataList.size}")

        val allNonBoundaryList = dataList.filterNot { it is BoundaryTypeClippedData }
        // With no non-boundary items, no boundary is removed.
        val removedBoundaryList = boundaryDataList.filter {
            if (allNonBoundaryList.isEmpty()) {
                false
            } else {
                // The loop stops at the first true result, so the flag ends true when any
                // non-boundary item matches.
                var isValidInstanceObject = false
                for (otherData in allNonBoundaryList) {
                    val isIoU = RectSelectionUtils.isInterestedOverUnionRect(it, otherData)
                    isValidInstanceObject = isIoU
                    if (isIoU) {
                        break
                    }
                }
                isValidInstanceObject
            }
        }
        log.debug("IOU case - intersected boundary size = ${removedBoundaryList.size}")
        dataList.removeAll(removedBoundaryList)
    }

    private fun removeSmallBoundaryOnTextLine() {
        val allTextList = dataList.filterIsInstance<TextTypeClippedData>()
        val lineOcrList = mutableListOf<OcrResult.LineInfo>()
        // Gathers every OCR line from every text item so each boundary is tested against single
        // lines, not whole blocks.
        for (x in allTextList) {
            lineOcrList.addAll(x.blockInfo.lineInfo)
        }
        val allBoundaries = dataList.filterIsInstance<BoundaryTypeClippedData>().toMutableList()
        val removedBoundaryList = mutableListOf<BoundaryTypeClippedData>()
        log.debug("boundary list size = ${allBoundaries.size}")
        // A boundary is marked when a line covers more than 75 percent of its area.
        for (lineOcrData in lineOcrList) {
            for (boundaryData in allBoundaries) {
                if (checkBoundaryOnTextLineCase(lineOcrData, boundaryData)) {
                    removedBoundaryList.add(boundaryData)
                    log.debug("store boundary to remove = ${boundaryData.getRect()}")
                }
            }
            // Marked boundaries leave the candidate list, so later lines do not mark them again.
            allBoundaries.removeAll(removedBoundaryList)
        }
        dataList.removeAll(removedBoundaryList.toSet())
    }

    private fun removeObjectDataWithoutParentBoundaryArea() {
        val allFilteredBoundary = dataList.filterIsInstance<BoundaryTypeClippedData>()
        val allObjectData = dataList.filterIsInstance<ObjectTypeClippedData>().toMutableList()
        val removedObjectList = mutableListOf<ObjectTypeClippedData>()
        var isValidRect: Boolean
        // An object stays only if at least one boundary covers more than 90 percent of it; when
        // there are no boundaries, every object is removed.
        for (objectData in allObjectData) {
            isValidRect = false
            if (allFilteredBoundary.isNotEmpty()) {
                for (filteredBoundary in allFilteredBoundary) {
                    if (checkObjectWithParentBoundaryCase(filteredBoundary, objectData)) {
                        isValidRect = true
                        continue
                    }
                }
            }
            if (!isValidRect) {
                removedObjectList.add(objectData)
            }
        }
        dataList.removeAll(removedObjectList.toSet())
    }

}
