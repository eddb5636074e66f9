package com.samsung.android.app.sdk.deepsky.barcode.detection

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.qrengine.ImageUtil
import com.samsung.android.qrengine.QRBarcodeDecoder
import com.samsung.android.qrengine.Symbology

/**
 * Reads the codes of one still bitmap with the QR engine's decoder, on the calling thread.
 */
internal class BarcodeEngineImpl(private val context: Context) : BarcodeEngine {

    override fun process(bitmap: Bitmap): List<BarcodeScanResult?> {
        val decoder = QRBarcodeDecoder(
            context,
            QRBarcodeDecoder.ImageCaptureMode.StillPhoto,
            QRBarcodeDecoder.RecognitionTarget.Barcode_QR_DMC,
        )
        try {
            decoder.setImageSize(bitmap.width, bitmap.height)
            decoder.setROI(intArrayOf(0, 0, bitmap.width, bitmap.height))
            decoder.enableBarcodeTypes(Symbology.values().filter { it != Symbology.SYMBOLOGY_END })
            decoder.process(FRAME_ID, ImageUtil.bitmapToRGBbytes(bitmap), RGB_BYTES)
            if (decoder.recognizedObjectCount == 0) {
                return emptyList()
            }
            return decoder.getResultList(FRAME_ID, ALL_BARCODES).map { barcodeData ->
                barcodeData.currentPosition?.let {
                    BarcodeScanResult(
                        barcodeData.data,
                        intArrayOf(
                            it.topLeft.x, it.topLeft.y, it.topRight.x, it.topRight.y,
                            it.bottomeRight.x, it.bottomeRight.y, it.bottomLeft.x, it.bottomLeft.y,
                        ),
                    )
                }
            }
        } finally {
            decoder.release()
        }
    }

    companion object {
        private const val FRAME_ID = 0L
        private const val RGB_BYTES = 2
        private const val ALL_BARCODES = 0
    }
}
