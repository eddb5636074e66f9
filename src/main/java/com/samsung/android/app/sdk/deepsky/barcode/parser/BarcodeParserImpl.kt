/*
 * Implements the parser contract by passing each raw string unchanged to the injected legacy
 * adapter and returning whatever it produces.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser

import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.BarcodeParsedResult

internal class BarcodeParserImpl(private val legacyParserAdapter: LegacyParserAdapter) : BarcodeParser {
    override fun getParsedBarcodeResult(rawData: String): BarcodeParsedResult
        = legacyParserAdapter.getParsedBarcodeResult(rawData)
}
