/*
 * Classifies a hand-drawn point path as a line or as something else, using the S Pen SDK's shape
 * recognizer. initialize sets up the SDK and a recognizer switched to shape mode. getAnalyzedShape
 * then feeds the path as a single stroke and collects the results. parseResults ranks the first
 * result's candidates by relevance and applies the thresholds in the companion object. The answer
 * is an int code: 0 for a line, and 3 for everything else, including when no recognizer was
 * created.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.shape

import android.content.Context
import android.graphics.PointF
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.sdk.pen.Spen
import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognizerResultContainerInterface
import com.samsung.android.sdk.pen.recogengine.SpenRecognizer
import com.samsung.android.sdk.pen.recogengine.SpenRecognizerManager
import com.samsung.android.sdk.pen.recogengine.SpenResourceProvider
import com.samsung.android.sdk.pen.recogengine.interfaces.SpenRecognizerResultShapeInterface

class ShapeAnalyzer(val context: Context) {
    private val TAG = "ShapeAnalyzer"
    /**
     * When true, every candidate of every result is logged before parsing.
     */
    private val DEBUG_PRINT_RESULT = true

    /**
     * Stays null until initialize creates it; getAnalyzedShape checks it on every call.
     */
    private var mSpenRecognizer: SpenRecognizer? = null

    fun initialize() {
        initSpenSDK()
        SpenRecognizerManager(context.applicationContext).run {
            try {
                // A failure here is only logged, so the field stays null. The null-safe calls
                // below then do nothing, and later analysis falls back to code 3.
                mSpenRecognizer = createRecognizer("com.samsung.android.sdk.pen.recogengine.preload.SpenRecognizerPlugin")
            } catch (e: Exception) {
                Log.e(TAG, "mSpenRecognizer is null: ", e)
            }
            /* SpenResourceProvider is to provide a resource-type */
            mSpenRecognizer?.createResourceProvider(
                SpenResourceProvider.EngineType.TEXT,
                SpenResourceProvider.ResourceType.FRAMEWORK
            )

            /* Recognize shapes */
            mSpenRecognizer?.setRecognizerType(SpenRecognizer.RecognizerType.SHAPE)
        }
    }

    /**
     * initialize runs this before creating the recognizer; an exception is logged and setup
     * carries on regardless.
     */
    private fun initSpenSDK() {
        Spen().run {
            try {
                initialize(context, 1)
            } catch (e: Exception) {
                Log.e(TAG, "initSpenSDK: Exception occurred. $e")
            }
        }
    }

    /**
     * Needs initialize to have been called first; otherwise it returns 3 without recognizing
     * anything.
     */
    fun getAnalyzedShape(path: List<PointF>): Int {
        val recognizer = mSpenRecognizer
        if (recognizer == null) {
            Log.e(TAG, "mSpenRecognizer is null, so it isn't able to parse any shapes")
            // polygon / default shape type
            return 3
        }

        // Strokes from the previous call are dropped, so that only this path is recognized.
        recognizer.clearStrokes()
        // Points are split into two parallel arrays of equal length in path order, the form
        // addStroke takes.
        val xAxis = ArrayList<Float>()
        val yAxis = ArrayList<Float>()
        for (xy in path) {
            xAxis.add(xy.x)
            yAxis.add(xy.y)
        }
        recognizer.addStroke(xAxis.toFloatArray(), yAxis.toFloatArray())

        val srrci: SpenRecognizerResultContainerInterface = recognizer.recognize()
        var spenRecognizerResult = ArrayList<SpenRecognizerResultShapeInterface>().apply {
            val resultCount = srrci.resultCount
            for (i in 0 until resultCount) {
                // The cast assumes shape results, matching the SHAPE type set in initialize; any
                // other result type would throw ClassCastException.
                add(srrci.getResult(i) as SpenRecognizerResultShapeInterface)
            }
        }

        if (DEBUG_PRINT_RESULT) {
            debugResults(spenRecognizerResult)
        }
        return parseResults(spenRecognizerResult)
    }

    private fun isShapeLine(shapeList: List<ResultShape>): Boolean {
        if (shapeList.firstOrNull({ it.shapeName == "Line" }).getRelevance() >= SHAPE_EXTRACTOR_LINE_RELEVANCE) {
            return true
        }
        if (shapeList.firstOrNull({ it.shapeName == "Curve" }).getRelevance() >= SHAPE_EXTRACTOR_CURVE_RELEVANCE) {
            return true
        }
        // This branch only matters when a Polyline is present and the least relevant Curve was
        // below 0.7. lastOrNull then takes the most relevant Curve, which must exceed 0.7
        // strictly.
        if (shapeList.any { it.shapeName == "Polyline" }) {
            val maxCurve = shapeList.lastOrNull({ it.shapeName == "Curve" }).getRelevance()
            if (maxCurve > SHAPE_EXTRACTOR_CURVE_RELEVANCE) {
                return true
            }
        }
        return false
    }

    private fun isShapeZigzag(shapeList: List<ResultShape>): Boolean {
        if (shapeList.any { it.shapeName == "Polyline" }) {
            val otherThanPolyline = shapeList.firstOrNull({ it.shapeName != "Polyline" }).getRelevance()
            if (otherThanPolyline < SHAPE_EXTRACTOR_POLYLINE_OTHER_RELEVANCE) {
                return true
            }
        }
        return false
    }

    /**
     * A missing candidate counts as relevance 0, which fails every threshold in the companion
     * object.
     */
    private fun ResultShape?.getRelevance() = this?.relevance ?: 0f

    /**
     * Returns 3 for a null or empty list. Only the candidates of the first result are considered.
     */
    private fun parseResults(resultShape: ArrayList<SpenRecognizerResultShapeInterface>?): Int {
        if (resultShape != null && resultShape.isNotEmpty()) {
            val shapes = resultShape[0]
            val shapeList = mutableListOf<ResultShape>()
            for (j in 0 until shapes.candidateShapeCount) {
                shapeList.add(ResultShape(shapes.getCandidateRelevance(j), shapes.getCandidateShape(j), shapes.getCandidateShapeName(j)))
            }
            // The firstOrNull and lastOrNull lookups in isShapeLine rely on this ascending order.
            shapeList.sortBy { it.relevance }
            if (isShapeLine(shapeList)) {
                Log.d(TAG, "Returns Line")
                // line shape type
                return 0
            }
            Log.d(TAG, "Returns Polygon")
        }
        // polygon / default shape type
        return 3
    }

    fun debugResults(resultShape: ArrayList<SpenRecognizerResultShapeInterface>) {
        for (i in resultShape.indices) {
            Log.d(TAG, "[$i] get candidate shape count = " + resultShape[i].candidateShapeCount)
            for (j in 0 until resultShape[i].candidateShapeCount) {
                Log.d(TAG, "[$i, $j] get candidate shape = " + resultShape[i].getCandidateShape(j))
                Log.d(TAG, "[$i, $j] get relevance = " + resultShape[i].getCandidateRelevance(j))
                Log.d(TAG, "[$i, $j] get shape type = " + resultShape[i].getCandidateShape(j))
                Log.d(TAG, "[$i, $j] get shape type = " + resultShape[i].getCandidateShapeName(j))
            }
        }
    }

    companion object {
        /**
         * Relevance thresholds used by isShapeLine; a candidate must reach or pass these to count
         * as a line.
         */
        private const val SHAPE_EXTRACTOR_LINE_RELEVANCE = 0.5f
        private const val SHAPE_EXTRACTOR_CURVE_RELEVANCE = 0.7f
        private const val SHAPE_EXTRACTOR_POLYLINE_OTHER_RELEVANCE = 0.3f

        var instance: ShapeAnalyzer? = null

        /**
         * Caches the first instance, built from the application context, so later calls ignore
         * their context argument and no activity is held.
         */
        fun getInstance(context: Context): ShapeAnalyzer {
            return instance ?: ShapeAnalyzer(context.applicationContext).also { instance = it }
        }
    }
}
