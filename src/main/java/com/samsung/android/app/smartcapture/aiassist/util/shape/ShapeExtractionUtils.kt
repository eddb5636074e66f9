package com.samsung.android.app.smartcapture.aiassist.util.shape


import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.util.OcrConverterUtil

import kotlin.Pair
import kotlin.math.abs

object ShapeExtractionUtils {

    /**
     * Extracts a list of LineInfo objects from the given TextTypeClippedData block that intersect
     * with the drawn line specified by the touch coordination list.
     *
     * @param touchCoordinationList The list of touch coordinates representing the drawn line.
     * @param targetBlock The TextTypeClippedData block to extract LineInfo from.
     * @return A list of LineInfo objects that intersect with the drawn line.
     */
    fun getIntersectedLine(
        touchCoordinationList : List<PointF>,
        targetBlock: TextTypeClippedData
    ): List<OcrResult.LineInfo> {
        val drawRect = OcrConverterUtil.getDrawRect(
            touchCoordinationList.first(),
            touchCoordinationList.last()
        )

        val drawRectDegree = OcrConverterUtil.getLineDegree(
            touchCoordinationList.first(),
            touchCoordinationList.last()
        )

        // Keeps lines whose box overlaps the stroke's box and whose angle, taken from poly points
        // 0 and 1, differs from the stroke angle by less than 20.
        return targetBlock.blockInfo.lineInfo.filter { l ->
            l.rect.intersects(
                drawRect.left,
                drawRect.top,
                drawRect.right,
                drawRect.bottom
            ) && (abs(
                drawRectDegree - OcrConverterUtil.getLineDegree(
                    PointF(l.poly[0]),
                    PointF(l.poly[1])
                )
            ) < 20)
        }
    }

    /**
     * Retrieves the selected LineInfo from a list of drawn LineInfo objects based on touch
     * coordinates and intersects with words represented by WordInfo objects.
     *
     * @param touchCoordinationList The list of touch coordinates representing the drawn line.
     * @param drewLine The list of LineInfo objects representing the drawn line.
     * @return A Pair containing the selected area and the corresponding OcrResult.
     */
    fun getSelectedLineInfo(touchCoordinationList: List<PointF>,
                            drewLine: List<OcrResult.LineInfo>,
                            textExtractionDataExtractor: TextExtractionDataExtractor,
    ):Pair<RectF,OcrResult?>{
        val clickRect = OcrConverterUtil.getDrawRect(
            touchCoordinationList.first(),
            touchCoordinationList.last() // TODO how about start == end
        )

        // Retrieve the word information from the drawn lines
        val word = drewLine.first().wordInfo.filter { wordInfo ->
            CommonUtil.convertPolyToRect(wordInfo.poly).intersects(
                clickRect.left, clickRect.top,
                clickRect.right, clickRect.bottom
            )
        }

        if (word.isEmpty()) {
            return Pair(RectF(), null)
        }

        // Calculate the selected area from the bounding boxes of the retrieved words
        val selectedArea = Rect(Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MIN_VALUE, Integer.MIN_VALUE)
        word.forEach { w ->
            val rect = CommonUtil.convertPolyToRect(w.poly)
            if (selectedArea.left > rect.left) {
                selectedArea.left = rect.left
            }
            if (selectedArea.top > rect.top) {
                selectedArea.top = rect.top
            }
            if (selectedArea.right < rect.right) {
                selectedArea.right = rect.right
            }
            if (selectedArea.bottom < rect.bottom) {
                selectedArea.bottom = rect.bottom
            }
        }

        // Calculate the OcrResult based on the selected area and word information

        val poly = arrayOf( word.first().poly[0], word.last().poly[1], word.last().poly[2], word.first().poly[3] )

        val selectedRect = RectF(selectedArea)

        val newOcrResult = OcrConverterUtil.createBlockInfoFromLineInfo(
            arrayOf( OcrConverterUtil.createLineInfoFromWordInfo(word, selectedArea, poly)!! ).toList(),
            selectedArea, poly
        )?.let { block ->
            val result = textExtractionDataExtractor.getSelectedOcrResult(
                arrayListOf<BaseClippedData>( TextTypeClippedData(block)), selectedRect,
                emptyList()
            )
            result
        }
        return Pair(selectedRect, newOcrResult)
    }

}
