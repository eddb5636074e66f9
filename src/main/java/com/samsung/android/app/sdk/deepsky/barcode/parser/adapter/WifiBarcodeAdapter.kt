package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.WifiParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.ConnectWifiAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

/**
 * Adapts a Wi-Fi code (WIFI:S:...;T:...;P:...;;); the body is the network name.
 */
internal class WifiBarcodeAdapter(context: Context, private val wifiParsedResult: WifiParsedResult) :
    BarcodeParsedResult {

    private val appContext = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_title_wifi_network)

    override fun getBody(): String = wifiParsedResult.ssid ?: ""

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(ConnectWifiAction(appContext, wifiParsedResult))
}
