/*
 * Describes a parsed barcode result with a title and body that come only from string resources, so
 * the scanned content is not shown. The body formats one resource with a name read from another.
 * The spoken text equals the body, and one SamsungPassLinkOpenAction takes the parsed result.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.uri.SamsungPassLinkOpenAction

class SamsungPassBarcodeAdapter(context: Context, private val parsedResult: ParsedResult) :
    BarcodeParsedResult {
    private val appContext = context.applicationContext

    override fun getTitle(): String {
        return appContext.getString(R.string.barcode_title_samsung_pass)
    }

    override fun getBody(): String {
        // getAppName is given appContext, so both strings resolve from the same context.
        return appContext.getString(
            R.string.barcode_body_samsung_pass, getAppName(appContext)
        )
    }

    override fun getBodyTts(): String {
        return getBody()
    }

    override fun getActions(): List<Action> {
        return listOf(SamsungPassLinkOpenAction(appContext, parsedResult))
    }

    private fun getAppName(context: Context): String {
        return context.getString(R.string.barcode_samsung_pass)
    }
}
