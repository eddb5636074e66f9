/*
 * Runs one category classification of an OCR result for a source image and hands the outcome to a
 * callback. execute() has the engine manager parse in on-device-only mode. It then reads the
 * manager's category and JSON fields and passes both to onCompleteParserCallback.
 */
package com.samsung.android.app.smartcapture.solution.classification.category

import android.content.Context
import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.solution.classification.category.categoryengine.SmartSuggestionCategoryEngineManager
import com.samsung.android.app.smartcapture.solution.classification.category.constants.CaptureAiConstants

class CaptureAiController(val context: Context, val ocrResult: OcrResult, val sourceUri: Uri) {

    private val TAG = "CaptureAiController"

    var smartSuggestionCategoryEngineManager: SmartSuggestionCategoryEngineManager =
        SmartSuggestionCategoryEngineManager(context, sourceUri)

    /**
     * The default callback only logs, so callers replace it before execute(). Setting it to null
     * makes execute() skip notification.
     */
    var onCompleteParserCallback: ((String, String) -> Unit)? = {
        classification, _ -> Log.e(TAG,"Callback is not set!! , classification = $classification")
    }

    fun execute() {
        smartSuggestionCategoryEngineManager.getParsedJsonObject(ocrResult, CaptureAiConstants.CAPTURE_AI_USE_ONDEVICE_ONLY)
        // Both fields are filled as a side effect of the call above. With no classification,
        // category is empty and jsonData keeps its earlier value, which starts as an empty string.
        val category = smartSuggestionCategoryEngineManager.category
        val jsonData = smartSuggestionCategoryEngineManager.jsonData

        onCompleteParserCallback?.invoke(category, jsonData)
    }

    fun finish() {
        Log.d(TAG,"Controiller is finishing now")
    }
}
