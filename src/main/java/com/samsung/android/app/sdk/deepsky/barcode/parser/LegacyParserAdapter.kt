package com.samsung.android.app.sdk.deepsky.barcode.parser

import android.content.Context
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.CalendarParsedResult
import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.client.result.SMSParsedResult
import com.google.zxing.client.result.TelParsedResult
import com.google.zxing.client.result.URIParsedResult
import com.google.zxing.client.result.WifiParsedResult
import com.google.zxing.client.result.iot.IoTParsedResult
import com.google.zxing.client.result.pay.PayParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.BarcodeParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.CalendarBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.ContactBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.EmailBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.IotBarcodeAdapterFactory
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.IsbnBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.MapBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.PixBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.ProductBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.SamsungPayBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.SmsBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.TelBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.TextBarcodeAdapter
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.UriBarcodeAdapterFactory
import com.samsung.android.app.sdk.deepsky.barcode.parser.adapter.WifiBarcodeAdapter

/**
 * Parses the raw text with zxing's result parsers (IoT and payment codes first) and wraps the
 * parsed result in the adapter of its type; anything else is plain text.
 */
internal class LegacyParserAdapter(context: Context) {

    private val appContext: Context = context.applicationContext

    fun getParsedBarcodeResult(rawData: String): BarcodeParsedResult {
        IoTParsedResult.parse(rawData)?.let {
            return IotBarcodeAdapterFactory.getInstance(appContext).create(it)
        }
        PayParsedResult.parse(rawData)?.let {
            return SamsungPayBarcodeAdapter(appContext, it)
        }
        val parsedResult = ResultParser.parseResult(Result(rawData, null, null, formatOf(rawData)))
        return when (parsedResult.type) {
            ParsedResultType.URI -> UriBarcodeAdapterFactory.create(appContext, parsedResult as URIParsedResult)
            ParsedResultType.TEL -> TelBarcodeAdapter(appContext, parsedResult as TelParsedResult)
            ParsedResultType.SMS -> SmsBarcodeAdapter(appContext, parsedResult as SMSParsedResult)
            ParsedResultType.WIFI -> WifiBarcodeAdapter(appContext, parsedResult as WifiParsedResult)
            ParsedResultType.GEO -> MapBarcodeAdapter(appContext, parsedResult)
            ParsedResultType.ADDRESSBOOK ->
                ContactBarcodeAdapter(appContext, parsedResult as AddressBookParsedResult)
            ParsedResultType.EMAIL_ADDRESS ->
                EmailBarcodeAdapter(appContext, parsedResult as EmailAddressParsedResult)
            ParsedResultType.CALENDAR -> CalendarBarcodeAdapter(appContext, parsedResult as CalendarParsedResult)
            ParsedResultType.ISBN -> IsbnBarcodeAdapter(appContext, parsedResult)
            ParsedResultType.PRODUCT -> ProductBarcodeAdapter(appContext, parsedResult)
            else -> if (rawData.contains(PIX_KEY, ignoreCase = true)) {
                PixBarcodeAdapter(appContext, parsedResult)
            } else {
                TextBarcodeAdapter(appContext, parsedResult)
            }
        }
    }

    /**
     * Only the text reaches the parser, so a code of 8, 12 or 13 digits is taken for the product
     * code (EAN-8, UPC-A, EAN-13) it reads as; zxing tells products and books apart by format.
     */
    private fun formatOf(rawData: String): BarcodeFormat {
        if (rawData.all { it in '0'..'9' }) {
            when (rawData.length) {
                8 -> return BarcodeFormat.EAN_8
                12 -> return BarcodeFormat.UPC_A
                13 -> return BarcodeFormat.EAN_13
            }
        }
        return BarcodeFormat.QR_CODE
    }

    companion object {
        /** The account information of a Pix (Brazil) payment code carries this identifier. */
        private const val PIX_KEY = "br.gov.bcb.pix"
    }
}
