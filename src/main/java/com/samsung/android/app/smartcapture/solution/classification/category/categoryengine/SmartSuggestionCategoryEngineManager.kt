/*
 * Gets a classification JSON string for an OCR result through CategoryUtil and unpacks it into
 * public fields. getParsedJsonObject fetches the raw string, then getCategoryFromJson parses it
 * and stores the root object, the "Classification" string and the barcode value, type and
 * rectangle. Callers read these fields after the call.
 */
package com.samsung.android.app.smartcapture.solution.classification.category.categoryengine

import android.content.Context
import android.graphics.Rect
import android.net.Uri

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.solution.classification.category.constants.CaptureAiConstants
import com.samsung.android.app.smartcapture.solution.classification.category.util.CategoryUtil

class SmartSuggestionCategoryEngineManager (val context: Context, val uri: Uri) {

    private val TAG = "SmartSuggestionCategoryEngineManager"
    var category = ""
    var jsonData = ""

    private fun getCategoryFromJson(json : String) {
        val jsonParsedString = CategoryUtil.parseStringFromJsonParser(json)

        // A JsonNull or null parse result becomes an empty object, so the lookups below yield
        // empty strings and an empty Rect.
        val root = (if(jsonParsedString is JsonNull) JsonObject() else jsonParsedString?.asJsonObject) ?: JsonObject()
        jsonObject = root

        category = root.get("Classification")?.asString.orEmpty()
        Log.d(TAG,"Extracted classification = $category")

        val barcodeObject = root.get("BARCODE")?.asJsonObject ?: JsonObject()

        barcodeValue = barcodeObject.get("VALUE")?.asString.orEmpty()
        barcodeType = barcodeObject.get("TYPE")?.asString.orEmpty()
        // RECT is a flattened rect string such as "10 20 30 40". unflattenFromString returns null
        // for a bad format, which also gives an empty Rect.
        barcodeRect = barcodeObject.get("RECT")?.asString?.let { Rect.unflattenFromString(it) } ?: Rect()

        // jsonData changes only when a classification exists, so an empty result leaves the
        // previous value in place.
        if(category.length > 0) {
            jsonData = jsonObject.toString()
        }
    }

    private fun getParsedJsonObjectInternal(ocrResult: OcrResult?, usingLlm: Int = CaptureAiConstants.CAPTURE_AI_USE_ONDEVICE_ONLY) : String {
        // A null OCR result returns an empty string without calling CategoryUtil.
        if(ocrResult == null) {
            Log.d(TAG,"Ocr result was null, so ignore")
            return ""
        }

        return CategoryUtil.getResultFromSmartSuggestion(context, ocrResult, usingLlm, uri)
    }

    fun getParsedJsonObject(ocrResult: OcrResult, usingLlmType: Int) : String {
        val json = getParsedJsonObjectInternal(ocrResult, usingLlmType)
        getCategoryFromJson(json)
        return json
    }

    var barcodeValue = ""
    var barcodeType = ""
    var barcodeRect = Rect()
    var jsonObject = JsonObject()
}
