package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import android.net.Uri
import com.google.zxing.client.result.URIParsedResult

/**
 * Picks the adapter of a link by its address; the first matching rule wins and any other link is
 * shown as a plain URL.
 */
internal object UriBarcodeAdapterFactory {

    private val rules: List<Pair<(Uri) -> Boolean, (Context, URIParsedResult) -> BarcodeParsedResult>> =
        listOf(
            { uri: Uri -> uri.scheme.equals("LPA", ignoreCase = true) } to ::EsimBarcodeAdapter,
            { uri: Uri -> hostIs(uri, "facebook.com", "fb.com", "fb.me") } to ::FacebookBarcodeAdapter,
            { uri: Uri -> hostIs(uri, "instagram.com", "instagr.am") } to ::InstagramBarcodeAdapter,
            { uri: Uri -> uri.scheme == "market" || hostIs(uri, "play.google.com") } to ::PlayStoreBarcodeAdapter,
        )

    fun create(context: Context, uriParsedResult: URIParsedResult): BarcodeParsedResult {
        val uri = Uri.parse(uriParsedResult.uri)
        val creator = rules.firstOrNull { it.first(uri) }?.second ?: ::QuickShareBarcodeAdapter
        return creator(context, uriParsedResult)
    }

    private fun hostIs(uri: Uri, vararg domains: String): Boolean {
        val host = uri.host?.lowercase() ?: return false
        return domains.any { host == it || host.endsWith(".$it") }
    }
}
