/*
 * Step run when the text button is toggled on. It fills dataCollector with text from the current
 * screenshot, and does nothing while the extractor reports that it is preparing.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

/**
 * On toggle-on, extracts text from the screenshot only when the extractor is not preparing, then
 * adds the results to the data collector.
 */
internal class TextButtonTextExtractionStep(val activity: AiAssistSmartSelectActivity) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // need to update text when the button is on.
        if (activity.textExtractionDataExtractor.isNotPreparing()) {
            // The extractor is prepared with activity.screenshot before its result is converted,
            // so the converted list is taken after it has seen that screenshot.
            activity.textExtractionDataExtractor.prepareExtractor(activity.screenshot)

            val dataList = activity.textExtractionDataExtractor.convertResultAsDataType()
            activity.dataCollector.addDataList(dataList)
            // Called after every addDataList so the collector is trimmed each time new text is
            // added.
            activity.dataCollector.trim()
        }
    }
}
