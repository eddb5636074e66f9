/*
 * Assembles a scanner from a detection engine and a parser built over a legacy adapter, all given
 * the application context. Each call builds a fresh set, and nothing is shared between scanners.
 */
package com.samsung.android.app.sdk.deepsky.barcode

import android.content.Context
import com.samsung.android.app.sdk.deepsky.barcode.detection.BarcodeEngineImpl
import com.samsung.android.app.sdk.deepsky.barcode.parser.BarcodeParserImpl
import com.samsung.android.app.sdk.deepsky.barcode.parser.LegacyParserAdapter

/**
 * Entry point of the library: a scanner that finds the codes in a bitmap and parses each one.
 */
object BarcodeProvider {
    @JvmStatic
    fun getBarcodeScanner(context: Context): BarcodeScanner {
        val appContext = context.applicationContext
        return BarcodeScannerImpl(
            BarcodeEngineImpl(appContext),
            BarcodeParserImpl(LegacyParserAdapter(appContext)),
        )
    }
}
