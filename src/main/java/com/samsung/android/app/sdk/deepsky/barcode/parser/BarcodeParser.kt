/*
 * Contract that turns a barcode's raw text into a parsed, displayable result with actions.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser

import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.BarcodeParsedResult

internal interface BarcodeParser {
    fun getParsedBarcodeResult(rawData: String): BarcodeParsedResult
}
