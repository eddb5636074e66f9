/*
 * Describes a scanned SmartThings link for display and offers to open it as a link. The app name
 * inside the title and body depends on whether the SIM, network or locale country resolves to
 * China, and it is worked out again on every call. The spoken text is the same as the body.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.LinkOpenAction
import java.util.Locale

class SmartThingsLinkBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) : BarcodeParsedResult {

    /**
     * The application context is used for all resource lookups and is handed to the link action.
     */
    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_title_smarthings_link, getAppName(appContext))
    }

    override fun getBody(): String {
        return appContext.getString(R.string.barcode_body_smarthings_link, getAppName(appContext))
    }

    override fun getBodyTts(): String {
        return getBody()
    }

    override fun getActions(): List<Action> {
        // A single action opens the parsed result as a link.
        return listOf(LinkOpenAction(appContext, parsedResult))
    }

    private fun getAppName(context: Context): String {
        // The two branches differ only in the branded name placed into the surrounding format
        // strings.
        return if (isSmartThingsInChina(context)) {
            context.getString(R.string.barcode_samsung_connect)
        } else {
            context.getString(R.string.barcode_smartthings)
        }
    }

    // Country is taken from the SIM, then the network, then the system locale
    private fun isSmartThingsInChina(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        var country: String? = ""
        // A missing TelephonyManager leaves country as the empty string, which never equals "CN".
        telephonyManager?.let {
            country = it.simCountryIso
            if (country.isNullOrEmpty()) {
                country = it.networkCountryIso
                if (country.isNullOrEmpty()) {
                    country = Resources.getSystem().configuration.locales.get(0).country
                }
            }
        }
        // Example: a network country of "cn" becomes "CN" here, which returns true.
        val countryCode = country!!.uppercase(Locale.getDefault())
        return "CN" == countryCode
    }
}
