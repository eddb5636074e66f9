/*
 * Maps a SerBasicModel.NMSUtil.RectDetails to its score as a double, throwing ClassCastException
 * for any other object.
 */
package com.samsung.android.app.smartcapture.solution.solutionadapter.scs;

import java.util.function.ToDoubleFunction;

public final class RectDetailsScorer implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object obj) {
        return ((SerBasicModel.NMSUtil.RectDetails) obj).getScore();
    }
}
