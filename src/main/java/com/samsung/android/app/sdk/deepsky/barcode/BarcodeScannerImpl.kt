/*
 * process hands the bitmap to the engine, drops null results, and turns each remaining result into
 * a Barcode. Each Barcode carries the raw text, a bounding rectangle, the four-corner polygon and
 * the parser's structured result for that text.
 */
package com.samsung.android.app.sdk.deepsky.barcode

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import com.samsung.android.app.sdk.deepsky.barcode.detection.BarcodeEngine
import com.samsung.android.app.sdk.deepsky.barcode.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.barcode.logger.LogUtil.logString
import com.samsung.android.app.sdk.deepsky.barcode.parser.BarcodeParser
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode

internal class BarcodeScannerImpl(
    private val barcodeEngine: BarcodeEngine,
    private val barcodeParser: BarcodeParser,
) : BarcodeScanner {

    override fun process(bitmap: Bitmap): List<Barcode> {
        val barcodes = barcodeEngine.process(bitmap).filterNotNull().map { scanResult ->
            // The engine gives the corners as x,y pairs: top-left, top-right, bottom-right,
            // bottom-left.
            val positions = scanResult.qrPositionArray
            // Corner i takes array indices 2i and 2i+1, so qrPositionArray needs at least eight
            // values.
            val poly = Array(4) { Point(positions[it * 2], positions[it * 2 + 1]) }
            // The box spans the corners' extremes, so a tilted code gets an axis-aligned box; for
            // example, corners (10,20), (50,15), (55,60) and (12,65) give Rect(10, 15, 55, 65).
            val rect = Rect(
                poly.minOf { it.x }, poly.minOf { it.y }, poly.maxOf { it.x }, poly.maxOf { it.y }
            )
            Barcode(scanResult.rawData, rect, poly, barcodeParser.getParsedBarcodeResult(scanResult.rawData))
        }
        LibLogger.i(TAG, "process ${bitmap.logString()} barcodes=${barcodes.size}")
        return barcodes
    }

    companion object {
        private const val TAG = "BarcodeScanner"
    }
}
