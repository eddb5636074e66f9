package com.samsung.android.livetranslation.util;

import com.samsung.android.imagetranslation.data.LttOcrResult;

import java.util.function.ToDoubleFunction;

public final class LineOutlierScoreFunction implements ToDoubleFunction {

    @Override
    public final double applyAsDouble(Object obj) {
        // Any argument that is not a LineInfo throws ClassCastException.
        return LineWidthRule.LineOutlierDetector.lineScore((LttOcrResult.LineInfo) obj);
    }
}
