/*
 * Adapts LineWidthRule.LineOutlierDetector.lineIndex to a raw ToIntFunction, so it can serve as an
 * int key extractor over LttOcrResult.LineInfo values.
 */
package com.samsung.android.livetranslation.util;

import com.samsung.android.imagetranslation.data.LttOcrResult;

import java.util.function.ToIntFunction;

public final class LineOutlierIndexFunction implements ToIntFunction {

    @Override
    public final int applyAsInt(Object obj) {
        // Any argument that is not a LineInfo throws ClassCastException here.
        return LineWidthRule.LineOutlierDetector.lineIndex((LttOcrResult.LineInfo) obj);
    }
}
