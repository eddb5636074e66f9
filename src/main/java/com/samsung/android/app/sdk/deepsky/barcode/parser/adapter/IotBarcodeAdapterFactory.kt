/*
 * Chooses the IoT adapter for a ZXing IoT result from its c value, through one shared factory
 * obtained from getInstance.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.iot.IoTParsedResult

class IotBarcodeAdapterFactory private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: IotBarcodeAdapterFactory? = null

        fun getInstance(context: Context): IotBarcodeAdapterFactory =
            instance ?: synchronized(this) {
                instance ?: IotBarcodeAdapterFactory(context.applicationContext)
                    .also { instance = it }
            }
    }

    private val appContext: Context = context.applicationContext

    // 9: SmartThings link, 10: Matter setup code, anything else: SmartThings device
    fun create(iotParsedResult: IoTParsedResult): BarcodeParsedResult = when (iotParsedResult.c) {
        9 -> SmartThingsLinkBarcodeAdapter(appContext,iotParsedResult)
        10 -> MatterBarcodeAdapter(appContext,iotParsedResult)
        else -> SmartThingsDeviceBarcodeAdapter(appContext,iotParsedResult)
    }
}
