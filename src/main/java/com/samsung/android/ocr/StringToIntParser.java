/*
 * Parses each input, cast to String, as a decimal int; non-numeric text throws
 * NumberFormatException.
 */
package com.samsung.android.ocr;

import java.util.function.ToIntFunction;

public final class StringToIntParser implements ToIntFunction {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object text) {
        return Integer.parseInt((String) text);
    }
}
