/*
 * Turns a parsed Wi-Fi code into the system's add-networks intent, carrying one network
 * suggestion, labelled as connecting to the network. The Intent object comes from the Injector,
 * and the suggestion is built anew on each getIntent call.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiNetworkSuggestion
import android.provider.Settings
import com.google.zxing.client.result.WifiParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class ConnectWifiAction(
    context: Context,
    private val wifiParsedResult: WifiParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    // Asks the system to save the network and join it; the user confirms in the system dialog.
    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Settings.ACTION_WIFI_ADD_NETWORKS
            // EXTRA_WIFI_NETWORK_LIST takes an ArrayList of suggestions, hence the one-element
            // list.
            putParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, arrayListOf(getSuggestion()))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_connect_to_network
    }

    // T:WPA covers WPA and WPA2, T:SAE is WPA3; nopass or no type is an open network.
    private fun getSuggestion(): WifiNetworkSuggestion {
        val builder = WifiNetworkSuggestion.Builder()
            .setSsid(wifiParsedResult.ssid)
            .setIsHiddenSsid(wifiParsedResult.isHidden)
        // uppercase makes the match case-insensitive, so "wpa" counts as "WPA". A null type gives
        // null and matches no branch, and any unmatched type builds a suggestion with no
        // passphrase.
        when (wifiParsedResult.networkEncryption?.uppercase()) {
            "WPA", "WPA2" -> builder.setWpa2Passphrase(wifiParsedResult.password)
            "SAE", "WPA3" -> builder.setWpa3Passphrase(wifiParsedResult.password)
        }
        return builder.build()
    }
}
