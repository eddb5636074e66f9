/*
 * Highlights the OCR text lines that fall inside a selection boundary. drawTextHighlight clears
 * the stored rectangles and turns each line of every TextTypeClippedData into the bounding box of
 * its characters that lie wholly inside the boundary. It keeps only the boxes that received at
 * least one character, then invalidates the view. draw then fills each stored box with the
 * highlight colour.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.core.graphics.toRect

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData

import java.lang.ref.WeakReference

import kotlin.math.max
import kotlin.math.min

class TextHighlightRenderer(view: View) {
    private val weakView: WeakReference<View> = WeakReference(view)
    private val textPaint: Paint
    private val lineInfoList: ArrayList<Rect> = ArrayList()

    init {
        textPaint = Paint().apply {
            color = view.context.resources.getColor(R.color.ai_select_text_highlight, null)
            style = Paint.Style.FILL
        }
    }

    private fun isValidRect(resultRect: Rect) =
        resultRect.left != Int.MAX_VALUE && resultRect.top != Int.MAX_VALUE &&
                resultRect.right != Int.MIN_VALUE && resultRect.bottom != Int.MIN_VALUE


    /**
     * Starts from an inverted rect (left and top at Int.MAX_VALUE, right and bottom at
     * Int.MIN_VALUE) and widens it with each contained character. For example, characters
     * (10,5,20,15) and (22,5,30,15) give (10,5,30,15). With no contained character the rect stays
     * inverted, which isValidRect rejects.
     */
    private fun makeValidLineRect(
        lineInfo: OcrResult.LineInfo, boundary: RectF
    ): Rect {
        val invalidRect = Rect(
            Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE
        )

        lineInfo.wordInfo.forEach { wordInfo ->
            wordInfo.charInfo.forEach { charInfo ->
                if (boundary.toRect().contains(charInfo.rect)) {
                    invalidRect.top = min(invalidRect.top, charInfo.rect.top)
                    invalidRect.left = min(invalidRect.left, charInfo.rect.left)
                    invalidRect.right = max(invalidRect.right, charInfo.rect.right)
                    invalidRect.bottom = max(invalidRect.bottom, charInfo.rect.bottom)
                }
            }
        }
        return invalidRect
    }

    fun clearTextHighLight() {
        lineInfoList.clear()
        weakView.get()?.invalidate()
    }

    fun draw(canvas: Canvas) {
        // Only paints the cached rectangles and never invalidates, so highlights change only
        // through drawTextHighlight or clearTextHighLight.
        lineInfoList.forEach { lineInfo ->
            canvas.drawRect(lineInfo, textPaint)
        }
    }

    fun drawTextHighlight(
        textData: List<TextTypeClippedData>, boundary: RectF
    ) {
        clearTextHighLight()
        val validLineInfoList = textData.map { textData ->
            textData.textBlockInfo.lineInfo.map { makeValidLineRect(it, boundary) }
        }.flatten()
        validLineInfoList.filter { isValidRect(it) }.forEach { validResult ->
            lineInfoList.add(validResult)
        }
        weakView.get()?.invalidate()
    }

    companion object {
        private const val TAG: String = "TextHighLightRenderer"
    }
}
