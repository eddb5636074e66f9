/*
 * Builds underline segments from an OCR result and draws them inside the current focus block.
 * updateEntityRect replaces the segment list with segments for phone, email, URL and unit entities
 * only. draw paints a segment only if both of its endpoints pass the even-odd point-in-outline
 * test against the block. Opacity is set through alpha, either directly or through animateAlpha's
 * animator, and each change updates the shared paint and repaints the view.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.View

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.vi.SingleStateValueAnimator
import com.samsung.android.app.smartcapture.aiassist.vi.util.PaintUtil
import com.ralviria.android.vi.circletosearch.focuslightoverlay.model.focusblock.FocusBlock

import java.lang.ref.WeakReference

/**
 * Underline Related Renderer
 */
class UnderlineRenderer(view: View) {

    companion object {
        private const val TAG = "UnderlineRenderer"
    }

    /**
     * Held weakly, so when the view is gone alpha changes still update the paint but trigger no
     * repaint.
     */
    private val weakView = WeakReference(view)

    /**
     * Opacity of the underlines; setting it updates the paint and invalidates the view
     */
    var alpha = 1.0f
        set(value) {
            field = value
            // PaintUtil turns the float opacity into the integer alpha that Paint uses.
            val paintAlpha = PaintUtil.convertPaintAlpha(value)
            underlinePaint.alpha = paintAlpha
            weakView.get()?.invalidate()
        }

    private val underlinePaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        color = view.resources.getColor(
            R.color.textextraction_entity_underline_color,
            null
        )
        style = Paint.Style.STROKE
        strokeWidth = view.resources.getDimensionPixelSize(R.dimen.textextraction_entity_underline_width).toFloat()
    }

    /**
     * Starts from the current alpha, and each value it reports goes through the alpha setter
     * above.
     */
    private val alphaAnimator = SingleStateValueAnimator(alpha) { value ->
        alpha = value
    }

    /**
     * Filled only by updateEntityRect and read by draw; it is public and mutable, so outside code
     * can change it as well.
     */
    val underlineDrawInfoList = mutableListOf<UnderLineDrawInfo>()

    private fun createEntityInfoRectList(
        entityInfoList: MutableList<OcrResult.EntityInfo>,
        offset: PointF
    ): MutableList<UnderLineDrawInfo> {
        val underLineDrawInfoList = mutableListOf<UnderLineDrawInfo>()

        // Only these four entity types get underlines; each underline of a matching entity becomes
        // its own draw info, all shifted by the same offset.
        mutableListOf(EntityType.PHONE, EntityType.EMAIL, EntityType.URL, EntityType.UNIT).let {
            entityInfoList.forEach { ocrEntityInfo ->
                if (it.contains(EntityType.toEntityType(ocrEntityInfo.type))) {
                    ocrEntityInfo.underlines.forEach { underLineInfo ->
                        UnderLineDrawInfo(EntityType.toEntityType(ocrEntityInfo.type).type, underLineInfo, offset).let { info ->
                            underLineDrawInfoList.add(info)
                        }
                    }
                }
            }
        }

        // The type names are gathered only for logging, and the distinct set is logged only when
        // it is not empty.
        val set = underLineDrawInfoList.map {
            it.entityType
        }

        val s = set.toSet().takeIf { it.isNotEmpty() }
        if (s != null) {
            AiSelectLogger.i(TAG, "it has entity: $s")
        }
        return underLineDrawInfoList
    }

    fun animateAlpha(alpha: Float) {
        alphaAnimator.animateTo(alpha)
    }

    fun draw(canvas: Canvas, currentBlock: FocusBlock) {
        // Fully transparent underlines skip all the per-point outline tests.
        if (alpha == 0f) {
            return
        }

        underlineDrawInfoList.forEach {
            // A segment crossing the outline is dropped whole, not clipped, since both ends must
            // be inside.
            if (it.start.injectionCheck(currentBlock) && it.stop.injectionCheck(currentBlock)) {
                it.draw(canvas, underlinePaint)
            }
        }
    }

    // Even-odd ray casting: whether this point lies inside the block's outline
    private fun PointF.injectionCheck(block: FocusBlock): Boolean {
        var inside = false
        // Starting from the last vertex makes the first edge close the outline from last to first;
        // an empty point list returns false.
        var previousIndex = block.points.size - 1
        for (index in 0 until block.points.size) {
            val current = block.points[index] as PointF
            val previous = block.points[previousIndex] as PointF
            // An edge counts only if one end is strictly below y and the other at or above it;
            // this skips horizontal edges, so the ratio below never divides by zero.
            if ((current.y < y && previous.y >= y) || (previous.y < y && current.y >= y)) {
                val ratio = (y - current.y) / (previous.y - current.y)
                // Toggles when the edge meets the ray left of the point. For the square
                // (0,0),(10,0),(10,10),(0,10) and point (5,5), the two vertical edges cross at x=0
                // and x=10, and only x=0 is below 5, so one toggle yields inside.
                if ((previous.x - current.x) * ratio + current.x < x) {
                    inside = !inside
                }
            }
            previousIndex = index
        }
        return inside
    }

    fun updateEntityRect(result: OcrResult, offset: PointF) {
        // Clearing first makes a new result replace the old underlines; the logged count is taken
        // before type filtering.
        underlineDrawInfoList.clear()
        AiSelectLogger.i(TAG, "updateEntity = ${result.entityInfoList.size}")
        underlineDrawInfoList.addAll(createEntityInfoRectList(result.entityInfoList, offset))
    }


}
