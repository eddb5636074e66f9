// Stands in for the IoT result of the vendor's extended zxing result parser, which no registry
// serves. It knows the one public IoT format, a Matter setup code ("MT:" and the payload).
package com.google.zxing.client.result.iot;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class IoTParsedResult extends ParsedResult {
    public static final int MATTER = 10;
    private static final String MATTER_PREFIX = "MT:";

    /** The kind of IoT code: 9 a SmartThings link, 10 a Matter setup code, else a device code. */
    public final int c;
    private final String payload;

    private IoTParsedResult(int kind, String payload) {
        super(ParsedResultType.TEXT);
        this.c = kind;
        this.payload = payload;
    }

    /** Returns null when the text is no IoT code. */
    public static IoTParsedResult parse(String text) {
        if (text.startsWith(MATTER_PREFIX) && text.length() > MATTER_PREFIX.length()) {
            return new IoTParsedResult(MATTER, text);
        }
        return null;
    }

    @Override
    public String getDisplayResult() {
        return payload;
    }
}
