/*
 * Asks the DeepSky suggestion service for a screen-category result and offers a helper that parses
 * the returned title as JSON. getResultFromSmartSuggestion puts the optional image URI, the OCR
 * result and the request type into a Bundle. It sends the request on a CompletableFuture and
 * blocks the caller until the future completes, so it should not run on a thread that must stay
 * responsive. parseStringFromJsonParser can then turn the returned string into a JsonElement.
 */
package com.samsung.android.app.smartcapture.solution.classification.category.util

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.samsung.android.app.sdk.deepsky.DeepSky
import com.samsung.android.app.sdk.deepsky.suggestion.CapabilityEnum
import com.samsung.android.app.sdk.deepsky.suggestion.SuggestionRequest
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.baseutil.log.Log
import java.util.concurrent.CompletableFuture

open class CategoryUtil {
    companion object {
        private const val TAG = "CategoryUtil"
        fun getResultFromSmartSuggestion(
            context: Context,
            ocrResult: OcrResult?,
            usingLlm: Int,
            uri: Uri?
        ): String {
            // When the client offers no suggestion request, the outer elvis returns an empty
            // string and no async work starts.
            return DeepSky.with(context).suggestionRequest?.let { suggestionRequest ->
                CompletableFuture.supplyAsync {
                    val bundle = Bundle()
                    uri?.let {
                        bundle.putParcelable("image_uri", it)
                    }
                    bundle.putParcelable("ocr_result", ocrResult)
                    bundle.putInt("request_type", usingLlm)
                    val start = System.currentTimeMillis()
                    val suggestionResponse = suggestionRequest.requestSuggestion(
                        CapabilityEnum.SCREEN_CATEGORY_INFORMATION,
                        bundle
                    )
                    Log.d(TAG, "requestSuggestion ${System.currentTimeMillis() - start}")
                    // A missing response, suggestion item or title all yield an empty string
                    // rather than null.
                    return@supplyAsync suggestionResponse?.suggestionItem?.title ?: ""
                }.get()
            } ?: ""
        }

        fun parseStringFromJsonParser(title: String?): JsonElement {
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
            return JsonParser.parseString(title ?: "")
        }
    }
}
