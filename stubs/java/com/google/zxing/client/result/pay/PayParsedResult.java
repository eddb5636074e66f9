// Stands in for the payment result of the vendor's extended zxing result parser, which no
// registry serves. It knows two public formats: a UPI link (India) and a QRIS code (Indonesia),
// an EMV merchant code that names the QRIS scheme.
package com.google.zxing.client.result.pay;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import java.util.Locale;

public final class PayParsedResult extends ParsedResult {
    public static final String SAMSUNG_PAY_INDIA = "SAMSUNG_PAY_INDIA";
    public static final String SAMSUNG_PAY_INDONESIA = "SAMSUNG_PAY_INDONESIA";
    private static final String UPI_PREFIX = "upi://pay?";
    private static final String EMV_PREFIX = "000201";
    private static final String QRIS_ID = "ID.CO.QRIS";

    private final String kind;
    private final String payload;

    private PayParsedResult(String kind, String payload) {
        super(ParsedResultType.TEXT);
        this.kind = kind;
        this.payload = payload;
    }

    /** Returns null when the text is no payment code. */
    public static PayParsedResult parse(String text) {
        if (text.toLowerCase(Locale.ROOT).startsWith(UPI_PREFIX)) {
            return new PayParsedResult(SAMSUNG_PAY_INDIA, text);
        }
        if (text.startsWith(EMV_PREFIX) && text.toUpperCase(Locale.ROOT).contains(QRIS_ID)) {
            return new PayParsedResult(SAMSUNG_PAY_INDONESIA, text);
        }
        return null;
    }

    /** The payment scheme: SAMSUNG_PAY_INDIA or SAMSUNG_PAY_INDONESIA. */
    public String d() {
        return kind;
    }

    @Override
    public String getDisplayResult() {
        return payload;
    }
}
