/*
 * Feeds a screenshot URI and its OCR result to the smart-suggestion category engine. The result is
 * kept only when the reported category is one of the keys in categoryMap. In that case, the
 * engine's barcode fields, parsed JSON object and the URI are wrapped into a single
 * ScreenCategoryClippedData. The returned list therefore holds zero or one element.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.content.Context
import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ScreenCategoryClippedData
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils
import com.samsung.android.app.smartcapture.solution.classification.category.categoryengine.SmartSuggestionCategoryEngineManager

import java.lang.ref.WeakReference

class ScreenCategoryExecutor(context: Context) {

    private val weakContext = WeakReference<Context>(context)
    /**
     * Only the keys are consulted here, as an allow-list; a category outside these five yields an
     * empty list.
     */
    private val categoryMap = hashMapOf(
        "Coupon" to "\uCFE0\uD3F0",
        "Location" to "\uC7A5\uC18C",
        "Shopping" to "\uC1FC\uD551 \uC815\uBCF4",
        "Schedule" to "\uC77C\uC815",
        "Boardingpass" to "\uD56D\uACF5\uAD8C"
    )

    private val log = Logger.getLogger(ScreenCategoryExecutor::class.java)

    fun execute(imageUri: Uri, ocrResult: OcrResult): List<ScreenCategoryClippedData>{
        log.info("execute")
        val context = weakContext.get()

        if (context == null) {
            log.warning("context is null")
            return emptyList()
        }
        // A new engine manager is built for each call and bound to this image URI.
        val categoryEngineManager = SmartSuggestionCategoryEngineManager(context, imageUri)
        // An empty answer from the engine means no parse result, so nothing is returned.
        val result = categoryEngineManager.getParsedJsonObject(ocrResult, 0)
        if (result.isEmpty()) {
            log.warning("result is null")
            TraceUtils.endSection("screenCategoryExecute")
            return emptyList()
        }
        TraceUtils.endSection("screenCategoryExecute")

        // The category is read from the engine after parsing, so it reflects the
        // getParsedJsonObject call above.
        val category = categoryEngineManager.category
        if (category.isEmpty() || !categoryMap.containsKey(category)) {
            log.info("parsedCategory=$category")
            TraceUtils.endSection("screenCategoryExecute")
            return emptyList()
        }

        // The barcode fields and the JSON object are read from the same manager instance that
        // produced the category.
        return listOf(
            ScreenCategoryClippedData(
                categoryEngineManager.barcodeType,
                categoryEngineManager.barcodeValue,
                categoryEngineManager.jsonObject,
                categoryEngineManager.barcodeRect,
                imageUri
            )
        )
    }

    companion object {
        private const val TAG = "ScreenCategoryExecutor"
    }
}
