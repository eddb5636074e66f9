/*
 * Runs CaptureAiController on an empty OCR result and a fixed media uri, with no suggestion
 * available. The test expects exactly one completion callback, carrying an empty category and
 * empty data, and an empty barcode value left in the engine manager.
 */
package com.samsung.android.app.smartcapture.solution.classification.category

import android.net.Uri

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Capture classification asks the suggestion service for the screen's category; with no
 * suggestion the callback hears an empty category and no data.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureAiControllerTest {
    @Test
    fun noSuggestionGivesAnEmptyCategory() {
        val controller = CaptureAiController(RuntimeEnvironment.getApplication(), OcrResult(emptyList()),
            Uri.parse("content://media/external/images/media/1"))
        val heard = mutableListOf<Pair<String, String>>()
        controller.onCompleteParserCallback = { category, json -> heard.add(category to json) }

        controller.execute()

        // One pair of empty strings proves the callback fired exactly once, with no category and
        // no data.
        assertEquals(listOf("" to ""), heard)
        assertEquals("", controller.smartSuggestionCategoryEngineManager.barcodeValue)
    }
}
